// Stand-in for com.zhy:okhttputils (not served by Maven Central): a GET on okhttp3, its params as the
// query string, enqueued, its outcome handed to the callback on the Android main thread.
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

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public GetBuilder build() {
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(new Request.Builder().url(query.build()).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final T value = callback.parseNetworkResponse(response, 0);
                        main.post(() -> callback.onResponse(value, 0));
                    } catch (final Exception e) {
                        main.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
