// Part of the stub web service replacement: the HTTP server, the in-memory database and the shared helpers.
package stub;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.h2.tools.RunScript;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Stub {
    static final String[] AREAS = {"Login", "Lists", "Preparation", "StartEnd", "Hourly", "Manpower",
            "RejectionsLosses", "StoreRejections", "Shift"};
    private final Connection db;
    private final HttpServer server;

    private Stub(int port) throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:stub" + UUID.randomUUID()
                + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        for (String f : new String[]{"schema.sql", "seed.sql"})
            RunScript.execute(db, new InputStreamReader(Stub.class.getResourceAsStream("/stub/" + f), UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            Map<String, String> p = new HashMap<>();
            for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            byte[] b = call(p.getOrDefault("Method", "").trim(), p).toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        server.start();
    }

    public static Stub start(int port) {
        try { return new Stub(port); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        try { db.close(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    synchronized JSONObject call(String name, Map<String, String> p) {
        for (String a : AREAS) {
            Method m;
            try {
                m = Class.forName("stub." + a).getMethod(name, Stub.class, Map.class);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            try {
                return (JSONObject) m.invoke(null, this, p);
            } catch (Exception e) {
                Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                return fail(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        }
        return fail("Unknown method " + name);
    }

    private PreparedStatement prepare(String sql, Object... args) throws Exception {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
        return st;
    }

    public synchronized JSONArray rows(String sql, Object... args) {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            JSONArray a = new JSONArray();
            while (rs.next()) {
                JSONObject o = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    int t = md.getColumnType(i);
                    Object v = t == Types.DATE ? rs.getDate(i) : t == Types.TIMESTAMP
                            || t == Types.TIMESTAMP_WITH_TIMEZONE ? rs.getTimestamp(i) : rs.getObject(i);
                    if (v == null) v = "";
                    else if (v instanceof java.util.Date)
                        v = new SimpleDateFormat(t == Types.DATE ? "dd/MM/yyyy" : "dd/MM/yyyy HH:mm:ss").format(v);
                    else if (v instanceof Number && !(v instanceof Long))
                        v = t == Types.INTEGER || t == Types.SMALLINT || t == Types.TINYINT
                                ? (Object) ((Number) v).intValue() : (Object) ((Number) v).doubleValue();
                    o.put(md.getColumnLabel(i), v);
                }
                a.put(o);
            }
            return a;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public synchronized int exec(String sql, Object... args) {
        try (PreparedStatement st = prepare(sql, args)) {
            return st.executeUpdate();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public synchronized Object one(String sql, Object... args) {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    static JSONObject reply(String status, String msg, Object data) {
        try {
            return new JSONObject().put("Status", status).put("ErrorMessage", msg == null ? "" : msg)
                    .put("Data", data == null ? new JSONArray() : data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONObject ok(Object data, String message) { return reply("Success", message, data); }

    public static JSONObject fail(String msg) { return reply("Error", msg, null); }

    public static Timestamp ts(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        for (String f : new String[]{"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy"}) {
            java.util.Date d = new SimpleDateFormat(f).parse(s.trim(), new ParsePosition(0));
            if (d != null) return new Timestamp(d.getTime());
        }
        throw new IllegalArgumentException("Invalid date " + s);
    }

    public static java.sql.Date date(String s) {
        Timestamp t = ts(s);
        return t == null ? null : java.sql.Date.valueOf(t.toLocalDateTime().toLocalDate());
    }

    public static void main(String[] a) {
        Stub s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stub web service at http://127.0.0.1:" + s.port() + "/");
    }
}
