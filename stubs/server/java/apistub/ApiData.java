/*
 * Local stand-in for the art site's REST API, used by the tests and the start command (not part of
 * the app): the in-memory state (users, categories, pieces, collection folders, comments, watches),
 * seeded from apistub/seed.json on the class path, and the JSON shapes the app's parser reads.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiData {
    static final class User { String name; JSONObject seed; final List<Folder> folders = new ArrayList<>(); final Set<String> watching = new LinkedHashSet<>(); }
    static final class Folder { String id, name; User owner; final List<String> items = new ArrayList<>(); }
    static final class Piece { String id, path; JSONObject seed; User author; int baseFaves; boolean journal, mature; long time; final List<String> tags = new ArrayList<>(); }
    static final class Comment { String id, on, parent, body, posted; User user; }
    static final class Category { String path, title, parent; final List<Category> children = new ArrayList<>(); }

    final Map<String, User> users = new LinkedHashMap<>();        // by lower-case username
    final Map<String, Piece> pieces = new LinkedHashMap<>();
    final Map<String, Folder> folders = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();             // in the order they were posted
    final Map<String, Category> categories = new LinkedHashMap<>(); // by catpath, "/" is the root
    final JSONObject client;
    final String signedInUser;
    private static final Map<String, int[]> sImages = new HashMap<>(); // name -> width, height, bytes

    ApiData() throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(resource("seed.json"), "UTF-8"));
        client = seed.getJSONObject("client");
        signedInUser = seed.getString("signed_in_user");
        Category root = new Category();
        root.path = "/";
        categories.put("/", root);
        addCategories(root, seed.getJSONArray("categories"));
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            User u = new User();
            u.seed = us.getJSONObject(i);
            u.name = u.seed.getString("username");
            users.put(u.name.toLowerCase(), u);
        }
        JSONArray ds = seed.getJSONArray("deviations");
        for (int i = 0; i < ds.length(); i++) {
            Piece p = new Piece();
            p.seed = ds.getJSONObject(i);
            p.id = p.seed.getString("deviationid");
            p.author = user(p.seed.getString("author"));
            p.journal = p.seed.has("excerpt");
            p.mature = p.seed.optBoolean("is_mature");
            p.time = p.seed.getLong("published_time");
            p.path = p.seed.getString("category_path");
            for (int j = 0; j < p.seed.getJSONArray("tags").length(); j++) p.tags.add(p.seed.getJSONArray("tags").getString(j));
            pieces.put(p.id, p);
        }
        for (User u : users.values()) {
            JSONArray fs = u.seed.getJSONArray("folders");
            for (int i = 0; i < fs.length(); i++) {
                Folder f = new Folder();
                f.id = fs.getJSONObject(i).getString("folderid");
                f.name = fs.getJSONObject(i).getString("name");
                f.owner = u;
                JSONArray items = fs.getJSONObject(i).getJSONArray("items");
                for (int j = 0; j < items.length(); j++) f.items.add(items.getString(j));
                u.folders.add(f);
                folders.put(f.id, f);
            }
            JSONArray ws = u.seed.getJSONArray("watching");
            for (int i = 0; i < ws.length(); i++) u.watching.add(ws.getString(i).toLowerCase());
        }
        // The seed's favourites is the total at start; fans outside the seeded users make up the rest.
        for (Piece p : pieces.values()) p.baseFaves = Math.max(0, p.seed.getInt("favourites") - holders(p));
        JSONArray cs = seed.getJSONArray("comments");
        for (int i = 0; i < cs.length(); i++) {
            JSONObject o = cs.getJSONObject(i);
            Comment c = new Comment();
            c.id = o.getString("commentid");
            c.on = o.getString("on");
            c.parent = o.optString("parentid", null);
            c.user = user(o.getString("user"));
            c.body = o.getString("body");
            c.posted = o.getString("posted");
            comments.add(c);
        }
    }

    private void addCategories(Category parent, JSONArray array) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            Category c = new Category();
            c.path = array.getJSONObject(i).getString("catpath");
            c.title = array.getJSONObject(i).getString("title");
            c.parent = parent.path;
            parent.children.add(c);
            categories.put(c.path, c);
            addCategories(c, array.getJSONObject(i).optJSONArray("children"));
        }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = ApiData.class.getResourceAsStream("/apistub/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Width, height and size of a placeholder PNG named by its URL (read from the PNG header). */
    static synchronized int[] image(String url) throws IOException {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int[] d = sImages.get(name);
        if (d == null) {
            byte[] b = resource("img/" + name);
            d = new int[]{int32(b, 16), int32(b, 20), b.length};
            sImages.put(name, d);
        }
        return d;
    }

    private static int int32(byte[] b, int at) {
        return (b[at] & 255) << 24 | (b[at + 1] & 255) << 16 | (b[at + 2] & 255) << 8 | (b[at + 3] & 255);
    }

    User user(String name) { return name == null ? null : users.get(name.toLowerCase()); }

    boolean watches(User who, User whom) { return who != null && whom != null && who.watching.contains(whom.name.toLowerCase()); }

    boolean faved(User u, Piece p) {
        if (u == null) return false;
        for (Folder f : u.folders) if (f.items.contains(p.id)) return true;
        return false;
    }

    int holders(Piece p) {
        int n = 0;
        for (User u : users.values()) if (faved(u, p)) n++;
        return n;
    }

    int commentCount(String on) {
        int n = 0;
        for (Comment c : comments) if (c.on.equals(on)) n++;
        return n;
    }

    // ----- JSON shapes -----

    /** A user; with full, also details, geo, profile and stats; with viewer != null, is_watching. */
    JSONObject user(User u, User viewer, boolean withWatch, boolean full) throws JSONException, IOException {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"userid", "username", "usericon", "type"}) o.put(k, u.seed.get(k));
        if (withWatch) o.put("is_watching", watches(viewer, u));
        if (full) {
            o.put("details", u.seed.get("details")).put("geo", u.seed.get("geo"));
            JSONObject prof = new JSONObject(u.seed.getJSONObject("profile").toString());
            Piece pic = pieces.get(u.seed.optString("profile_pic"));
            o.put("profile", pic == null ? prof : prof.put("profile_pic", deviation(pic, viewer, false)));
            int watchers = 0;
            for (User w : users.values()) if (watches(w, u)) watchers++;
            o.put("stats", new JSONObject().put("watchers", watchers).put("friends", u.watching.size()));
        }
        return o;
    }

    JSONObject deviation(Piece p, User viewer, boolean expandWatch) throws JSONException, IOException {
        JSONObject s = p.seed, o = new JSONObject();
        o.put("deviationid", p.id);
        o.put("printid", JSONObject.NULL);
        o.put("url", "https://www.deviantart.com/" + p.author.name + "/art/" + s.getString("title").replace(' ', '-') + "-" + p.id);
        o.put("title", s.getString("title"));
        o.put("category", categories.containsKey(p.path) ? categories.get(p.path).title : "");
        o.put("category_path", p.path);
        o.put("is_favourited", faved(viewer, p));
        // is_deleted is always false and allows_comments always true here, where the real API
        // reports each deviation's own state.
        o.put("is_deleted", false);
        o.put("author", user(p.author, viewer, expandWatch, false));
        o.put("stats", new JSONObject().put("comments", commentCount("deviation/" + p.id))
                .put("favourites", p.baseFaves + holders(p)));
        o.put("published_time", String.valueOf(p.time));
        o.put("allows_comments", true);
        if (p.journal) {
            o.put("excerpt", s.getString("excerpt"));
        } else {
            String src = s.getString("src");
            int[] d = image(src);
            o.put("preview", img(src, d));
            o.put("content", img(src, d).put("filesize", d[2]));
            // The preview and all three thumbs are the full-size image each time, while the real
            // API gives scaled copies in smaller sizes.
            o.put("thumbs", new JSONArray().put(img(src, d)).put(img(src, d)).put(img(src, d)));
        }
        o.put("is_mature", p.mature);
        o.put("is_downloadable", s.optBoolean("is_downloadable", true));
        return o;
    }

    private static JSONObject img(String src, int[] d) throws JSONException {
        return new JSONObject().put("src", src).put("height", d[1]).put("width", d[0]).put("transparency", false);
    }

    JSONObject metadata(Piece p, boolean submission, boolean stats) throws JSONException, IOException {
        JSONObject s = p.seed, o = new JSONObject();
        o.put("deviationid", p.id);
        o.put("description", s.getString("description"));
        o.put("license", s.optString("license", "No License"));
        JSONArray tags = new JSONArray();
        for (String t : p.tags) tags.put(new JSONObject().put("tag_name", t).put("sponsor", "").put("sponsored", false));
        o.put("tags", tags);
        if (submission) {
            JSONObject sub = new JSONObject()
                    .put("creation_time", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date(p.time * 1000)))
                    .put("category", p.path);
            if (!p.journal) {
                int[] d = image(s.getString("src"));
                sub.put("file_size", (d[2] + 1023) / 1024 + " KB").put("resolution", d[0] + "x" + d[1]);
            }
            o.put("submission", sub);
        }
        if (stats) {
            o.put("stats", new JSONObject().put("views", s.getInt("views")).put("views_today", s.getInt("views_today"))
                    .put("favourites", p.baseFaves + holders(p)).put("comments", commentCount("deviation/" + p.id))
                    .put("downloads", s.getInt("downloads")).put("downloads_today", s.getInt("downloads_today")));
        }
        return o;
    }

    JSONObject comment(Comment c) throws JSONException, IOException {
        int replies = 0;
        for (Comment r : comments) if (c.id.equals(r.parent)) replies++;
        // hidden is always null here; the real API names why a hidden comment was hidden.
        return new JSONObject().put("commentid", c.id).put("parentid", c.parent == null ? JSONObject.NULL : c.parent)
                .put("posted", c.posted).put("replies", replies).put("hidden", JSONObject.NULL)
                .put("body", c.body).put("user", user(c.user, null, false, false));
    }

    JSONObject profile(User u, User viewer) throws JSONException, IOException {
        JSONObject prof = u.seed.getJSONObject("profile"), geo = u.seed.getJSONObject("geo"), o = new JSONObject();
        o.put("user", user(u, viewer, true, true));
        o.put("is_watching", watches(viewer, u));
        for (String k : new String[]{"profile_url", "user_is_artist", "artist_level", "artist_specialty", "real_name", "tagline", "website", "cover_photo"})
            o.put(k, prof.get(k));
        o.put("country", geo.get("country"));
        o.put("countryid", geo.get("countryid"));
        o.put("bio", u.seed.getString("bio"));
        Piece pic = pieces.get(u.seed.optString("profile_pic"));
        if (pic != null) o.put("profile_pic", deviation(pic, viewer, false));
        int works = 0, faves = 0, written = 0;
        for (Piece p : pieces.values()) {
            if (p.author == u && !p.journal) works++;
            if (faved(u, p)) faves++;
        }
        for (Comment c : comments) if (c.user == u) written++;
        o.put("stats", new JSONObject().put("user_deviations", works).put("user_favourites", faves)
                .put("user_comments", written).put("profile_comments", commentCount("profile/" + u.name.toLowerCase()))
                .put("profile_pageviews", u.seed.getInt("profile_pageviews")));
        return o;
    }
}
