// Stand-in for the app's backend (not the real server): a small in-memory HTTP server for tests and the start command.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (not a project file): an HTTP server on 127.0.0.1 that answers the
 * API paths the app calls, over an in-memory store seeded from /seed.json.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final String base;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = Store.load(base);
        api = new Api(store, base);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a server with a fresh store on a free port. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code sent to this phone number, or null. */
    public String smsCode(String tel) {
        synchronized (store) {
            return store.lastSms(tel);
        }
    }

    /** Marks an order paid, as the payment service's notification would. */
    public boolean notifyPaid(String orderNo) {
        synchronized (store) {
            return api.paid(orderNo);
        }
    }

    /** Puts a newer (or any) app version on offer; index/get_version offers it when its code is above the app's. */
    public void setLatestVersion(int versionCode, String versionName, boolean clear) {
        synchronized (store) {
            Map<String, Object> v = store.setting("version");
            v.put("version_code", (long) versionCode);
            v.put("version_name", versionName);
            v.put("is_clear", clear ? 1L : 0L);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Req r = Req.parse(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Api.Out out;
            synchronized (store) {
                out = api.handle(r);
            }
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
            if (out.body.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(out.body);
                os.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            byte[] b = ("{\"status\":500,\"data\":{\"message\":\"服务器错误\"}}").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        StubServer s = start();
        System.out.println(s.baseUrl());
    }
}
