package com.galtalin.renyi.net;

import android.util.Log;

import com.galtalin.renyi.net.callback.JsonCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttp client for every request of the app. Requests run asynchronously and the
 * callback gets the reply body on OkHttp's worker thread. A failed request (no connection, a
 * cancelled call or a non-2xx reply) is only logged: the callback is not called, because every
 * caller parses the string at once.
 */
public class OkHttpUtils {

    private static final String TAG = "OkHttpUtils";

    private static final OkHttpClient client = new OkHttpClient();

    public static void getStringDataForPost(String url, RequestBody body, JsonCallback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * Like getStringDataForPost, with a tag that cancleRequest(tag) cancels.
     */
    public static void getNewStringDataForPost(String url, Object tag, RequestBody body, JsonCallback callback) {
        enqueue(new Request.Builder().url(url).tag(tag).post(body).build(), callback);
    }

    public static void getStringDataForGet(String url, JsonCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * Cancels the queued and running calls made with this tag.
     */
    public static void cancleRequest(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void enqueue(Request request, final JsonCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request failed: " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    Log.e(TAG, "request failed: " + call.request().url() + " " + response.code());
                    return;
                }
                callback.getJsonCallback(body);
            }
        });
    }
}
