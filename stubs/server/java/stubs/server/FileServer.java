/*
 * Part of the stand-in backend (see StubServer): the HTTP file server that the app reaches
 * through UrlConfig.fileServerUrl. It stores what is uploaded, in memory, and serves it back.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The paths the app calls: POST sfs/upload/file (the body is the file; answers {"fileUrl"}),
 * POST sfs/upload/avatar and DELETE sfs/delete/avatar (the caller's userId), GET sfs/avatar?uid=,
 * GET sfs/expression?digest= (a stored file by its md5), GET sfs/file/KEY (what is stored under
 * KEY), and POST sfs/chunk?key=KEY, a multipart part "file" written at the byte offset of the
 * "off" header (the disk's chunked uploads, to the addresses the CloudDisk service hands out).
 */
public class FileServer implements AutoCloseable {

    private final HttpServer http;
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final Map<String, String> avatars = new ConcurrentHashMap<>();
    private final AtomicLong nextKey = new AtomicLong();

    public FileServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The value of UrlConfig.fileServerUrl that points the app here. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The address that serves what is stored under key. */
    public String url(String key) {
        return getUrl() + "sfs/file/" + key;
    }

    /** The address that chunked uploads for key go to. */
    public String chunkUrl(String key) {
        return getUrl() + "sfs/chunk?key=" + key;
    }

    public byte[] get(String key) {
        return blobs.get(key);
    }

    public void remove(String key) {
        blobs.remove(key);
    }

    /** Stores data under a new key and returns the key. */
    public String store(byte[] data) {
        String key = String.valueOf(nextKey.incrementAndGet());
        blobs.put(key, data);
        return key;
    }

    synchronized void writeAt(String key, long off, byte[] chunk) {
        byte[] old = blobs.getOrDefault(key, new byte[0]);
        byte[] data = Arrays.copyOf(old, (int) Math.max(old.length, off + chunk.length));
        System.arraycopy(chunk, 0, data, (int) off, chunk.length);
        blobs.put(key, data);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (HttpExchange e = ex) {
            String path = e.getRequestURI().getPath();
            Map<String, String> query = query(e.getRequestURI().getRawQuery());
            byte[] body = e.getRequestBody().readAllBytes();
            String method = e.getRequestMethod();
            String userId = query.getOrDefault("userId", "");
            if (path.equals("/sfs/upload/file") && method.equals("POST")) {
                byte[] file = isMultipart(e) ? part(e, body) : body;
                if (file == null) {
                    reply(e, 400, "{\"msg\":\"no file\"}");
                } else {
                    reply(e, 200, "{\"fileUrl\":\"" + url(store(file)) + "\"}");
                }
            } else if (path.equals("/sfs/upload/avatar") && method.equals("POST") && !userId.isEmpty()) {
                avatars.put(userId, store(body));
                reply(e, 200, "{\"code\":200}");
            } else if (path.equals("/sfs/delete/avatar") && method.equals("DELETE") && !userId.isEmpty()) {
                String key = avatars.remove(userId);
                reply(e, 200, key == null ? "{\"code\":404,\"msg\":\"no avatar\"}" : "{\"code\":200}");
            } else if (path.equals("/sfs/avatar") && method.equals("GET")) {
                send(e, blobs.get(avatars.getOrDefault(query.getOrDefault("uid", ""), "")));
            } else if (path.equals("/sfs/expression") && method.equals("GET")) {
                send(e, byDigest(query.getOrDefault("digest", "")));
            } else if (path.startsWith("/sfs/file/") && method.equals("GET")) {
                send(e, blobs.get(path.substring("/sfs/file/".length())));
            } else if (path.equals("/sfs/chunk") && method.equals("POST") && query.containsKey("key")) {
                byte[] chunk = part(e, body);
                String off = e.getRequestHeaders().getFirst("off");
                if (chunk == null || off == null) {
                    reply(e, 400, "{\"msg\":\"no chunk\"}");
                } else {
                    writeAt(query.get("key"), Long.parseLong(off), chunk);
                    reply(e, 200, "{\"code\":200}");
                }
            } else {
                reply(e, 404, "{\"msg\":\"not found\"}");
            }
        }
    }

    private byte[] byDigest(String digest) {
        for (byte[] data : blobs.values()) {
            if (md5(data).equalsIgnoreCase(digest)) return data;
        }
        return null;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isMultipart(HttpExchange e) {
        String type = e.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    /** The content of the multipart body's first part that carries a file name. */
    private static byte[] part(HttpExchange e, byte[] body) {
        String type = e.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int head = indexOf(body, headEnd, start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (head < 0 || next < 0) return null;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            if (headers.contains("filename=")) return Arrays.copyOfRange(body, head + 4, next - 2);
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange e, byte[] data) throws IOException {
        if (data == null) {
            reply(e, 404, "{\"msg\":\"not found\"}");
            return;
        }
        e.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(data);
        }
    }

    private static void reply(HttpExchange e, int status, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        e.sendResponseHeaders(status, data.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(data);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
