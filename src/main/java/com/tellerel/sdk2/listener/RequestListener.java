/*
 * ApiClient.request calls exactly one of these, once, on the main thread.
 */
package com.tellerel.sdk2.listener;

public interface RequestListener<T> {
    void onSuccess(T data);

    void error(String msg);
}
