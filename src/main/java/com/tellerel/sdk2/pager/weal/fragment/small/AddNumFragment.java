/*
 * Reuses AddSmallFragment's form and changes only what follows a successful add: a toast, then a
 * step back to the previous page.
 */
package com.tellerel.sdk2.pager.weal.fragment.small;

import com.tellerel.sdk2.pager.login.fragment.small.AddSmallFragment;
import com.tellerel.sdk2.utils.ToastUtils;

/** Makes a small account from the user centre. */
public class AddNumFragment extends AddSmallFragment {

    public static AddNumFragment newInstance() {
        return new AddNumFragment();
    }

    @Override
    protected void added() {
        ToastUtils.showL(getActivity(), "添加成功");
        getFragmentManager().popBackStack();
    }
}
