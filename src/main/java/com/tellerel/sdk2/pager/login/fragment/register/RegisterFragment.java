/*
 * Same page as UserLoginFragment, sent to register with the register layout.
 */
package com.tellerel.sdk2.pager.login.fragment.register;

import com.tellerel.sdk2.pager.login.fragment.login.UserLoginFragment;

/** Makes an account on the server and logs it in. */
public class RegisterFragment extends UserLoginFragment {

    public static RegisterFragment newInstance() {
        // Only newInstance sets these; a plain constructor would give the login page.
        RegisterFragment fragment = new RegisterFragment();
        fragment.layout = "kyzh_fragment_register";
        fragment.path = "register";
        return fragment;
    }
}
