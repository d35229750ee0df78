/*
 * execute takes a Handler on the main looper, then runs post on a new thread. It posts onSuccess
 * with the reply text, or onFail with the IOException, back through that Handler. post sends the
 * body as UTF-8 JSON, accepts only status 200 and reads the whole reply into memory.
 */
package com.dorratro.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body off the UI thread; the reply, or what went wrong (a time-out, no server, a
 * status other than 200), comes back on the UI thread.
 */
public class Http {
    /**
     * Applies to the connect and to each read separately, not to the whole request.
     */
    private static final int TIMEOUT_MS = 10000;

    public interface HttpCallBack {
        void onSuccess(String result);

        void onFail(Exception e);
    }

    public void execute(final String url, final String body, final HttpCallBack callBack) {
        // Created on the calling thread but bound to the main looper, so callbacks land on the UI
        // thread whichever thread called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = post(url, body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        // Required before getOutputStream so that the body can be written with the POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            // Closing the stream ends the body; getResponseCode then waits for the status line.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, even 201 or 204, counts as a failure, and the reply body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
