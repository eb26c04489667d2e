/*
 * Exposes the account server's actions through one shared instance. Each call posts its fields
 * with HttpRequest.post and adapts the JSON answer to the listener type the caller uses. It does
 * this either with HttpRequest.forward for a single field or with its own Callback, so every
 * listener is called on the main thread. getGameType and morePay read the manifest meta-data
 * directly, while showFloatPhoneDialog and showIM open UI rather than return data.
 */
package com.zalbezo.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalbezo.gp.dialog.GetBackDialog;
import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.gp.listener.OnGoogleLoginListener;
import com.zalbezo.gp.listener.OnIMLoadingListener;
import com.zalbezo.gp.listener.OnLoginCallBackListener;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.ZalbeZoUtil;

import org.json.JSONObject;

/**
 * The SDK's calls to the account server, and the pages it opens in the browser.
 */
public class EyouApi {
    /**
     * Created eagerly when the class loads. It keeps no state between calls.
     */
    private static final EyouApi instance = new EyouApi();

    public static EyouApi getInstance() {
        return instance;
    }

    /**
     * The game type of the manifest's meta-data eyougametype, "" when unset.
     */
    public String getGameType(Activity activity) {
        String type = ZalbeZoUtil.getDatainfo(activity, "eyougametype");
        return type == null ? "" : type;
    }

    /**
     * On success the listener receives the answer's sdkuid; on failure it receives the server's
     * msg or the exception text.
     */
    public void login(Activity activity, String username, String password, OnCallBackListener listener) {
        HttpRequest.post(activity, "login", HttpRequest.forward(listener, "sdkuid"),
                "username", username, "password", password);
    }

    /**
     * Logs in the tourist account, which the server makes on first use.
     */
    public void guestLogin(Activity activity, String username, String password, OnCallBackListener listener) {
        // Has the same form as login but uses the guest action.
        HttpRequest.post(activity, "guest", HttpRequest.forward(listener, "sdkuid"),
                "username", username, "password", password);
    }

    /**
     * regType is the caller's kind of registration; the server asks for none.
     */
    public void registForNative(Activity activity, String username, String password, String email,
                                String regType, final OnLoginCallBackListener listener) {
        // Uses its own Callback because OnLoginCallBackListener also takes a code. That code is
        // always "1", whatever code the server sent.
        HttpRequest.post(activity, "register", new HttpRequest.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                listener.onSuccess(answer.optString("sdkuid"));
            }

            @Override
            public void onFaile(String msg) {
                listener.onFaile("1", msg);
            }
        }, "username", username, "password", password, "email", email);
    }

    /**
     * On success the listener receives the server's msg field rather than an id.
     */
    public void findMyWord(Activity activity, String username, String email, OnCallBackListener listener) {
        HttpRequest.post(activity, "findpwd", HttpRequest.forward(listener, "msg"),
                "username", username, "email", email);
    }

    public void loginForGoogle(Activity activity, String accid, String email, OnGoogleLoginListener listener) {
        loginForThird(activity, "google", accid, email, listener);
    }

    /**
     * Logs in the account of a sign-in service (type google or facebook); isNew is "1" the first
     * time.
     */
    public void loginForThird(Activity activity, String type, String id, String email,
                              final OnGoogleLoginListener listener) {
        // optString gives "" for a missing field. A missing isnew therefore reaches the listener
        // as "", which onThirdPartyLogin treats as a returning account.
        HttpRequest.post(activity, "third", new HttpRequest.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                listener.onSuccessful(answer.optString("sdkuid"), answer.optString("isnew"));
            }

            @Override
            public void onFaile(String msg) {
                listener.onFailed(msg);
            }
        }, "type", type, "id", id, "email", email);
    }

    public void showFloatPhoneDialog(Activity activity, String serverId, String roleId, String sdkUid,
                                     GetBackDialog.GetBackListener listener) {
        // The dialog shows from its constructor. The listener hears only when it is cancelled.
        new PhoneDialog(activity, sdkUid, listener);
    }

    /**
     * Opens the support chat page that the server names.
     */
    public void showIM(final Activity activity, String serverId, String sdkUid, String roleId,
                       final OnIMLoadingListener listener) {
        // On success the page opens with ACTION_VIEW before listener.onSuccess runs. On failure
        // the msg is shown as a toast before listener.onFaile.
        HttpRequest.post(activity, "im", new HttpRequest.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(answer.optString("url"))));
                listener.onSuccess();
            }

            @Override
            public void onFaile(String msg) {
                EyouToast.show(activity, msg);
                listener.onFaile();
            }
        }, "serverid", serverId, "sdkuid", sdkUid, "roleid", roleId);
    }

    /**
     * Opens the server's top-up page for the role in the browser.
     */
    public void morePay(Activity activity, String serverId, String roleId, String sdkUid, String extra) {
        // The eyouserver value is joined to "pay" with no separator, so it must end with a path
        // separator. appendQueryParameter encodes each value, and a null value becomes an empty
        // parameter.
        Uri page = Uri.parse(ZalbeZoUtil.getDatainfo(activity, "eyouserver") + "pay").buildUpon()
                .appendQueryParameter("serverid", serverId).appendQueryParameter("roleid", roleId)
                .appendQueryParameter("sdkuid", sdkUid).appendQueryParameter("extra", extra).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
