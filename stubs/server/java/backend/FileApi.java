/*
 * Stand-in for the app's backend server: image uploads (multipart part "file", no token),
 * serving stored images at /images/<path>, export files at /excel/<path> and small pages at
 * /page/<name>.
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.RawReply;
import backend.BackendServer.Request;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class FileApi {

    private FileApi() {
    }

    static void register(BackendServer s) {
        s.route("/oss/appupload", false, FileApi::upload);
        s.route("/file/upload", false, FileApi::upload);
        s.routePrefix("/images/", false, FileApi::image);
        s.routePrefix("/excel/", false, FileApi::export);
        s.routePrefix("/page/", false, FileApi::page);
    }

    /** Stores the "file" part as upload/<random>.<ext>; answers data.path. */
    static Object upload(Request req) {
        Part part = filePart(req);
        if (part == null || part.bytes.length == 0) {
            throw new ApiException(1, "未收到文件");
        }
        String ext = "jpg";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0) {
            String e = part.filename.substring(dot + 1).toLowerCase();
            if (e.matches("[a-z0-9]{1,5}")) {
                ext = e;
            }
        }
        String path = "upload/" + Store.randomHex(12) + "." + ext;
        req.store.putImage(path, part.bytes);
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    static Object image(Request req) {
        return file(req.store.image(req.rest));
    }

    static Object export(Request req) {
        return file(req.store.export(req.rest));
    }

    static Object page(Request req) {
        String html = req.store.page(req.rest);
        if (html == null) {
            return notFound();
        }
        return new RawReply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Object file(Store.StoredFile f) {
        return f == null ? notFound() : new RawReply(200, f.contentType, f.bytes);
    }

    private static RawReply notFound() {
        return new RawReply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ multipart

    private static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The part named "file" of a multipart/form-data body, or null. */
    private static Part filePart(Request req) {
        String ct = req.contentType == null ? "" : req.contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.toLowerCase().startsWith("multipart/") || b < 0) {
            return null;
        }
        String boundary = ct.substring(b + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int headersStart = start + 2; // skip CRLF
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.matches("(?s).*[;\\s]name=\"file\".*")) {
                int contentEnd = next - 2; // CRLF before the delimiter
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
                return new Part(attribute(headers, "filename"), content);
            }
            pos = next;
        }
        return null;
    }

    private static String attribute(String headers, String name) {
        String key = name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            return "";
        }
        int end = headers.indexOf('"', i + key.length());
        return end < 0 ? "" : headers.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
