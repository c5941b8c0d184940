// One request to the replacement backend: its parameters (query, form, multipart or JSON body), uploaded files
// and the caller's token/user.
package server;

import com.sun.net.httpserver.Headers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final Server server;
    public final Db db;
    public final String method;
    public final String path;
    public final Headers headers;
    /** All parameters; a multipart file part appears here as the URL it is served at. */
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts by part name (the stored file). */
    public final Map<String, File> files = new HashMap<>();

    Req(Server server, Db db, String method, String path, Headers headers) {
        this.server = server;
        this.db = db;
        this.method = method;
        this.path = path;
        this.headers = headers;
    }

    /** The parameter, or null when it was not sent. */
    public String opt(String name) {
        return params.get(name);
    }

    /** The parameter trimmed, or "" when it was not sent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter as an int, or def when missing or not a number. */
    public int integer(String name, int def) {
        try {
            return (int) Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The token: param "token", header "token", or "Authorization: Bearer ...". */
    public String token() {
        String t = str("token");
        if (t.isEmpty() && headers.getFirst("token") != null) {
            t = headers.getFirst("token").trim();
        }
        String auth = headers.getFirst("Authorization");
        if (t.isEmpty() && auth != null && auth.startsWith("Bearer ")) {
            t = auth.substring(7).trim();
        }
        return t;
    }

    /** The logged-in user (row of table "users"), or null. */
    public Map<String, Object> user() {
        String t = token();
        return t.isEmpty() ? null : db.find("users", "token", t);
    }
}
