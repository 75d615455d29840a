/*
 * Local stand-in for the art site's REST API, for the tests and the start command (not part of the
 * app): a JDK HttpServer on 127.0.0.1 (free port) answering the REST calls the app makes, with state kept
 * in memory (ApiData, seeded from apistub/seed.json), and a plain sign-in stand-in at /oauth2/token,
 * /oauth2/authorize (approves at once for the seeded user) and /oauth2/revoke. Placeholder images
 * are served from apistub/img/ at /img/<name>.
 *
 * Use from a Robolectric test (the app's https://www.deviantart.com/... calls then reach this server):
 *
 *     private static ApiServer sServer;
 *     @BeforeClass public static void startServer() throws Exception { sServer = ApiServer.startForTests(); }
 *     @Before public void resetServer() { sServer.reset(); }   // back to the seed, if the test changes state
 *     ... sServer.expireTokens();  // every token handed out so far now gets 401 (refresh tokens still work)
 * The server and the route stay up for the rest of the JVM; the system property apistub.base holds its address.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import apistub.ApiData.Category;
import apistub.ApiData.Comment;
import apistub.ApiData.Folder;
import apistub.ApiData.Piece;
import apistub.ApiData.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class ApiServer {
    private static final String API = "/api/v1/oauth2/";
    private static final long TOKEN_LIFE_MS = 3600_000L;
    private static ApiServer sForTests;

    private final HttpServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    private ApiData mData;
    private int mNextComment = 1;
    private final Map<String, String[]> mTokens = new HashMap<>();        // access token -> {username or "", expiry}
    private final Map<String, String> mRefreshTokens = new HashMap<>();   // refresh token -> username
    private final Map<String, String[]> mCodes = new HashMap<>();         // code -> {username, redirect_uri, scope}

    /** Starts a server on 127.0.0.1 with a free port, its state seeded. */
    public ApiServer() throws Exception {
        mData = new ApiData();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Installs the route (once per JVM), starts the server once (per class loader), points the route at it. */
    public static synchronized ApiServer startForTests() throws Exception {
        ApiRoute.install();
        if (sForTests == null) sForTests = new ApiServer();
        System.setProperty(ApiRoute.BASE_PROPERTY, sForTests.getBaseUrl());
        return sForTests;
    }

    public String getBaseUrl() { return "http://127.0.0.1:" + mServer.getAddress().getPort(); }

    /** Puts users, pieces, folders, comments and watches back to the seed (tokens stay). */
    public synchronized void reset() {
        try { mData = new ApiData(); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Expires every access token handed out so far: their next call gets 401. */
    public synchronized void expireTokens() { mTokens.clear(); }

    public void stop() { mServer.stop(0); }

    // ----- HTTP -----

    private static final class Reply {
        int status = 200; byte[] body; String type = "application/json"; String location;
        /**
         * Replies made by of have no body, so every error status goes out without content; the
         * real API sends a JSON object with error and error_description.
         */
        static Reply of(int status) { Reply r = new Reply(); r.status = status; return r; }
        static Reply json(Object o) { Reply r = new Reply(); r.body = o.toString().getBytes(StandardCharsets.UTF_8); return r; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Params p = new Params();
            p.parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) { p.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
            synchronized (this) { r = route(ex.getRequestURI().getPath(), p); }
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.of(500);
        }
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        if (r.body == null) {
            ex.sendResponseHeaders(r.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, r.body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
        }
        ex.close();
    }

    /** Parameters from the query and the form body; keys as sent (folderid[0] keeps its brackets). */
    private static final class Params extends LinkedHashMap<String, List<String>> {
        void parse(String s) throws IOException {
            for (String pair : s == null ? new String[0] : s.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String one(String k) { return containsKey(k) ? get(k).get(0) : null; }

        boolean flag(String k) { return "1".equals(one(k)) || "true".equalsIgnoreCase(one(k)); }

        int num(String k, int def) {
            try { return Integer.parseInt(one(k)); } catch (Exception e) { return def; }
        }

        /** Values of name, name[] and name[i] keys, in index order. */
        List<String> indexed(String name) {
            TreeMap<Integer, List<String>> byIndex = new TreeMap<>();
            for (Map.Entry<String, List<String>> e : entrySet()) {
                String k = e.getKey();
                if (!k.equals(name) && !(k.startsWith(name + "[") && k.endsWith("]"))) continue;
                int i;
                try { i = Integer.parseInt(k.substring(name.length() + 1, k.length() - 1)); } catch (Exception x) { i = Integer.MAX_VALUE; }
                byIndex.computeIfAbsent(i, x -> new ArrayList<>()).addAll(e.getValue());
            }
            List<String> all = new ArrayList<>();
            for (List<String> v : byIndex.values()) all.addAll(v);
            return all;
        }
    }

    // ----- routes -----

    private Reply route(String path, Params p) throws Exception {
        if (path.startsWith("/img/")) {
            String name = path.substring(5);
            byte[] b = name.matches("[A-Za-z0-9_.-]+") ? ApiData.resource("img/" + name) : null;
            if (b == null) return Reply.of(404);
            Reply r = new Reply();
            r.body = b;
            r.type = "image/png";
            return r;
        }
        switch (path) {
            case "/oauth2/token": return token(p);
            case "/oauth2/authorize": return authorize(p);
            case "/oauth2/revoke":
                String t = p.one("token") != null ? p.one("token") : p.one("access_token");
                mTokens.remove(t);
                mRefreshTokens.remove(t);
                return Reply.json(new JSONObject().put("success", true));
        }
        if (!path.startsWith(API)) return Reply.of(404);
        String[] s = path.substring(API.length()).split("/");
        // The token is read only from the access_token parameter; a bearer token in the
        // Authorization header, which the real API also accepts, gets 401 here.
        String[] tok = mTokens.get(p.one("access_token"));
        // Any valid token reaches every endpoint: the scope stored with a code is only echoed
        // back, never checked, unlike the real API, which refuses calls outside the granted
        // scopes. There is no rate limit either.
        if (tok == null || Long.parseLong(tok[1]) < System.currentTimeMillis()) return Reply.of(401);
        User me = mData.user(tok[0].isEmpty() ? null : tok[0]);
        String a = s[0], b = s.length > 1 ? s[1] : "", c = s.length > 2 ? s[2] : null, d = s.length > 3 ? s[3] : null;
        if (a.equals("browse") && s.length == 2) {
            switch (b) {
                case "hot": case "popular": case "newest": case "undiscovered": return browse(b, p, me);
                case "deviantsyouwatch":
                    return me == null ? Reply.of(403) : pieces(p, me, NEWEST, false, x -> mData.watches(me, x.author));
                case "categorytree":
                    String cp = p.one("catpath") == null ? "" : p.one("catpath").replaceAll("^/+|/+$", "");
                    Category cat = mData.categories.get(cp.isEmpty() ? "/" : cp);
                    if (cat == null) return Reply.of(400);
                    JSONArray list = new JSONArray();
                    for (Category k : cat.children)
                        list.put(new JSONObject().put("catpath", k.path).put("title", k.title)
                                .put("has_subcategory", !k.children.isEmpty()).put("parent_catpath", k.parent));
                    return Reply.json(new JSONObject().put("categories", list));
                case "morelikethis":
                    Piece seed = mData.pieces.get(p.one("seed"));
                    return seed == null ? Reply.of(400) : pieces(p, me, NEWEST, false,
                            x -> x != seed && (x.path.equals(seed.path) || !Collections.disjoint(x.tags, seed.tags)));
            }
        }
        if ((a.equals("browse") && b.equals("user") && "journals".equals(c) && s.length == 3) || (a.equals("gallery") && b.equals("all") && s.length == 2)) {
            User u = p.one("username") != null ? mData.user(p.one("username")) : me;
            boolean journals = a.equals("browse");
            return u == null ? Reply.of(400) : pieces(p, me, NEWEST, false, x -> x.author == u && x.journal == journals);
        }
        if (a.equals("deviation") && s.length == 2) {
            if (b.equals("metadata")) {
                JSONArray list = new JSONArray();
                for (String id : p.indexed("deviationids")) {
                    Piece x = mData.pieces.get(id);
                    if (x != null) list.put(mData.metadata(x, p.flag("ext_submission"), p.flag("ext_stats")));
                }
                return Reply.json(new JSONObject().put("metadata", list));
            }
            Piece x = mData.pieces.get(b);
            return x == null ? Reply.of(400) : Reply.json(mData.deviation(x, me, expand(p)));
        }
        if (a.equals("collections") && s.length == 2) return collections(b, p, me);
        if (a.equals("user")) {
            if (b.equals("whoami") && s.length == 2) return me == null ? Reply.of(403) : Reply.json(mData.user(me, me, false, true));
            if (b.equals("profile") && s.length == 3) {
                User u = mData.user(c);
                return u == null ? Reply.of(400) : Reply.json(mData.profile(u, me));
            }
            if (b.equals("friends") && s.length == 3) {
                User u = mData.user(c);
                if (u == null) return Reply.of(400);
                List<JSONObject> list = new ArrayList<>();
                for (String w : u.watching) {
                    User f = mData.user(w);
                    list.add(new JSONObject().put("user", mData.user(f, me, false, false))
                            .put("is_watching", mData.watches(me, f)));
                }
                return Reply.json(pageOf(list, p, null));
            }
            if (b.equals("friends") && s.length == 4 && (c.equals("watch") || c.equals("unwatch"))) {
                if (me == null) return Reply.of(403);
                User u = mData.user(d);
                if (u == null || u == me) return Reply.of(400);
                if (c.equals("watch")) me.watching.add(u.name.toLowerCase()); else me.watching.remove(u.name.toLowerCase());
                return Reply.json(new JSONObject().put("success", true));
            }
        }
        if (a.equals("comments")) {
            boolean post = b.equals("post") && s.length == 4;
            String kind = post ? c : b, target = post ? d : c;
            if (target == null || s.length != (post ? 4 : 3) || !(kind.equals("profile") || kind.equals("deviation"))) return Reply.of(404);
            if (kind.equals("profile") ? mData.user(target) == null : !mData.pieces.containsKey(target)) return Reply.of(400);
            return comments((kind.equals("profile") ? "profile/" + target.toLowerCase() : "deviation/" + target), post, p, me);
        }
        return Reply.of(404);
    }

    private static boolean expand(Params p) { return String.valueOf(p.one("expand")).contains("user.watch"); }

    private static final Comparator<Piece> NEWEST = (x, y) -> Long.compare(y.time, x.time);

    private Reply browse(String order, Params p, User me) throws Exception {
        String cat = p.one("category_path") == null ? "" : p.one("category_path").replaceAll("^/+|/+$", "");
        String q = p.one("q") == null ? "" : p.one("q").trim().toLowerCase();
        Comparator<Piece> by;
        switch (order) {
            case "popular": by = Comparator.comparingInt((Piece x) -> -(x.baseFaves + mData.holders(x))); break;
            case "hot": by = Comparator.comparingInt((Piece x) -> -x.seed.optInt("views_today")); break;
            case "undiscovered": by = Comparator.comparingInt((Piece x) -> x.seed.optInt("views")); break;
            default: by = NEWEST;
        }
        return pieces(p, me, by.thenComparing(x -> x.id), true, x -> (cat.isEmpty() || x.path.equals(cat) || x.path.startsWith(cat + "/"))
                && (x.seed.optString("title") + " " + String.join(" ", x.tags) + " " + x.author.name).toLowerCase().contains(q));
    }

    /** The pieces that pass keep (mature ones only with mature_content=true), sorted, one page of them. */
    private Reply pieces(Params p, User me, Comparator<Piece> order, boolean total, Predicate<Piece> keep) throws Exception {
        List<Piece> list = new ArrayList<>();
        for (Piece x : mData.pieces.values()) if ((p.flag("mature_content") || !x.mature) && keep.test(x)) list.add(x);
        list.sort(order);
        return page(list, p, me, total);
    }

    private Reply page(List<Piece> list, Params p, User me, boolean total) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (Piece x : list) out.add(mData.deviation(x, me, expand(p)));
        return Reply.json(pageOf(out, p, total ? "estimated_total" : null));
    }

    /** offset/limit paging of already built results: has_more, next_offset (null at the end). */
    private static JSONObject pageOf(List<JSONObject> all, Params p, String totalKey) throws Exception {
        int offset = Math.max(0, p.num("offset", 0)), limit = Math.min(50, Math.max(1, p.num("limit", 10)));
        JSONArray results = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) results.put(all.get(i));
        boolean more = offset + limit < all.size();
        JSONObject o = new JSONObject().put("has_more", more).put("next_offset", more ? (Object) (offset + limit) : JSONObject.NULL);
        if (totalKey != null) o.put(totalKey, all.size());
        return o.put("results", results);
    }

    private Reply collections(String what, Params p, User me) throws Exception {
        if (what.equals("fave") || what.equals("unfave")) {
            if (me == null) return Reply.of(403);
            Piece x = mData.pieces.get(p.one("deviationid"));
            if (x == null) return Reply.of(400);
            List<Folder> targets = new ArrayList<>();
            for (String id : p.indexed("folderid")) {
                Folder f = mData.folders.get(id);
                if (f == null || f.owner != me) return Reply.of(400);
                targets.add(f);
            }
            if (targets.isEmpty() && !me.folders.isEmpty()) {
                if (what.equals("fave")) targets.add(me.folders.get(0)); else targets.addAll(me.folders);
            }
            for (Folder f : targets) {
                f.items.remove(x.id);
                if (what.equals("fave")) f.items.add(0, x.id);
            }
            return Reply.json(new JSONObject().put("success", true).put("favourites", x.baseFaves + mData.holders(x)));
        }
        if (what.equals("folders")) {
            User u = p.one("username") != null ? mData.user(p.one("username")) : me;
            if (u == null) return Reply.of(p.one("username") != null ? 400 : 403);
            List<JSONObject> list = new ArrayList<>();
            for (Folder f : u.folders) {
                JSONObject o = new JSONObject().put("folderid", f.id).put("name", f.name);
                List<Piece> shown = visible(f, p.flag("mature_content"));
                if (p.flag("calculate_size")) o.put("size", shown.size());
                if (p.flag("ext_preload")) {
                    JSONArray pre = new JSONArray();
                    for (int i = 0; i < Math.min(5, shown.size()); i++) pre.put(mData.deviation(shown.get(i), me, expand(p)));
                    o.put("deviations", pre);
                }
                list.add(o);
            }
            return Reply.json(pageOf(list, p, null));
        }
        Folder f = mData.folders.get(what);
        if (f == null) return Reply.of(400);
        return page(visible(f, p.flag("mature_content")), p, me, false);
    }

    private List<Piece> visible(Folder f, boolean mature) {
        List<Piece> list = new ArrayList<>();
        for (String id : f.items) if (mature || !mData.pieces.get(id).mature) list.add(mData.pieces.get(id));
        return list;
    }

    private Reply comments(String on, boolean post, Params p, User me) throws Exception {
        String parent = p.one("commentid");
        Comment top = null;
        for (Comment k : mData.comments) if (k.id.equals(parent) && k.on.equals(on)) top = k;
        if (parent != null && top == null) return Reply.of(400);
        if (post) {
            if (me == null) return Reply.of(403);
            String body = p.one("body");
            if (body == null || body.trim().isEmpty()) return Reply.of(400);
            Comment k = new Comment();
            k.id = "new-" + mNextComment++;
            k.on = on;
            k.parent = parent;
            k.user = me;
            k.body = body;
            k.posted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date());
            mData.comments.add(k);
            return Reply.json(mData.comment(k));
        }
        List<JSONObject> list = new ArrayList<>();
        for (Comment k : mData.comments) {
            if (!k.on.equals(on) || (parent == null ? k.parent != null : !parent.equals(k.parent))) continue;
            if (parent == null) list.add(0, mData.comment(k)); else list.add(mData.comment(k)); // top level newest first
        }
        JSONObject o = pageOf(list, p, null);
        int offset = Math.max(0, p.num("offset", 0)), limit = Math.min(50, Math.max(1, p.num("limit", 10)));
        o.put("thread", o.remove("results")).put("has_less", offset > 0)
                .put("prev_offset", offset > 0 ? (Object) Math.max(0, offset - limit) : JSONObject.NULL);
        return Reply.json(o);
    }

    // ----- sign-in stand-in -----

    private Reply token(Params p) throws Exception {
        if (!mData.client.getString("client_id").equals(p.one("client_id"))
                || !mData.client.getString("client_secret").equals(p.one("client_secret"))) return Reply.of(400);
        String grant = String.valueOf(p.one("grant_type")), user, scope = "basic";
        if (grant.equals("client_credentials")) {
            return Reply.json(newToken("").put("status", "success"));
        } else if (grant.equals("authorization_code")) {
            String[] code = mCodes.remove(String.valueOf(p.one("code")));
            if (code == null || (code[1] != null && !code[1].equals(p.one("redirect_uri")))) return Reply.of(400);
            user = code[0];
            scope = code[2];
        } else if (grant.equals("refresh_token")) {
            user = mRefreshTokens.get(String.valueOf(p.one("refresh_token")));
            if (user == null) return Reply.of(400);
        } else {
            return Reply.of(400);
        }
        String refresh = grant.equals("refresh_token") ? p.one("refresh_token") : random();
        mRefreshTokens.put(refresh, user);
        return Reply.json(newToken(user).put("status", "success").put("refresh_token", refresh).put("scope", scope));
    }

    private JSONObject newToken(String user) throws Exception {
        String t = random();
        mTokens.put(t, new String[]{user, String.valueOf(System.currentTimeMillis() + TOKEN_LIFE_MS)});
        return new JSONObject().put("access_token", t).put("token_type", "Bearer").put("expires_in", TOKEN_LIFE_MS / 1000);
    }

    private String random() { return new BigInteger(160, mRandom).toString(16); }

    /**
     * Approves at once; the real endpoint first shows the user a sign-in and consent page.
     */
    private Reply authorize(Params p) throws Exception {
        String redirect = p.one("redirect_uri"), state = p.one("state");
        if (redirect == null) return Reply.of(400);
        String query;
        if (!mData.client.getString("client_id").equals(p.one("client_id"))) {
            query = "error=unauthorized_client";
        } else if (!"code".equals(p.one("response_type"))) {
            query = "error=unsupported_response_type";
        } else {
            String code = random();
            mCodes.put(code, new String[]{mData.signedInUser, redirect, p.one("scope") != null ? p.one("scope") : "basic"});
            query = "code=" + code;
        }
        if (state != null) query += "&state=" + URLEncoder.encode(state, "UTF-8");
        Reply r = Reply.of(302);
        r.location = redirect + (redirect.contains("?") ? "&" : "?") + query;
        return r;
    }
}
