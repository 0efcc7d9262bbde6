/*
 * Stand-in for the maker's network SDK (com.misfit.frameworks.network), which cannot be had: sends
 * each request over HTTP to the cloud API at the base URL set by setBaseUrl, off the main thread,
 * and calls back on the main thread.
 */
package com.misfit.frameworks.network.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MFNetwork {
    private static final String TAG = "MFNetwork";
    /** The code onFail gets when the server could not be reached. */
    public static final int NO_CONNECTION = 601;

    private static final MFNetwork instance = new MFNetwork();
    private static volatile String baseUrl;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public interface MFServerResultCallback {
        void onSuccess(MFResponse response);

        void onFail(int errorCode, MFResponse response);
    }

    public static MFNetwork getInstance(Context context) {
        return instance;
    }

    /** The cloud API's base URL, e.g. http://127.0.0.1:8080 (a setting). */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void execute(final MFBaseRequest request, final MFServerResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final MFResponse response = request.initResponse();
                int code;
                try {
                    code = send(request, response);
                } catch (IOException | RuntimeException e) {
                    MFLogger.e(TAG, request.getMethod() + " " + request.getPath() + " failed: " + e);
                    code = NO_CONNECTION;
                }
                response.httpCode = code;
                final boolean success = code >= 200 && code < 300;
                final int errorCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(errorCode, response);
                        }
                    }
                });
            }
        });
    }

    private static int send(MFBaseRequest request, MFResponse response) throws IOException {
        if (baseUrl == null) {
            throw new IOException("no base URL set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + request.getPath()).openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            String body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (code >= 200 && code < 300 && !text.isEmpty()) {
                response.parse(JsonParser.parseString(text).getAsJsonObject());
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
