/*
 * Stand-in for the news server: serves the article, posts, streams and comments of stubs/news.json,
 * keeps new ones and likes in memory, and serves stubs/img to requests with a Referer.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class NewsServer implements HttpHandler {
    static final int PAGE_SIZE = 10;
    final HttpServer server;
    final JSONObject article;
    //按 id 从旧到新
    final JSONArray lives, videos, comments;

    public NewsServer(int port) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/news.json").toPath()), "UTF-8")
                .replaceAll("\"(img|video)/", "\"http://localhost:" + port + "/$1/"));
        article = data.getJSONObject("article");
        lives = data.getJSONArray("lives");
        videos = data.getJSONArray("videos");
        comments = data.getJSONArray("comments");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> params(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            synchronized (this) {
                body = answer(exchange);
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        if (body == null) {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    byte[] answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            File file = new File("stubs/img", new File(path).getName());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            boolean referred = exchange.getRequestHeaders().containsKey("Referer");
            return referred && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> params = params(post
                ? new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()
                : exchange.getRequestURI().getRawQuery());
        if (!String.valueOf(article.getInt("id")).equals(params.get("id"))) {
            return null;
        }
        JSONObject result = new JSONObject();
        switch ((post ? "POST " : "GET ") + path) {
            case "GET microlive":
                JSONArray page = new JSONArray();
                if (params.containsKey("max_id")) {
                    int maxId = Integer.parseInt(params.get("max_id"));
                    for (int i = lives.length() - 1; i >= 0 && lives.getJSONObject(i).getInt("id") > maxId; i--) {
                        page.put(lives.get(i));
                    }
                } else {
                    int n = Integer.parseInt(params.get("page"));
                    for (int i = lives.length() - 1 - (n - 1) * PAGE_SIZE; i >= 0 && i >= lives.length() - n * PAGE_SIZE; i--) {
                        page.put(lives.get(i));
                    }
                    result.put("videos", videos).put("haveMore", lives.length() > n * PAGE_SIZE);
                }
                result.put("lives", page);
                break;
            case "GET comments":
                result.put("comments", comments);
                break;
            case "POST comment":
            case "POST microlive":
                String content = params.get("content");
                if (content == null || content.trim().isEmpty()) {
                    throw new IllegalStateException("content is empty");
                }
                result.put("content", content);
                if (path.equals("comment")) {
                    comments.put(result);
                } else {
                    result.put("id", lives.getJSONObject(lives.length() - 1).getInt("id") + 1);
                    lives.put(result);
                }
                break;
            case "POST like":
                if (article.getInt("isSupport") == 1) {
                    throw new IllegalStateException("already liked");
                }
                article.put("isSupport", 1).put("supportCount", article.getInt("supportCount") + 1);
                // fall through: answers the article
            case "GET article":
                result = article;
                break;
            default:
                return null;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        return result.toString().getBytes("UTF-8");
    }
}
