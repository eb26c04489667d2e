/*
 * Reports registration: sdkuid, or a failure code with its reason.
 */
package com.zalbezo.gp.listener;

public interface OnLoginCallBackListener {
    void onSuccess(String sdkuid);

    void onFaile(String code, String reason);
}
