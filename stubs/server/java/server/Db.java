// The replacement backend's data store: tables (lists of rows, each a map) kept in memory, first filled from
// seed.json (classpath resource "seed.json", or a file). Everything the app posts is written here.
// Tables so far: users. Shared conventions: every row has an int "id"; follows = {id, user_id (follower),
// follow_id (followed user)}; videos have user_id; video_likes / video_collects = {id, user_id, video_id} (a
// user's like / collect of a video: the likeVideo / collectVideo toggles add and remove them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** SMS codes issued, by mobile. */
    private final Map<String, String> codes = new HashMap<>();

    /** From the classpath resource "seed.json", else from stubs/server/data/seed.json. */
    public static Db load() {
        InputStream in = Db.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) {
            return load(Paths.get("stubs/server/data/seed.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(r));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Db load(Path file) {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(r));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Db fromJson(JsonElement root) {
        Db db = new Db();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            List<Map<String, Object>> rows = db.table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add((Map<String, Object>) toJava(row));
            }
        }
        return db;
    }

    /** JSON to plain Java: objects → LinkedHashMap, arrays → ArrayList, whole numbers → Integer/Long. */
    public static Object toJava(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (el.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) el).entrySet()) {
                m.put(e.getKey(), toJava(e.getValue()));
            }
            return m;
        }
        if (el.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) el) {
                l.add(toJava(x));
            }
            return l;
        }
        JsonPrimitive p = el.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) {
                return (int) d;
            }
            if (d == Math.rint(d) && Math.abs(d) < Long.MAX_VALUE) {
                return (long) d;
            }
            return d;
        }
        return p.getAsString();
    }

    /** The table's rows (created empty when new). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** First row whose key equals value (compared as text, so 3 matches "3"), or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose key equals value (compared as text). */
    public synchronized List<Map<String, Object>> findAll(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                out.add(row);
            }
        }
        return out;
    }

    public int count(String table, String key, Object value) {
        return findAll(table, key, value).size();
    }

    /** The row with this id, or null. */
    public Map<String, Object> get(String table, Object id) {
        return find(table, "id", id);
    }

    /** Highest id in the table + 1. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(row.get("id"))));
            } catch (NumberFormatException ignored) {
                // rows without a numeric id do not count
            }
        }
        return max + 1;
    }

    /** Adds the row, giving it the next id (and create_time when absent). Returns the row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextId(table));
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!"id".equals(e.getKey())) {
                r.put(e.getKey(), e.getValue());
            }
        }
        r.putIfAbsent("create_time", now());
        table(table).add(r);
        return r;
    }

    /** Puts the changes into the row with this id. Returns the row, or null when there is none. */
    public synchronized Map<String, Object> update(String table, Object id, Map<String, Object> changes) {
        Map<String, Object> row = get(table, id);
        if (row != null) {
            row.putAll(changes);
        }
        return row;
    }

    public synchronized boolean delete(String table, Object id) {
        return table(table).remove(get(table, id));
    }

    /** Remembers the SMS code issued to a mobile. */
    public synchronized void putCode(String mobile, String code) {
        codes.put(mobile, code);
    }

    /** The last SMS code issued to a mobile, or null. */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    /** True when code is the one issued to mobile; a code is used up by a successful check. */
    public synchronized boolean checkCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
