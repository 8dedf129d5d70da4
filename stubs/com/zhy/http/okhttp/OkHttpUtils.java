// Stand-in for com.zhy:okhttputils (not served by Maven Central): an okhttp3 GET with the params as its
// query; the callback hears the outcome on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;

    public static OkHttpUtils get() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns this same object; in the library, get() gives a GetBuilder whose build() returns a
     * separate RequestCall that carries execute.
     */
    public OkHttpUtils build() {
        return this;
    }

    public <T> void execute(Callback<T> callback) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        params.forEach(query::addQueryParameter);
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(query.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response body = response) {
                    if (!body.isSuccessful()) {
                        throw new IOException("HTTP " + body.code());
                    }
                    T value = callback.parseNetworkResponse(body, 0);
                    main.post(() -> callback.onResponse(value, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
