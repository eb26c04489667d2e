/*
 * Carries one success string or one failure reason; forward feeds it.
 */
package com.zalbezo.gp.listener;

public interface OnCallBackListener {
    void onSuccess(String result);

    void onFaile(String reason);
}
