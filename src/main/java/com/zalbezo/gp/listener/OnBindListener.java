package com.zalbezo.gp.listener;

/**
 * The bind dialog's listener: onSuccess and onFaile with the server's message.
 */
public interface OnBindListener extends OnCallBackListener {
}
