/*
 * Sends GET or form POST requests to the server named by the news_server string on a new
 * background thread each time, and hands the parsed JSON body back on the main thread. Any failure
 * gives the callback null instead of an exception, whether it is a network error, an HTTP error
 * status (getInputStream throws), an empty body or a body that is not JSON. Every callback must
 * therefore handle null. get is post without a form.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnevex.newsmodule.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * 新闻服务器接口：后台线程请求，主线程回调，失败时回调null
 */
public class NewsApi {
    public interface Callback {
        void onResult(JSONObject json);
    }

    /**
     * Built on the main looper, so results always reach the UI thread, whatever thread called
     * post.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(Context context, String path, Callback callback) {
        post(context, path, null, callback);
    }

    //form不为空时为POST请求，参数为 id 和 content
    public static void post(Context context, final String path, final String[] form, final Callback callback) {
        // The resource is read on the calling thread. path is appended to it as is, with no
        // separator added.
        final String server = context.getString(R.string.news_server);
        new Thread() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                    // Setting doOutput makes HttpURLConnection send a POST; without a form the
                    // request stays a GET.
                    if (form != null) {
                        connection.setDoOutput(true);
                        // form[0] is sent as id and form[1], when present, as content. For example
                        // {"1", "Fireworks start"} gives id=1&content=Fireworks+start.
                        String body = "id=" + URLEncoder.encode(form[0], "UTF-8");
                        if (form.length > 1) {
                            body += "&content=" + URLEncoder.encode(form[1], "UTF-8");
                        }
                        connection.getOutputStream().write(body.getBytes("UTF-8"));
                    }
                    // The \A delimiter makes Scanner return the whole body as one token.
                    json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    //失败时回调null
                }
                final JSONObject result = json;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }.start();
    }
}
