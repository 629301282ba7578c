/*
 * fetchNotice hands it the current notice id or the error text.
 */
package com.tellerel.sdk2.listener;

public interface NoticeListener {
    void success(String noticeId);

    void error(String error);
}
