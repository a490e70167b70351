package com.alletra.qingmei.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Local replacement of the app's server: the JDK HttpServer on 127.0.0.1, an in-memory Store
 * loaded from seed.json, one handler per path (added by the area classes listed in the constructor).
 */
public class LocalServer {

    public interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static LocalServer current;
    private final HttpServer http;
    public final Store db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> needUser = new HashSet<>();

    private LocalServer() throws IOException {
        db = Store.load();
        StartApi.register(this);
        AccountApi.register(this);
        MallApi.register(this);
        HomeApi.register(this);
        CommunityApi.register(this);
        GoodsApi.register(this);
        BookingApi.register(this);
        ProjectApi.register(this);
        PointsApi.register(this);
        LotteryApi.register(this);
        CourseApi.register(this);
        ArticleApi.register(this);
        FaceApi.register(this);
        MineApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with a fresh store from the seed file. */
    public static synchronized LocalServer start() throws IOException {
        current = new LocalServer();
        return current;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the running server issued for this phone (null if none is pending). */
    public static String lastCode(String phone) {
        synchronized (current.db) {
            return current.db.codes.get(phone);
        }
    }

    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Like on, but the path answers 888 when the auth-token header names no session. */
    public void onUser(String path, Handler h) {
        routes.put(path, h);
        needUser.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            if (path.startsWith("uploads/")) {
                String name = path.substring(8);
                byte[] img;
                synchronized (db) {
                    img = db.uploads.get(name);
                }
                if (img == null) img = png(120, 120, 0x404040 | (name.hashCode() & 0xBFBFBF));
                send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", img);
                return;
            }
            if (path.startsWith("goods/detail/share")) {
                Map<String, String> q = new LinkedHashMap<>();
                form(ex.getRequestURI().getRawQuery(), q);
                send(ex, 200, "text/html;charset=utf-8", sharePage(q).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files, fileNames);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonElement reply;
            synchronized (db) {
                String token = ex.getRequestHeaders().getFirst("auth-token");
                Req r = new Req(db, params, files, fileNames, db.sessionUser(token));
                Handler h = routes.get(path);
                if (h == null) reply = r.fail(404, "接口不存在：" + path);
                else if (needUser.contains(path) && r.user == null) reply = r.fail(888, "请先登录");
                else reply = h.handle(r);
            }
            send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("msg", "服务异常");
            send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The web page a shared link opens: the goods' name and an "open in the app" link, the app link
     * that SplashActivity reads for a group invite (id, agoid) and GoodsInfoActivity for a goods (id).
     */
    private String sharePage(Map<String, String> q) {
        String gid = q.getOrDefault("g_id", ""), agoid = q.getOrDefault("ago_id", "");
        JsonObject goods;
        synchronized (db) {
            goods = db.find("goods", "g_id", gid);
        }
        if (goods == null) return "<!DOCTYPE html><html><body>商品不存在</body></html>";
        String name = goods.get("goods_name").getAsString();
        String id = goods.get("g_id").getAsString();
        String link = agoid.isEmpty() ? "qingmei://goods?id=" + id : "qingmei://group?id=" + id + "&amp;agoid=" + Long.parseLong(agoid);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                + "</h1><a href=\"" + link + "\">在App中打开</a></body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            if (!k.isEmpty()) params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params,
                                  Map<String, byte[]> files, Map<String, String> fileNames) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                int from = headEnd + 4, to = Math.max(from, next - 2);
                byte[] content = java.util.Arrays.copyOfRange(body, from, to);
                if (head.contains("filename=\"")) {
                    files.put(name, content);
                    fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour PNG, served for image paths that no upload holds. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
