// Stand-in for the app's backend (not the real server): a small in-memory HTTP server for tests and the start command.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** One request: normalised path, form fields (multipart, url-encoded or query) and uploaded files. */
public class Req {
    /** An uploaded file part. */
    public static class FilePart {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        FilePart(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, FilePart> files = new LinkedHashMap<>();

    private Req(String path) {
        this.path = path;
    }

    /** A field's value, "" when absent. */
    public String s(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The /Api/V1_x/ path reduced to "controller/action" in lower case; other paths keep their form. */
    static String normalise(String rawPath) {
        String p = decode(rawPath == null ? "/" : rawPath).replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String low = p.toLowerCase(Locale.ROOT);
        if (low.matches("/api/v1_[0-9]+/.*")) return low.substring(low.indexOf('/', 5) + 1);
        if (low.matches("/v[0-9]+_[0-9]+/.*")) return low.substring(low.indexOf('/', 1) + 1);
        return p;
    }

    static Req parse(String method, String rawPath, String rawQuery, String contentType, byte[] body) {
        Req r = new Req(normalise(rawPath));
        if (rawQuery != null) r.parseUrlEncoded(rawQuery);
        String ct = contentType == null ? "" : contentType;
        String ctl = ct.toLowerCase(Locale.ROOT);
        if (ctl.startsWith("multipart/")) {
            String boundary = attr(ct, "boundary");
            if (boundary != null) r.parseMultipart(body, boundary);
        } else if (body.length > 0) {
            r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void parseUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decodeForm(k), decodeForm(v));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = null, filename = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    }
                }
                if (name != null) {
                    name = unescapeOkHttp(name);
                    if (filename != null) files.put(name, new FilePart(name, unescapeOkHttp(filename), content));
                    else params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** A header attribute such as name="x" or boundary=y. */
    private static String attr(String header, String key) {
        int i = 0;
        String low = header.toLowerCase(Locale.ROOT);
        while ((i = low.indexOf(key + "=", i)) >= 0) {
            char before = i == 0 ? ';' : low.charAt(i - 1);
            if (before == ';' || before == ' ' || before == '\t') {
                int v = i + key.length() + 1;
                if (v < header.length() && header.charAt(v) == '"') {
                    int e = header.indexOf('"', v + 1);
                    return header.substring(v + 1, e < 0 ? header.length() : e);
                }
                int e = header.indexOf(';', v);
                return header.substring(v, e < 0 ? header.length() : e).trim();
            }
            i += key.length();
        }
        return null;
    }

    /** OkHttp writes " and line breaks in part names as %22, %0A and %0D. */
    private static String unescapeOkHttp(String s) {
        return s.replace("%22", "\"").replace("%0A", "\n").replace("%0D", "\r");
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
