/*
 * Sends each backend request as a form-encoded POST on a cached thread pool. It fills the result
 * object chosen by the public method from the JSON answer. post adds the common device and channel
 * parameters, encodes the body once, and retries on I/O failure. Outcomes reach the listener as
 * onResponse or onError, posted to the main looper. loadImage is the one GET, and it returns raw
 * bytes.
 */
package com.talvavia.dysdk.business;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.talvavia.dysdk.Constants;
import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.business.model.response.GiftPackagesResult;
import com.talvavia.dysdk.business.model.response.ImageResult;
import com.talvavia.dysdk.business.model.response.ShareResult;
import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.helper.AppInfoUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the backend. Each call is a form-encoded HTTP POST to the base URL plus its path, made
 * off the main thread; the answer is posted back to the main looper.
 */
public final class BusinessApi {

    private static final String TAG = "BusinessApi";
    /**
     * Used for both the connect and read timeouts of each attempt. With a retry count of 2 there
     * are three attempts, so a dead server can take roughly 3 × 30 s before onError.
     */
    private static final int TIMEOUT = 15000;

    private final Application application;
    /**
     * The cached pool starts a thread for each concurrent request and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Results are posted to the main looper whatever thread made the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BusinessApi(Application application) {
        this.application = application;
    }

    public void init(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/init", params, new DataResult(), listener);
    }

    public void login(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/login", params, new DataResult(), listener);
    }

    /**
     * params are RoleData.toParamsMap(); the session token is added here.
     */
    public void uploadRoleInfo(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        // A new map is built, so the caller's map is left unchanged.
        Map<String, String> map = new HashMap<>(params);
        // The token is read when this method is called, from the login result the manager holds at
        // that moment.
        map.put("token", SdkManager.getInstance().getLoginResult().getToken());
        post("sdk/role", map, new DataResult(), listener);
    }

    public void reportDeeplink(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/deeplink", params, new DataResult(), listener);
    }

    public void createOrder(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/order", params, new DataResult(), listener);
    }

    public void verifyPurchase(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/verify", params, new DataResult(), listener);
    }

    public void requestGiftPackages(Map<String, String> params, BusinessFactory.EventListener<GiftPackagesResult> listener) {
        post("sdk/gifts", params, new GiftPackagesResult(), listener);
    }

    public void requestGiftData(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/gift", params, new DataResult(), listener);
    }

    public void requestShareInfo(Map<String, String> params, BusinessFactory.EventListener<ShareResult> listener) {
        post("sdk/share", params, new ShareResult(), listener);
    }

    public void reportShare(Map<String, String> params, BusinessFactory.EventListener<DataResult> listener) {
        post("sdk/share/report", params, new DataResult(), listener);
    }

    /**
     * A plain GET of the image an answer named.
     */
    public void loadImage(final String url, final BusinessFactory.EventListener<ImageResult> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    int code = conn.getResponseCode();
                    // Bytes are read only on 200; any other status still reaches onResponse, with
                    // null bytes, rather than onError.
                    byte[] bytes = code == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : null;
                    conn.disconnect();
                    deliver(listener, new ImageResult(code, bytes));
                } catch (Exception e) {
                    LogHelper.e(TAG, "loadImage " + url + " " + e);
                    fail(listener, e.toString());
                }
            }
        });
    }

    /**
     * The full URL of a path of the backend, e.g. "sdk/user?token=…" for the user center page.
     */
    public String getUrl(String path) {
        // The path is joined by plain concatenation, so the base URL needs its trailing slash: a
        // base ending in "api/" plus "sdk/init" gives "api/sdk/init".
        return AppInfoUtil.getApiUrl(application) + path;
    }

    private <T extends DataResult> void post(final String path, Map<String, String> params, final T result,
                                             final BusinessFactory.EventListener<T> listener) {
        // The body is built once, on the calling thread, so every retry sends the same bytes and
        // the common parameters are read at call time.
        final String body = encode(withCommonParams(params));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // answer stays null until a request returns. With a retry count of 2, i runs over
                // 0, 1 and 2. An HTTP error status still returns its error body, so a 500 is not
                // retried; only IOException is.
                String answer = null;
                // An I/O failure is tried again, up to the retry count, before onError.
                for (int i = 0; answer == null && i <= SdkManager.getInstance().getRetryCount(); i++) {
                    try {
                        answer = request(getUrl(path), body);
                    } catch (IOException e) {
                        LogHelper.e(TAG, path + " try " + i + " " + e);
                    }
                }
                if (answer == null) {
                    // After the last failed attempt the listener gets the localized "cannot
                    // connect" string from resources, not the exception text.
                    fail(listener, new ResourceHelper(application).getString("shunbdy_sdk_tips_http_connect_server_not"));
                    return;
                }
                LogHelper.i(TAG, path + " " + answer);
                try {
                    // fill writes into the object the public method passed in. A body that is not
                    // JSON, such as the "" that request returns when there is no error stream,
                    // throws and is reported through onError.
                    result.fill(new JSONObject(answer));
                } catch (Exception e) {
                    fail(listener, e.toString());
                    return;
                }
                deliver(listener, result);
            }
        });
    }

    /**
     * Every request carries these; a key the caller already set keeps its value, so sdk/login's
     * own platform is sent.
     */
    private Map<String, String> withCommonParams(Map<String, String> params) {
        SdkManager manager = SdkManager.getInstance();
        // A fresh map is made on each call, so the caller's params are never modified.
        Map<String, String> map = new HashMap<>();
        map.put("platform", Constants.PLATFORM);
        map.put("sdk_version", Constants.SDK_VERSION_NAME);
        map.put("channel", manager.getChannel());
        map.put("gat_type", manager.getGatType());
        map.put("deviceid", manager.getAndroidId());
        map.putAll(params);
        return map;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // '&' goes before every pair but the first: {a=1, b=x y} becomes "a=1&b=x+y",
                // since URLEncoder turns spaces into '+'. HashMap order is not fixed, so pair
                // order may differ.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // A null value is sent as an empty string; a missing token becomes "token=".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UnsupportedEncodingException is an IOException, and UTF-8 is a charset every Java
            // platform must support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * Returns the body for any status: statuses below 400 read the input stream, 400 and above
     * read the error stream, and "" is returned when there is none.
     */
    private String request(String url, String body) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            // The output stream is closed before getResponseCode, which finishes sending the body.
            os.close();
            int code = conn.getResponseCode();
            InputStream is = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            return is == null ? "" : new String(read(is), "UTF-8");
        } finally {
            // Disconnecting in finally covers both the return and the IOException path.
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // The same User-Agent goes on POST requests and image downloads alike.
        conn.setRequestProperty("User-Agent", AppInfoUtil.getUserAgentSuffix());
        return conn;
    }

    private static byte[] read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // The loop ends when read returns -1 at end of stream; with a non-empty buffer, read never
        // returns 0.
        while ((count = is.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        is.close();
        return out.toByteArray();
    }

    private <T> void deliver(final BusinessFactory.EventListener<T> listener, final T result) {
        // Posting means the listener always runs on the main thread after the worker finishes,
        // never inline on the worker.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result);
            }
        });
    }

    private void fail(final BusinessFactory.EventListener<?> listener, final String message) {
        // Failures are posted the same way, so onError also runs only on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(message);
            }
        });
    }
}
