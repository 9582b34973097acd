/*
 * Sends a URL-encoded form POST on a new thread and reports the reply to a ResponseCallback from
 * that thread, not from the caller's thread.
 */
package com.cy.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {

    public static void post(String url, Map<String, String> params, ResponseCallback callback) {
        // Each call starts its own thread, so replies to several calls may arrive in any order.
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Builds the body in map iteration order; for example, {account=ann,
                    // password=p w} becomes account=ann&password=p+w.
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // With doOutput set, writing a body makes the connection send a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
                // Any status other than 200 goes to onFailure with the status code and reason
                // phrase.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.onFailure(connection.getResponseCode(), connection.getResponseMessage());
                    return;
                }
                // The \A delimiter makes the whole body a single token, and an empty body gives
                // "".
                Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                callback.onResponse(body.hasNext() ? body.next() : "");
            } catch (IOException e) {
                // I/O errors are reported as status -1 with the exception's message.
                callback.onFailure(-1, e.getMessage());
            }
        }).start();
    }
}
