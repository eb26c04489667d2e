/*
 * Runs one form POST per call on a new thread and hands the outcome to a Handler on the main
 * looper, so every Callback runs on the UI thread. The server base is read from meta-data before
 * the thread starts, and the action is appended to it. A parsed answer goes through answer. That
 * method treats any code other than "0" as failure, stores the account flags and unread state in
 * shared preferences, and only then calls onSuccess. forward adapts a Callback for an
 * OnCallBackListener that needs one field.
 */
package com.zalbezo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.tool.SharedPreferencesUtils;
import com.zalbezo.tool.ZalbeZoUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form fields to the account server (meta-data eyouserver, then the action) off the main
 * thread, and answers on the main thread: the JSON answer when its code is "0", else its msg or
 * the error's. The account flags that an answer carries are stored first.
 */
public class HttpRequest {
    /**
     * Each flag present in a successful answer is stored as a string under the same key.
     */
    private static final String[] FLAGS = {"phone_is_bound", "email_is_bound", "paymentflag"};

    public interface Callback {
        void onSuccess(JSONObject answer);

        void onFaile(String msg);
    }

    /**
     * fields holds names and values in turn.
     */
    public static void post(final Context context, final String action, final Callback callback,
                            final String... fields) {
        final String server = ZalbeZoUtil.getDatainfo(context, "eyouserver");
        // Bound to the main looper, so results reach the UI thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exactly one of answer and error ends up set. Their final copies let the posted
                // Runnable capture them.
                JSONObject answer = null;
                String error = null;
                try {
                    // Any exception fails the call. This includes a JSONException when the body is
                    // not a JSON object, such as an HTML error page.
                    answer = new JSONObject(send(server + action, fields));
                } catch (Exception e) {
                    // String.valueOf gives the class name and message, e.g.
                    // "java.net.SocketTimeoutException: timeout".
                    error = String.valueOf(e);
                }
                final JSONObject result = answer;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFaile(failure);
                        } else {
                            answer(context, result, callback);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the answer's field on to the listener, or the failure's msg.
     */
    public static Callback forward(final OnCallBackListener listener, final String field) {
        // optString gives "" when the field is missing, so the listener never receives null on
        // success.
        return new Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                listener.onSuccess(answer.optString(field));
            }

            @Override
            public void onFaile(String msg) {
                listener.onFaile(msg);
            }
        };
    }

    static void answer(Context context, JSONObject answer, Callback callback) {
        // The code is compared as text. A JSON 0 or "0" passes, while "00" or a missing code fails
        // with the answer's msg.
        if (!"0".equals(answer.optString("code"))) {
            callback.onFaile(answer.optString("msg"));
            return;
        }
        // The flags are written before onSuccess, so code run from the callback already reads the
        // new values.
        for (String flag : FLAGS) {
            if (answer.has(flag)) {
                SharedPreferencesUtils.setParam(context, flag, answer.optString(flag));
            }
        }
        if (answer.has("unread")) {
            // unread is stored under the key isnew as a boolean. optBoolean accepts true or
            // "true".
            SharedPreferencesUtils.setParam(context, "isnew", answer.optBoolean("unread"));
        }
        callback.onSuccess(answer);
    }

    private static String send(String url, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Names and values alternate, and the values are URL-encoded while the names are not. A
        // trailing name without a value is dropped, e.g. ("a", "1", "b") gives "a=1". A null value
        // is sent as empty.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 10 seconds. The resulting exception fails the
        // call.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // For status 400 and above, the body is read from the error stream, so a JSON error answer
        // is still parsed.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        connection.disconnect();
        return out.toString("UTF-8");
    }
}
