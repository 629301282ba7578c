/*
 * pay hands it the order id when paid, else an error.
 */
package com.tellerel.sdk2.listener;

public interface PayListener {
    void success(String orderId);

    void error(String error);
}
