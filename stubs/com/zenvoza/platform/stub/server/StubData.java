/*
 * Stand-in for the game centre's backend: the data the stand-in server keeps (loaded from
 * seed.json, changed by the commands), the JSON helpers and the views that turn stored records into
 * the shapes the app's parsers read.
 */
package com.zenvoza.platform.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Reads seed.json once in the constructor, puts the server base in front of its /static/, /files/
 * and /web/ strings, and keeps each array made only of objects as a table whose rows get addtime
 * from their ago hours. It then hashes seeded passwords with MD5 and builds, for each game with a
 * size and for selfApp, a zip of seeded random bytes whose path and MD5 become downloadurl and
 * filehash. Commands read and change the tables through t, find, where and insert. The view
 * methods recount likes, favourites, follows and replies from those tables on each call, and page
 * cuts a list by page or lastid.
 */
class StubData {
    static final String SEED = "com/zenvoza/platform/stub/server/seed.json";

    final String base;
    final long start = System.currentTimeMillis() / 1000;
    final JsonObject seed;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();      // "/files/x.apk", "/files/video/x.mp4" and "/uploads/x.jpg"
    final Map<String, String> smsCodes = new HashMap<>();   // "mobile" and "mobile#type" -> code
    final JsonObject selfApp;

    StubData(String base) {
        this.base = base;
        seed = parse(new String(read("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        resolve(seed);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                if (!r.isJsonObject()) break;
                JsonObject o = r.getAsJsonObject();
                o.addProperty("addtime", o.has("ago") ? start - l(o, "ago") * 3600 : start);
                o.remove("ago");
                rows.add(o);
            }
            if (rows.size() == e.getValue().getAsJsonArray().size()) tables.put(e.getKey(), rows);
        }
        for (JsonObject u : t("users")) u.addProperty("pwd", md5(s(u, "pwd")));
        for (JsonObject a : t("apps")) makeApk(a);
        byte[] video = read("video.mp4");
        for (JsonObject a : t("apps")) {
            String media = s(a.getAsJsonObject("media"), "url");
            if (media.startsWith(base + "/files/")) files.put(media.substring(base.length()), video);
        }
        selfApp = seed.getAsJsonObject("selfupdate").getAsJsonObject("app");
        makeApk(selfApp);
    }

    /** seed.json or a file beside it (video.mp4), from the class path, beside -Dstub.seed or under stubs/. */
    private static byte[] read(String name) {
        try {
            String res = SEED.replace("seed.json", name);
            InputStream in = StubData.class.getClassLoader() == null ? null : StubData.class.getClassLoader().getResourceAsStream(res);
            String path = System.getProperty("stub.seed");
            if (in == null && path != null) in = new FileInputStream(res.equals(SEED) ? new File(path) : new File(new File(path).getAbsoluteFile().getParentFile(), name));
            for (File dir = new File(".").getAbsoluteFile(); in == null && dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/" + res);
                if (f.isFile()) in = new FileInputStream(f);
            }
            if (in == null) throw new IOException(name + " not found: set -Dstub.seed=PATH");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Puts the server's address in front of the seed's own paths. */
    private void resolve(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int j = 0; j < a.size(); j++) {
                JsonElement v = a.get(j);
                if (isOwnPath(v)) a.set(j, new JsonPrimitive(base + v.getAsString()));
                else resolve(v);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (isOwnPath(en.getValue())) en.setValue(new JsonPrimitive(base + en.getValue().getAsString()));
                else resolve(en.getValue());
            }
        }
    }

    private static boolean isOwnPath(JsonElement v) {
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return false;
        String s = v.getAsString();
        return s.startsWith("/static/") || s.startsWith("/files/") || s.startsWith("/web/");
    }

    /** A small zip standing in for the game's APK; its MD5 is the download key. */
    private void makeApk(JsonObject a) {
        if (i(a, "status") == 4 || l(a, "apksize") <= 0) return;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("<manifest package=\"" + s(a, "packagename") + "\" versionCode=\"" + s(a, "versioncode")
                    + "\" versionName=\"" + s(a, "versionname") + "\"/>").getBytes(StandardCharsets.UTF_8));
            ZipEntry payload = new ZipEntry("assets/payload.bin");
            payload.setTime(0);
            zip.putNextEntry(payload);
            byte[] fill = new byte[(int) l(a, "apksize")];
            new Random(s(a, "packagename").hashCode()).nextBytes(fill);
            zip.write(fill);
            zip.close();
            String path = "/files/" + s(a, "packagename") + "-" + s(a, "versioncode") + ".apk";
            files.put(path, bytes.toByteArray());
            a.addProperty("downloadurl", base + path);
            a.addProperty("filehash", md5(bytes.toByteArray()));
            a.addProperty("size", bytes.size());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k).trim();
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int j = 0; j < kv.length; j += 2) put(o, (String) kv[j], kv[j + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static <T> JsonArray arr(List<T> items, Function<T, ? extends JsonElement> view) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(view.apply(t));
        return a;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) out.add(v.getAsString());
        return out;
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The star sign of a "yyyy-MM-dd" birthday, named as the app's date picker names it; "" without a date. */
    static String astro(String birthday) {
        try {
            java.time.LocalDate d = java.time.LocalDate.parse(birthday);
            int m = d.getMonthValue() - 1;
            String[] signs = "摩羯座 水瓶座 双鱼座 白羊座 金牛座 双子座 巨蟹座 狮子座 处女座 天秤座 天蝎座 射手座 摩羯座".split(" ");
            return signs[d.getDayOfMonth() < new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[m] ? m : m + 1];
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String format(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sec * 1000));
    }

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : t(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    int count(String table, Predicate<JsonObject> p) {
        return (int) t(table).stream().filter(p).count();
    }

    String nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, l(o, key));
        return String.valueOf(max + 1);
    }

    /** Adds a row with a fresh id and the current time. */
    JsonObject insert(String table, String idKey, JsonObject row) {
        if (idKey != null) row.addProperty(idKey, nextId(table, idKey));
        row.addProperty("addtime", now());
        t(table).add(row);
        return row;
    }

    static String uid(JsonObject u) {
        return u == null ? "" : s(u, "uid");
    }

    // ---------------------------------------------------------------- paging

    /**
     * PageResult: page (1-based), pagesize, hasnext, lastid (id of the last item returned; the
     * next page starts after it when the client passes it back), list, servertime.
     */
    JsonObject page(JsonObject p, List<JsonObject> rows, String idKey, Function<JsonObject, JsonElement> view) {
        int page = Math.max(1, i(p, "page"));
        int size = i(p, "pagesize") > 0 ? i(p, "pagesize") : 10;
        String last = s(p, "lastid");
        int from = (page - 1) * size;
        if (page > 1 && !last.isEmpty() && !"0".equals(last)) {
            for (int j = 0; j < rows.size(); j++) {
                String id = idKey == null ? String.valueOf(j + 1) : s(rows.get(j), idKey);
                if (last.equals(id)) from = j + 1;
            }
        }
        from = Math.min(from, rows.size());
        int to = Math.min(from + size, rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) list.add(view.apply(r));
        String lastId = to == from ? "" : idKey == null ? String.valueOf(to) : s(rows.get(to - 1), idKey);
        return obj("page", page, "pagesize", size, "hasnext", to < rows.size() ? 1 : 0, "lastid", lastId,
                "list", list, "servertime", now());
    }

    // ---------------------------------------------------------------- counters

    int likes(int type, String id, int likeType) {
        return count("likes", o -> i(o, "type") == type && id.equals(s(o, "conid")) && i(o, "liketype") == likeType);
    }

    int myLike(JsonObject me, int type, String id) {
        for (JsonObject o : t("likes"))
            if (i(o, "type") == type && id.equals(s(o, "conid")) && s(o, "uid").equals(uid(me))) return i(o, "liketype");
        return 0;
    }

    JsonObject favorite(JsonObject me, int type, String id) {
        for (JsonObject o : t("favorites"))
            if (i(o, "type") == type && id.equals(s(o, "conid")) && s(o, "uid").equals(uid(me))) return o;
        return null;
    }

    int favs(int type, String id) {
        return count("favorites", o -> i(o, "type") == type && id.equals(s(o, "conid")));
    }

    boolean follows(String from, String to) {
        return !from.isEmpty() && count("follows", o -> s(o, "uid").equals(from) && s(o, "fuid").equals(to)) > 0;
    }

    int isFollow(JsonObject me, String to) {
        if (!follows(uid(me), to)) return 0;
        return follows(to, uid(me)) ? 2 : 1;
    }

    // ---------------------------------------------------------------- views

    JsonObject user(String id) {
        return find("users", "uid", id);
    }

    JsonObject userBrief(JsonObject u) {
        if (u == null) return null;
        return obj("uid", s(u, "uid"), "username", s(u, "username"), "nickname", s(u, "nickname"),
                "headurl", s(u, "headurl"), "sex", i(u, "sex"), "vtype", i(u, "vtype"), "vname", s(u, "vname"),
                "signature", s(u, "signature"), "province", s(u, "province"), "city", s(u, "city"));
    }

    JsonObject userBrief(String id) {
        return userBrief(user(id));
    }

    JsonObject userView(JsonObject u, JsonObject me) {
        String id = uid(u);
        JsonObject o = userBrief(u);
        put(o, "birthday", s(u, "birthday"));
        put(o, "astro", astro(s(u, "birthday")));
        put(o, "regtype", s(u, "regtype"));
        put(o, "addtime", s(u, "addtime"));
        put(o, "idbind", i(u, "idbind"));
        put(o, "follows", count("follows", f -> s(f, "uid").equals(id)));
        put(o, "fans", count("follows", f -> s(f, "fuid").equals(id)));
        put(o, "belikes", count("likes", x -> i(x, "liketype") == 2 && id.equals(authorOf(i(x, "type"), s(x, "conid")))));
        put(o, "app_favs", count("favorites", f -> s(f, "uid").equals(id) && i(f, "type") == 2000));
        put(o, "app_comments", count("reviews", r -> s(r, "uid").equals(id)));
        put(o, "app_appoints", count("subscriptions", r -> s(r, "uid").equals(id)));
        put(o, "topic_pubs", count("topics", r -> s(r, "uid").equals(id)));
        put(o, "topic_favs", count("favorites", f -> s(f, "uid").equals(id) && i(f, "type") == 3000));
        put(o, "topic_replys", count("comments", r -> s(r, "uid").equals(id)));
        put(o, "isfollow", isFollow(me, id));
        if (id.equals(uid(me))) {
            put(o, "mobile", s(u, "mobile"));
            put(o, "token", s(u, "token"));
        }
        return o;
    }

    /** The author of a liked thing, for the like counters and the like messages. */
    String authorOf(int type, String id) {
        String table = type == 2001 ? "reviews" : type == 2002 ? "reviewreplies" : type == 3000 ? "topics"
                : type == 3001 ? "comments" : type == 3002 ? "replies" : null;
        String key = type == 2001 || type == 3001 ? "commentid" : type == 3000 ? "topicid" : "replyid";
        return table == null ? "" : s(find(table, key, id), "uid");
    }

    static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.");

    /** ImageInfo {s, b, w, h} from a stored image (a URL or an ImageInfo object). */
    JsonObject image(JsonElement e) {
        if (e.isJsonObject()) return e.getAsJsonObject();
        String url = e.getAsString();
        Matcher m = SIZE.matcher(url);
        boolean sized = m.find();
        return obj("s", url, "b", url, "w", sized ? Integer.parseInt(m.group(1)) : 96, "h", sized ? Integer.parseInt(m.group(2)) : 96);
    }

    JsonArray images(JsonElement list) {
        JsonArray a = new JsonArray();
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) a.add(image(e));
        return a;
    }

    JsonObject app(String id) {
        return "900".equals(id) ? selfApp : find("apps", "appid", id);
    }

    float score(JsonObject a) {
        List<JsonObject> rs = where("reviews", r -> s(r, "appid").equals(s(a, "appid")));
        if (rs.isEmpty()) return (float) Double.parseDouble("0" + s(a, "score"));
        double sum = 0;
        for (JsonObject r : rs) sum += Double.parseDouble(s(r, "score").isEmpty() ? "0" : s(r, "score"));
        return Math.round(sum / rs.size() * 10) / 10f;
    }

    /** AppInfo; the detail adds screenshots, gifts, servers, the forum group and the caller's state. */
    JsonObject appView(JsonObject a, JsonObject me, boolean full) {
        if (a == null) return null;
        String id = s(a, "appid");
        JsonObject o = a.deepCopy();
        for (String k : new String[]{"tags", "classid", "typeids", "screenshots", "servers", "apksize", "addtime", "score"}) o.remove(k);
        if (!o.has("flag")) o.add("flag", new JsonArray());
        // a game without a forum section has an empty gid
        put(o, "gid", s(a, "gid"));
        put(o, "addtime", s(a, "addtime"));
        put(o, "updatetime", format(l(a, "addtime")));
        put(o, "score", score(a));
        put(o, "comments", count("reviews", r -> s(r, "appid").equals(id)));
        put(o, "favs", favs(2000, id));
        put(o, "appoints", i(a, "appoints") + count("subscriptions", r -> s(r, "appid").equals(id)));
        put(o, "topics", s(a, "gid").isEmpty() ? 0 : count("topics", r -> s(r, "gid").equals(s(a, "gid"))));
        JsonArray tags = new JsonArray();
        for (String tag : strings(a.get("tags"))) {
            JsonObject ti = find("tags", "tagid", tag);
            if (ti != null) tags.add(ti);
        }
        o.add("taglist", tags);
        put(o, "catename", s(find("classes", "id", s(a, "classid")), "name"));
        put(o, "isfavorite", favorite(me, 2000, id) != null ? "1" : "0");
        put(o, "isappoint", count("subscriptions", r -> s(r, "appid").equals(id) && s(r, "uid").equals(uid(me))) > 0 ? 1 : 0);
        if (a.has("servers")) o.add("serverlist", servers(a));
        if (full) {
            put(o, "content", s(a, "intro"));
            o.add("screenshot", images(a.get("screenshots")));
            o.add("giftlist", arr(where("gifts", g -> s(g, "gameid").equals(id)), g -> giftView(g, me)));
            int[] stars = new int[6];
            for (JsonObject r : where("reviews", r -> s(r, "appid").equals(id)))
                stars[Math.max(1, Math.min(5, Math.round(Float.parseFloat(s(r, "score").isEmpty() ? "0" : s(r, "score")) / 2)))]++;
            o.add("score_info", obj("one", stars[1], "two", stars[2], "three", stars[3], "four", stars[4], "five", stars[5]));
            o.add("shareinfo", obj("title", s(a, "title"), "intro", s(a, "summary"), "img", s(a, "icon"), "url", s(a, "downloadurl")));
            JsonObject g = find("groups", "gid", s(a, "gid"));
            if (g != null) o.add("groupinfo", groupView(g, me));
        }
        return o;
    }

    JsonObject appView(String id, JsonObject me) {
        return appView(app(id), me, false);
    }

    /** ServerInfo list; the seed gives each server's opening hour relative to today's midnight. */
    JsonArray servers(JsonObject a) {
        long day = start - (start + 8 * 3600) % 86400;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("servers")) {
            JsonObject sv = e.getAsJsonObject();
            long time = day + l(sv, "hour") * 3600;
            list.add(obj("gameid", s(a, "appid"), "serverid", s(sv, "serverid"), "servername", s(sv, "servername"),
                    "cpserverid", s(sv, "cpserverid"), "datetip", format(time).substring(5), "time", time, "state", time <= now() ? 1 : 0));
        }
        list.sort((x, y) -> Long.compare(l(x, "time"), l(y, "time")));
        return arr(list, x -> x);
    }

    JsonObject giftView(JsonObject g, JsonObject me) {
        JsonObject o = g.deepCopy();
        o.remove("codes");
        o.remove("issued");
        o.remove("addtime");
        int issued = g.has("issued") ? g.getAsJsonArray("issued").size() : 0;
        put(o, "totalnumber", g.getAsJsonArray("codes").size() + issued);
        put(o, "leftnumber", g.getAsJsonArray("codes").size());
        put(o, "taohaonumber", i(g, "taohaonumber"));
        put(o, "card", myCard(g, me));
        // 2 the caller holds a code, 5 expired, 1 codes left, 4 only handed-out codes to pick from, 3 none
        int left = g.getAsJsonArray("codes").size();
        put(o, "state", myCard(g, me) != null ? 2 : i(g, "state") == 5 ? 5 : left > 0 ? 1 : issued > 0 ? 4 : 3);
        return o;
    }

    String myCard(JsonObject g, JsonObject me) {
        if (me != null && g.has("issued"))
            for (JsonElement e : g.getAsJsonArray("issued"))
                if (s(e.getAsJsonObject(), "uid").equals(uid(me))) return s(e.getAsJsonObject(), "code");
        return null;
    }

    JsonObject groupView(JsonObject g, JsonObject me) {
        String gid = s(g, "gid");
        List<String> managers = strings(g.get("managers"));
        JsonArray mgr = new JsonArray();
        for (String m : managers) if (user(m) != null) mgr.add(userBrief(m));
        return obj("gid", gid, "typeid", i(g, "typeid"), "appid", s(g, "appid"), "title", s(g, "title"), "intro", s(g, "intro"),
                "icon", s(g, "icon"), "topics", count("topics", x -> s(x, "gid").equals(gid)), "favs", favs(3010, gid),
                "elites", count("topics", x -> s(x, "gid").equals(gid) && strings(x.get("flag")).contains("elite")),
                "flag", new JsonArray(), "addtime", i(g, "addtime"), "formattime", format(l(g, "addtime")), "status", 1,
                "isfavorite", favorite(me, 3010, gid) != null ? 1 : 0, "manager_uids", arr(managers, JsonPrimitive::new), "managers", mgr);
    }

    static String text(String html) {
        String t = html.replaceAll("<[^>]*>", "").trim();
        return t.length() > 100 ? t.substring(0, 100) : t;
    }

    JsonArray appList(JsonElement ids, JsonObject me) {
        JsonArray a = new JsonArray();
        for (String id : strings(ids)) if (app(id) != null) a.add(appView(id, me));
        return a;
    }

    JsonObject topicView(JsonObject t, JsonObject me) {
        String id = s(t, "topicid");
        JsonObject labels = seed.getAsJsonObject("flaglabels");
        JsonObject flagInfo = new JsonObject();
        for (String f : strings(t.get("flag"))) put(flagInfo, f, labels.has(f) ? s(labels, f) : f);
        JsonObject g = find("groups", "gid", s(t, "gid"));
        return obj("topicid", id, "gid", s(t, "gid"), "uid", s(t, "uid"), "title", s(t, "title"), "intro", text(s(t, "content")),
                "content", s(t, "content"), "images", images(t.get("images")), "applist", appList(t.get("appids"), me),
                "favs", favs(3000, id), "likes", likes(3000, id, 2), "unlikes", likes(3000, id, 3), "liketype", myLike(me, 3000, id),
                "comments", count("comments", c -> s(c, "topicid").equals(id)), "hits", i(t, "hits"),
                "flag", t.has("flag") ? t.get("flag") : new JsonArray(), "addtime", i(t, "addtime"), "status", 1,
                "formattime", format(l(t, "addtime")), "isfavorite", favorite(me, 3000, id) != null ? 1 : 0, "flaginfo", flagInfo,
                "userinfo", userBrief(s(t, "uid")), "groupinfo", groupBrief(g),
                "shareinfo", obj("title", s(t, "title"), "intro", text(s(t, "content")), "img", "", "url", ""));
    }

    /** The section a post or comment belongs to, with its managers' uids (they may pin and delete). */
    JsonObject groupBrief(JsonObject g) {
        return g == null ? null : obj("gid", s(g, "gid"), "title", s(g, "title"), "icon", s(g, "icon"), "appid", s(g, "appid"),
                "manager_uids", g.get("managers"));
    }

    /** Forum comment (Comment); the list view carries its first replies. */
    JsonObject commentView(JsonObject c, JsonObject me, boolean withReplies) {
        String id = s(c, "commentid");
        JsonObject t = find("topics", "topicid", s(c, "topicid"));
        JsonObject o = obj("commentid", id, "id", id, "parentid", "0", "topicid", s(c, "topicid"), "gid", s(c, "gid"), "uid", s(c, "uid"),
                "content", s(c, "content"), "intro", text(s(c, "content")), "images", images(c.get("images")), "applist", appList(c.get("appids"), me),
                "score", 0, "likes", likes(3001, id, 2), "unlikes", likes(3001, id, 3), "liketype", myLike(me, 3001, id),
                "replys", count("replies", r -> s(r, "commentid").equals(id)), "model", s(c, "model"), "ip", "", "addtime", s(c, "addtime"),
                "updatetime", s(c, "addtime"), "status", 1, "formattime", format(l(c, "addtime")), "userinfo", userBrief(s(c, "uid")),
                "floor", i(c, "floor"), "groupinfo", groupBrief(find("groups", "gid", s(c, "gid"))), "topicinfo", t == null ? null : obj("topicid", s(t, "topicid"), "gid", s(t, "gid"), "uid", s(t, "uid"), "title", s(t, "title")));
        if (withReplies) {
            List<JsonObject> rs = where("replies", r -> s(r, "commentid").equals(id));
            o.add("replylist", arr(rs.subList(0, Math.min(3, rs.size())), r -> replyView(r, me)));
        }
        return o;
    }

    JsonObject replyView(JsonObject r, JsonObject me) {
        String id = s(r, "replyid");
        JsonObject parent = find("replies", "replyid", s(r, "parentid"));
        JsonObject o = obj("replyid", id, "commentid", s(r, "commentid"), "parentid", s(r, "parentid"), "topicid", s(r, "topicid"),
                "gid", s(r, "gid"), "uid", s(r, "uid"), "content", s(r, "content"), "likes", likes(3002, id, 2), "liketype", myLike(me, 3002, id),
                "ip", "", "addtime", l(r, "addtime"), "status", 1, "formattime", format(l(r, "addtime")), "userinfo", userBrief(s(r, "uid")));
        if (parent != null) {
            o.add("parentinfo", obj("replyid", s(parent, "replyid"), "uid", s(parent, "uid"), "content", s(parent, "content"), "userinfo", userBrief(s(parent, "uid"))));
            o.add("to_userinfo", userBrief(s(parent, "uid")));
        }
        return o;
    }

    /** Game review (GameComment). */
    JsonObject reviewView(JsonObject r, JsonObject me, boolean withApp) {
        String id = s(r, "commentid");
        return obj("commentid", id, "appid", s(r, "appid"), "uid", s(r, "uid"), "content", s(r, "content"), "status", 1, "funs", likes(2001, id, 1),
                "likes", likes(2001, id, 2), "unlikes", likes(2001, id, 3), "replys", count("reviewreplies", x -> s(x, "commentid").equals(id)),
                "awards", i(r, "awards"), "score", Float.parseFloat(s(r, "score").isEmpty() ? "0" : s(r, "score")), "model", s(r, "model"),
                "addtime", s(r, "addtime"), "formattime", format(l(r, "addtime")), "liketype", myLike(me, 2001, id),
                "userinfo", userBrief(s(r, "uid")), "appinfo", withApp ? appView(s(r, "appid"), me) : null);
    }

    /** Reply to a game review (GameReply). */
    JsonObject reviewReplyView(JsonObject r, JsonObject me) {
        String id = s(r, "replyid");
        JsonObject parent = find("reviewreplies", "replyid", s(r, "parentid"));
        JsonObject review = find("reviews", "commentid", s(r, "commentid"));
        JsonObject o = obj("replyid", id, "commentid", s(r, "commentid"), "parentid", s(r, "parentid"), "appid", s(r, "appid"), "uid", s(r, "uid"),
                "content", s(r, "content"), "likes", likes(2002, id, 2), "unlikes", likes(2002, id, 3),
                "replys", count("reviewreplies", x -> s(x, "parentid").equals(id)), "ip", "", "addtime", s(r, "addtime"), "status", "1",
                "formattime", format(l(r, "addtime")), "liketype", myLike(me, 2002, id), "userinfo", userBrief(s(r, "uid")),
                "commoninfo", review == null ? null : reviewView(review, me, false));
        if (parent != null) {
            o.add("parentinfo", obj("replyid", s(parent, "replyid"), "uid", s(parent, "uid"), "content", s(parent, "content"), "userinfo", userBrief(s(parent, "uid"))));
            o.add("to_userinfo", userBrief(s(parent, "uid")));
        }
        return o;
    }

    JsonObject coterieView(JsonObject c, JsonObject me) {
        String id = s(c, "coterieid");
        return obj("coterieid", l(c, "coterieid"), "title", s(c, "title"), "introduce", s(c, "introduce"), "imageurl", s(c, "imageurl"),
                "createtime", l(c, "addtime"), "formattime", format(l(c, "addtime")), "classid", i(c, "classid"), "authoruserid", l(c, "authoruserid"),
                "praisenum", count("coteriepraises", x -> s(x, "coterieid").equals(id)),
                "commentnum", count("coteriecomments", x -> s(x, "coterieid").equals(id)), "width", i(c, "width"), "height", i(c, "height"),
                "showtype", i(c, "showtype"), "ispraised", count("coteriepraises", x -> s(x, "coterieid").equals(id) && s(x, "uid").equals(uid(me))) > 0 ? 1 : 0,
                "imagelist", images(c.get("images")), "url", s(c, "url"), "appinfo", appView(s(c, "appid"), me),
                "userinfo", userBrief(s(c, "authoruserid")), "shareinfo", obj("title", s(c, "title"), "intro", s(c, "introduce"), "img", s(c, "imageurl"), "url", s(c, "url")));
    }

    /** The chain of coterie comment ids from the thread's root down to the given comment. */
    List<Long> chain(JsonObject c) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject x = c; x != null && ids.size() < 100; x = l(x, "parentid") == 0 ? null : find("coteriecomments", "commentid", s(x, "parentid")))
            ids.add(0, l(x, "commentid"));
        return ids;
    }

    JsonObject commentInfoView(JsonObject c, JsonObject me) {
        String id = s(c, "commentid");
        int praises = count("commentpraises", x -> s(x, "commentid").equals(id));
        return obj("coterieid", l(c, "coterieid"), "commentid", l(c, "commentid"), "content", s(c, "content"), "createtime", l(c, "addtime"),
                "formattime", format(l(c, "addtime")), "praisenum", praises, "floornum", chain(c).size(), "userinfo", userBrief(s(c, "uid")),
                "ispraised", count("commentpraises", x -> s(x, "commentid").equals(id) && s(x, "uid").equals(uid(me))) > 0 ? 1 : 0,
                "gainpoints", i(c, "gainpoints"), "isding", 0);
    }

    /**
     * TopicReply {replypath, hidden}: a chain of more than 4 floors carries only its first two and
     * last two ids and hidden 1; the client asks for the rest with 400090.
     */
    JsonObject threadView(JsonObject c) {
        List<Long> path = chain(c);
        boolean hide = path.size() > 4;
        if (hide) {
            List<Long> shown = new ArrayList<>(path.subList(0, 2));
            shown.addAll(path.subList(path.size() - 2, path.size()));
            path = shown;
        }
        return obj("replypath", arr(path, JsonPrimitive::new), "hidden", hide ? 1 : 0);
    }

    JsonObject adView(JsonObject ad, JsonObject me) {
        JsonObject o = ad.deepCopy();
        for (String k : new String[]{"placeid", "appid", "coterieid", "addtime"}) o.remove(k);
        put(o, "appinfo", appView(s(ad, "appid"), me));
        JsonObject c = find("coteries", "coterieid", s(ad, "coterieid"));
        if (c != null) o.add("coterieinfo", coterieView(c, me));
        return o;
    }

    JsonObject ad(String adid, JsonObject me) {
        JsonObject ad = find("ads", "adid", adid);
        return ad == null ? null : adView(ad, me);
    }

    JsonObject eventView(JsonObject e) {
        return obj("eventid", s(e, "eventid"), "title", s(e, "title"), "intro", s(e, "intro"), "img", s(e, "img"), "banner", s(e, "banner"),
                "bgcolor", s(e, "bgcolor"), "textcolor", s(e, "textcolor"),
                "shareinfo", obj("title", s(e, "title"), "intro", s(e, "intro"), "img", s(e, "img"), "url", ""));
    }

    /** HomeSection: a titled block of games, banners or players. */
    JsonObject sectionView(JsonObject sec, JsonObject me) {
        JsonObject o = obj("typeid", s(sec, "typeid"), "tagid", s(sec, "tagid"), "title", s(sec, "title"), "type", s(sec, "type"),
                "showtype", i(sec, "showtype"), "jumpdata", sec.get("jumpdata"), "applist", appList(sec.get("appids"), me));
        JsonArray ads = new JsonArray(), users = new JsonArray();
        for (String id : strings(sec.get("adids"))) if (ad(id, me) != null) ads.add(ad(id, me));
        for (String id : strings(sec.get("uids"))) if (user(id) != null) users.add(userView(user(id), me));
        o.add("bannerlist", ads);
        o.add("userlist", users);
        return o;
    }

    JsonObject noticeView(JsonObject n, JsonObject me) {
        return obj("noticeid", s(n, "noticeid"), "uid", s(n, "uid"), "type", s(n, "type"), "conid", s(n, "conid"), "contype", s(n, "contype"),
                "title", s(n, "title"), "intro", s(n, "intro"), "excontent", s(n, "excontent"), "jumpdata", n.get("jumpdata"),
                "status", s(n, "status").isEmpty() ? "0" : s(n, "status"), "addtime", s(n, "addtime"), "formattime", format(l(n, "addtime")),
                "updatetime", s(n, "addtime"), "fromuserinfo", userBrief(s(n, "fromuid")), "appinfo", appView(s(n, "appid"), me));
    }

    /** Stores a message for a user (1 reply, 2 notice, 3 like, 4 follow); none for one's own acts. */
    void notify(String to, String type, JsonObject from, String title, String intro, JsonObject jump, String appid) {
        if (to.isEmpty() || to.equals(uid(from))) return;
        insert("messages", "noticeid", obj("uid", to, "type", type, "fromuid", uid(from), "title", title, "intro", intro,
                "jumpdata", jump == null ? obj("type", 0, "id", "") : jump, "status", "0", "appid", appid));
    }
}
