// Stand-in for the app's backend (not the real server): a small in-memory HTTP server for tests and the start command.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's in-memory data: named tables of rows (plain maps) and a settings map, loaded from seed.json
 * ("${base}" in it becomes the server's base URL). Rows hold Strings, Longs, Doubles, Booleans, lists and maps.
 */
public class Store {
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    public final Map<String, Object> settings = new LinkedHashMap<>();
    /** Uploaded files by the path they are served under. */
    public final Map<String, byte[]> files = new HashMap<>();
    private long seq = 100;

    @SuppressWarnings("unchecked")
    static Store load(String base) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            File f = new File("stubs/server/data/seed.json");
            if (!f.exists()) throw new IOException("seed.json not found");
            in = new FileInputStream(f);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("${base}", base);
        Map<String, Object> root = (Map<String, Object>) plain(JsonParser.parseString(text));
        Store s = new Store();
        for (Map.Entry<String, Object> e : root.entrySet()) {
            if (e.getKey().equals("settings")) s.settings.putAll((Map<String, Object>) e.getValue());
            else s.tables.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
        }
        return s;
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) {
                BigDecimal d = p.getAsBigDecimal();
                try {
                    return d.longValueExact();
                } catch (ArithmeticException x) {
                    return d.doubleValue();
                }
            }
            return p.getAsString();
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
        return m;
    }

    /** A table, created empty when missing. */
    public List<Map<String, Object>> t(String name) {
        List<Map<String, Object>> l = tables.get(name);
        if (l == null) tables.put(name, l = new ArrayList<>());
        return l;
    }

    /** The first row of table whose key equals value (compared as strings), or null. */
    public Map<String, Object> find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (Map<String, Object> row : t(table)) if (v.equals(str(row.get(key)))) return row;
        return null;
    }

    /** All rows of table whose key equals value. */
    public List<Map<String, Object>> all(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        String v = String.valueOf(value);
        for (Map<String, Object> row : t(table)) if (v.equals(str(row.get(key)))) out.add(row);
        return out;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> setting(String name) {
        return (Map<String, Object>) settings.get(name);
    }

    public Map<String, Object> user(String tel) {
        return find("users", "tel", tel);
    }

    public Map<String, Object> order(String no) {
        return find("orders", "order_no", no);
    }

    /** The next id of a table: one above the largest numeric id in use. */
    public String nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : t(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row.get(key))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    long seq() {
        return ++seq;
    }

    /** The last code in the SMS outbox for tel. */
    public String lastSms(String tel) {
        List<Map<String, Object>> out = t("sms");
        for (int i = out.size() - 1; i >= 0; i--) if (tel.equals(str(out.get(i).get("tel")))) return str(out.get(i).get("code"));
        return null;
    }

    /** A stored value as a string: "" for null, whole numbers without ".0". */
    public static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }
}
