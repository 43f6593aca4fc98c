/*
 * Stand-in for the game centre's backend, for tests and local runs: an HTTP server on 127.0.0.1
 * with the cmd batch API (/api/v1), generated images (/static/), APK and video files with Range
 * support (/files/), uploads (/uploads/), web pages (/web/) and the last SMS code sent (/debug/sms).
 * Point the app at it with ApiConfig.useLiveServer = false and
 * ApiConfig.testServerAddress = "127.0.0.1:" + server.getPort().
 */
package com.zenvoza.platform.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Each request runs on the cached thread pool and goes through handle, which picks a branch by
 * path prefix. For API calls, parameters from the query string, a form body or multipart parts are
 * merged into one map, with body values overriding query values, and the result of StubApi.batch
 * is sent as JSON. Files and tables are read while holding the StubData instance's lock, so tests
 * calling lastSmsCode or rows can run alongside requests. Any RuntimeException in a branch becomes
 * a 500 carrying the exception text, and the exchange is closed in every case. Images under
 * /static/ are one-colour PNGs built on each request. Their size comes from the path when
 * StubData.SIZE matches it, capped at 2048, and is otherwise 96 by 96, and their colour comes from
 * the path's hash.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final StubData data;
    private final StubApi api;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        data = new StubData("http://127.0.0.1:" + http.getAddress().getPort());
        api = new StubApi(data);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a mobile number (any type), or null. */
    public String lastSmsCode(String phone) {
        synchronized (data) {
            return data.smsCodes.get(phone);
        }
    }

    /** Marks a pay order paid and credits its coins; orders stay unpaid until this is called. */
    public boolean payOrder(String orderId) {
        return api.pay(orderId);
    }

    /** A copy of one of the server's tables ("orders", "complaints", "feedback", ...), for tests. */
    public com.google.gson.JsonArray rows(String table) {
        synchronized (data) {
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (com.google.gson.JsonObject row : data.t(table)) out.add(row.deepCopy());
            return out;
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8911);
        System.out.println("Stand-in server on 127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/v1")) {
                api(ex);
            } else if (path.startsWith("/static/")) {
                Matcher m = StubData.SIZE.matcher(path);
                boolean sized = m.find();
                int w = sized ? Math.min(2048, Integer.parseInt(m.group(1))) : 96, h = sized ? Math.min(2048, Integer.parseInt(m.group(2))) : 96;
                send(ex, 200, "image/png", png(w, h, path.hashCode()));
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (data) {
                    file = data.files.get(path);
                }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else sendRange(ex, file, path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive");
            } else if (path.startsWith("/uploads/")) {
                byte[] file;
                synchronized (data) {
                    file = data.files.get(path);
                }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            } else if (path.startsWith("/web/")) {
                String page = path.substring(5).replace(".html", "");
                String text = data.seed.getAsJsonObject("pages").has(page) ? data.seed.getAsJsonObject("pages").get(page).getAsString() : null;
                if (text == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page
                        + "</title></head><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/debug/sms")) {
                String code = lastSmsCode(query(ex.getRequestURI().getRawQuery()).get("mobile"));
                send(ex, code == null ? 404 : 200, "text/plain", String.valueOf(code).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query, form body (also a query string labelled JSON) or multipart with a "file" part; body wins. */
    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        String fileName = null;
        if (type != null && type.startsWith("multipart/")) {
            byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            for (int at = indexOf(body, boundary, 0); at >= 0; ) {
                int next = indexOf(body, boundary, at + boundary.length);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
                    byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                    String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                    if (head.contains("filename=")) {
                        file = content;
                        fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    } else {
                        q.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        } else if (body.length > 0) {
            q.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        send(ex, 200, "application/json; charset=utf-8", api.batch(q, file, fileName).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** An APK or video with Accept-Ranges; "Range: bytes=a-b" gets 206 and Content-Range. */
    private static void sendRange(HttpExchange ex, byte[] file, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, file);
            return;
        }
        String[] r = range.substring(6).split(",")[0].trim().split("-", 2);
        int total = file.length, from, to;
        try {
            from = r[0].isEmpty() ? Math.max(0, total - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            to = r[0].isEmpty() || r.length < 2 || r[1].isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(r[1]));
        } catch (NumberFormatException e) {
            from = total;
            to = 0;
        }
        if (from >= total || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        send(ex, 206, type, java.util.Arrays.copyOfRange(file, from, to + 1));
    }

    /** A plain PNG of one colour. */
    static byte[] png(int w, int h, int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (seed >> 16 | 0x40);
            row[2 + x * 3] = (byte) (seed >> 8 | 0x40);
            row[3 + x * 3] = (byte) (seed | 0x40);
        }
        for (int y = 0; y < h; y++) z.write(row);
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(o, "IHDR", ihdr.toByteArray());
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(body);
        o.writeInt(body.length);
        o.writeBytes(type);
        o.write(body);
        o.writeInt((int) crc.getValue());
    }

    /** Width and height of a PNG or JPEG, {0, 0} when unknown. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && b[0] == (byte) 0x89 && b[1] == 'P')
            return new int[]{(b[16] & 0xff) << 24 | (b[17] & 0xff) << 16 | (b[18] & 0xff) << 8 | (b[19] & 0xff),
                    (b[20] & 0xff) << 24 | (b[21] & 0xff) << 16 | (b[22] & 0xff) << 8 | (b[23] & 0xff)};
        for (int i = 2; b.length > 2 && b[0] == (byte) 0xff && b[1] == (byte) 0xd8 && i + 9 < b.length; ) {
            int marker = b[i + 1] & 0xff, len = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc)
                return new int[]{(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
            i += 2 + len;
        }
        return new int[]{0, 0};
    }
}
