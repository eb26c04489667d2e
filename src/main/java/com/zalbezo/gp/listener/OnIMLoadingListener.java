/*
 * Reports whether the support chat page could be opened, with no details.
 */
package com.zalbezo.gp.listener;

public interface OnIMLoadingListener {
    void onSuccess();

    void onFaile();
}
