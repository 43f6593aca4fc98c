/*
 * Stand-in for the game centre's backend: the cmd batch of /api/v1 (the reply envelope BaseRequest describes)
 * and every command the app's request classes send, computed from StubData.
 */
package com.zenvoza.platform.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static com.zenvoza.platform.stub.server.StubData.arr;
import static com.zenvoza.platform.stub.server.StubData.i;
import static com.zenvoza.platform.stub.server.StubData.l;
import static com.zenvoza.platform.stub.server.StubData.obj;
import static com.zenvoza.platform.stub.server.StubData.put;
import static com.zenvoza.platform.stub.server.StubData.s;
import static com.zenvoza.platform.stub.server.StubData.strings;
import static com.zenvoza.platform.stub.server.StubData.uid;

class StubApi {
    /** A failed command: code and message go into the command's result. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Ctx {
        JsonObject p;
        Map<String, String> q;
        JsonObject me;
        byte[] file;
        String fileName;
    }

    final StubData d;
    private final Random random = new Random();

    StubApi(StubData d) {
        this.d = d;
    }

    /** One batch: {code, msg, servertime, data:[{cmd, code, msg, data}]}, results in request order. */
    String batch(Map<String, String> q, byte[] file, String fileName) {
        JsonArray out = new JsonArray();
        int code = 0;
        String msg = "";
        synchronized (d) {
            try {
                String pd = q.containsKey("paramdata") ? q.get("paramdata").trim() : "";
                // the client signs time, imei, mid, mac, uid, "1", chl and paramdata
                if (!StubData.md5(q.get("time") + q.get("imei") + q.get("mid") + q.get("mac") + q.get("uid") + "1"
                        + q.get("chl") + q.get("paramdata")).equals(q.get("sign"))) throw err(90, "Bad sign");
                JsonArray cmds = pd.isEmpty() ? new JsonArray() : StubData.parse(pd).getAsJsonArray();
                Ctx c = new Ctx();
                c.q = q;
                c.me = d.user(q.get("uid"));
                if (c.me != null && (s(c.me, "token").isEmpty() || !s(c.me, "token").equals(q.get("token")))) c.me = null;
                c.file = file;
                c.fileName = fileName;
                for (JsonElement e : cmds) {
                    c.p = e.getAsJsonObject();
                    int cmd = i(c.p, "cmd");
                    JsonObject r = obj("cmd", cmd, "code", 0, "msg", "");
                    try {
                        JsonElement data = run(cmd, c);
                        r.add("data", data == null ? new JsonPrimitive("") : data);
                    } catch (RuntimeException x) {
                        if (!(x instanceof ApiError)) x.printStackTrace();
                        r.addProperty("code", x instanceof ApiError ? ((ApiError) x).code : 1);
                        r.addProperty("msg", x instanceof ApiError ? x.getMessage() : "Server error: " + x);
                        r.addProperty("data", "");
                    }
                    out.add(r);
                }
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 91;
                msg = "Bad paramdata";
            }
        }
        return obj("code", code, "msg", msg, "servertime", d.now(), "data", out).toString();
    }

    static ApiError err(int code, String msg) {
        return new ApiError(code, msg);
    }

    static JsonObject me(Ctx c) {
        if (c.me == null) throw err(3, "Please log in");
        return c.me;
    }

    /** The user a list is about: fuid when given, else the caller ("" when logged out). */
    static String who(Ctx c) {
        return s(c.p, "fuid").isEmpty() ? uid(c.me) : s(c.p, "fuid");
    }

    static <T> T need(T o, String what) {
        if (o == null) throw err(5, what + " not found");
        return o;
    }

    static Comparator<JsonObject> desc(String key) {
        return (a, b) -> Double.compare(Double.parseDouble("0" + s(b, key).replaceAll("[^0-9.]", "")), Double.parseDouble("0" + s(a, key).replaceAll("[^0-9.]", "")));
    }

    /** Newest first; rows added in the same second keep their insertion order reversed. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        out.sort(desc("addtime"));
        return out;
    }

    List<JsonObject> catalogue() {
        return d.where("apps", a -> i(a, "status") != 0);
    }

    JsonObject appsPage(Ctx c, List<JsonObject> apps) {
        return d.page(c.p, apps, "appid", a -> d.appView(a, c.me, false));
    }

    Set<String> packages(String list) {
        Set<String> out = new HashSet<>();
        if (list.trim().startsWith("[")) {
            for (JsonElement e : StubData.parse(list).getAsJsonArray())
                out.add(e.isJsonObject() ? s(e.getAsJsonObject(), "packagename") : e.getAsString());
        } else {
            out.addAll(Arrays.asList(list.split("[,;|\\s]+")));
        }
        return out;
    }

    void checkCode(String mobile, int type, String code) {
        String want = d.smsCodes.get(mobile + "#" + type);
        if (want == null || !want.equals(code)) throw err(8, "Wrong or expired verification code");
        d.smsCodes.remove(mobile + "#" + type);
    }

    JsonObject account(String name) {
        JsonObject u = d.find("users", "username", name);
        if (u == null) u = d.find("users", "mobile", name);
        return u != null ? u : d.user(name);
    }

    JsonObject login(JsonObject u) {
        if (s(u, "token").isEmpty()) u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return d.userView(u, u);
    }

    JsonObject register(String username, String mobile, String pwd, Ctx c) {
        if (username.isEmpty() || pwd.isEmpty()) throw err(2, "Username and password are required");
        if (account(username) != null || (!mobile.isEmpty() && d.find("users", "mobile", mobile) != null))
            throw err(6, "The account already exists");
        JsonObject u = d.insert("users", "uid", obj("username", username, "mobile", mobile, "pwd", pwd, "nickname", username,
                "headurl", "", "sex", 0, "name", s(c.p, "name"), "idcard", s(c.p, "idcard"),
                "idbind", s(c.p, "idcard").isEmpty() ? 0 : 1, "regtype", mobile.isEmpty() ? "0" : "1",
                "coins", l(d.seed.getAsJsonObject("config"), "registercoin"), "points", 0));
        return login(u);
    }

    void addPoints(JsonObject u, int points, String detail) {
        u.addProperty("points", l(u, "points") + points);
        d.insert("ledger", null, obj("uid", uid(u), "detail", detail));
    }

    /** The day of a run of sign-ins within the rules' cycle (1 to the last target; it starts again after that), 0 for none. */
    int signDay(int keep) {
        int cycle = 1;
        for (JsonElement e : d.seed.getAsJsonObject("signin").getAsJsonArray("rules")) cycle = Math.max(cycle, i(e.getAsJsonObject(), "target"));
        return keep == 0 ? 0 : (keep - 1) % cycle + 1;
    }

    JsonObject signStatus(JsonObject me, int added) {
        String last = s(me, "signlast");
        boolean has = LocalDate.now().toString().equals(last);
        int keep = has || LocalDate.now().minusDays(1).toString().equals(last) ? i(me, "signkeep") : 0;
        int day = signDay(keep);
        JsonArray rules = new JsonArray();
        int toAward = 0, first = 0;
        for (JsonElement e : d.seed.getAsJsonObject("signin").getAsJsonArray("rules")) {
            JsonObject r = e.getAsJsonObject();
            rules.add(obj("target", s(r, "target"), "getpoints", i(r, "getpoints"), "iscomplete", day >= i(r, "target") ? 1 : 0));
            if (i(r, "target") > day && (toAward == 0 || i(r, "target") - day < toAward)) toAward = i(r, "target") - day;
            if (first == 0 || i(r, "target") < first) first = i(r, "target");
        }
        // past the last rule the cycle starts again: the next reward is the first rule's
        if (toAward == 0) toAward = first;
        return obj("signinrules", rules, "usersignin", obj("keepsignin", keep, "hassignin", has ? 1 : 0, "daystoaward", toAward, "addpoints", added));
    }

    JsonObject points(JsonObject u) {
        return obj("coin", i(u, "coins"), "jumpdata", d.seed.getAsJsonObject("jumps").get("points"),
                "points", obj("restpoints", i(u, "points"), "awards", i(u, "awards"), "spreadnum", i(u, "spreadnum")));
    }

    boolean moderator(JsonObject me, String gid) {
        return strings(d.find("groups", "gid", gid) == null ? null : d.find("groups", "gid", gid).get("managers")).contains(uid(me));
    }

    /** Forum deletes: type 0 by the author, type 2 by a moderator of the section. */
    void checkDelete(Ctx c, JsonObject row) {
        JsonObject me = me(c);
        boolean ok = i(c.p, "type") == 2 ? moderator(me, s(row, "gid")) : s(row, "uid").equals(uid(me));
        if (!ok) throw err(4, "No permission");
    }

    void deleteComment(JsonObject cm) {
        d.t("comments").remove(cm);
        d.t("replies").removeIf(r -> s(r, "commentid").equals(s(cm, "commentid")));
    }

    JsonObject withGifts(JsonObject a, JsonObject me, boolean mineOnly) {
        JsonObject o = d.appView(a, me, false);
        List<JsonObject> gifts = d.where("gifts", g -> s(g, "gameid").equals(s(a, "appid")) && (!mineOnly || d.myCard(g, me) != null));
        o.add("giftlist", arr(gifts, g -> d.giftView(g, me)));
        return o;
    }

    JsonObject threads(List<JsonObject> leaves, JsonObject me) {
        JsonArray infos = new JsonArray();
        Set<Long> seen = new HashSet<>();
        for (JsonObject c : leaves)
            for (Long id : d.chain(c))
                if (seen.add(id)) infos.add(d.commentInfoView(d.find("coteriecomments", "commentid", String.valueOf(id)), me));
        return obj("commentinfo", infos, "replylist", arr(leaves, d::threadView));
    }

    JsonElement run(int cmd, Ctx c) {
        JsonObject p = c.p;
        JsonObject seed = d.seed;
        switch (cmd) {
            // ------------------------------------------------------------ system
            case 90010:
                return seed.get("regions");
            case 90020:
                return arr(d.where("ads", a -> i(a, "placeid") == i(p, "placeid")), a -> d.adView(a, c.me));
            case 90021: {
                List<JsonObject> ads = d.where("ads", a -> i(a, "placeid") == i(p, "placeid"));
                return ads.isEmpty() ? null : d.adView(ads.get(0), c.me);
            }
            case 90030:
                return seed.get("config");
            case 90040: {
                JsonObject up = seed.getAsJsonObject("selfupdate");
                String vc = c.q.containsKey("vc") ? c.q.get("vc") : "0";
                if (l(obj("vc", vc), "vc") >= l(up, "versioncode")) throw err(5, "You have the latest version");
                return obj("id", s(up, "id"), "tipsnum", i(up, "tipsnum"), "isforce", i(up, "isforce"), "title", s(up, "title"),
                        "content", s(up, "content"), "downtype", i(up, "downtype"), "appinfo", d.appView(d.selfApp, c.me, false),
                        "downloadurl", s(d.selfApp, "downloadurl"));
            }
            case 90050: {
                long time = l(p, "time") > 100000000000L ? l(p, "time") / 1000 : l(p, "time");
                List<JsonObject> rows = newest(d.where("notices", n -> l(n, "addtime") > time && (!p.has("type") || s(n, "type").equals(s(p, "type")))));
                return arr(rows, n -> obj("noticeid", l(n, "noticeid"), "type", s(n, "type"), "icon", s(n, "icon"), "title", s(n, "title"),
                        "time", l(n, "addtime"), "jumpdata", n.get("jumpdata")));
            }
            case 90080:
                return arr(d.t("slots"), x -> obj("position", i(x, "position"), "state", i(x, "state"), "version", s(x, "version")));
            case 91000: {
                JsonObject reasons = seed.getAsJsonObject("reasons");
                return reasons.has(s(p, "type")) ? reasons.get(s(p, "type")) : reasons.get("default");
            }
            case 91010:
            case 91020:
            case 93000: {
                JsonObject row = p.deepCopy();
                row.addProperty("from", uid(c.me));
                d.insert(cmd == 91010 ? "complaints" : cmd == 91020 ? "feedback" : "errors", null, row);
                return null;
            }
            case 92000:
                d.t("pushclients").removeIf(x -> s(x, "clientid").equals(s(p, "clientid")));
                d.insert("pushclients", null, obj("clientid", s(p, "clientid"), "uid", uid(c.me)));
                return null;
            case 92010:
                d.t("pushclients").removeIf(x -> s(x, "clientid").equals(s(p, "clientid")) && s(x, "uid").equals(s(p, "uid")));
                return null;

            // ------------------------------------------------------------ account
            case 100010:
                return register(s(p, "username"), "", s(p, "pwd"), c);
            case 100020:
                if (s(p, "mobile").isEmpty()) throw err(2, "Mobile number is required");
                checkCode(s(p, "mobile"), 1, s(p, "code"));
                return register(s(p, "mobile"), s(p, "mobile"), s(p, "pwd"), c);
            case 100030: {
                JsonObject u = account(s(p, "username"));
                if (u == null || !s(u, "pwd").equals(s(p, "pwd"))) throw err(7, "Wrong username or password");
                return login(u);
            }
            case 100050: {
                JsonObject u = d.user(s(p, "uid"));
                if (u == null || s(u, "token").isEmpty() || !s(u, "token").equals(s(p, "token"))) throw err(3, "Login expired, please log in again");
                return d.userView(u, u);
            }
            case 103010:
                return arr(d.t("payplans"), x -> obj("paytype", i(x, "paytype"), "state", i(x, "state"), "payrange", x.get("payrange"),
                        "coinrange", x.get("coinrange"), "selectoption", x.get("selectoption")));
            case 100060: {
                JsonObject me = me(c);
                // With a bound phone the app sends that phone and an SMS code, else the old password.
                if (s(p, "mobile").isEmpty() && !s(me, "pwd").equals(s(p, "oldpwd"))) throw err(7, "Wrong password");
                if (!s(p, "mobile").isEmpty()) {
                    if (!s(p, "mobile").equals(s(me, "mobile"))) throw err(2, "This number is not bound to the account");
                    checkCode(s(p, "mobile"), 2, s(p, "code"));
                }
                me.addProperty("pwd", s(p, "pwd"));
                return null;
            }
            case 100070: {
                JsonObject u = need(account(s(p, "username")), "Account");
                checkCode(s(u, "mobile"), 2, s(p, "code"));
                u.addProperty("pwd", s(p, "pwd"));
                return obj("uid", uid(u));
            }
            case 100080: {
                String mobile = s(need(account(s(p, "username")), "Account"), "mobile");
                // An empty phone tells the app that no phone is bound (it then shows the service contacts).
                return obj("phone", mobile.length() < 7 ? "" : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            }
            case 100100:
                if (s(p, "fuid").isEmpty()) return d.userView(me(c), c.me);
                return d.userView(need(d.user(s(p, "fuid")), "User"), c.me);
            case 100110: {
                JsonObject me = me(c);
                for (String k : new String[]{"headurl", "nickname", "birthday", "province", "city", "signature", "sex"})
                    if (p.has(k)) me.add(k, p.get(k));
                return d.userView(me, me);
            }
            case 100120: {
                JsonObject me = c.me != null ? c.me : need(account(s(p, "username")), "Account");
                checkCode(s(p, "mobile"), 3, s(p, "code"));
                JsonObject other = d.find("users", "mobile", s(p, "mobile"));
                if (other != null && other != me) throw err(6, "This number is bound to another account");
                me.addProperty("mobile", s(p, "mobile"));
                return null;
            }
            case 100130: {
                JsonObject me = c.me != null ? c.me : need(account(s(p, "username")), "Account");
                if (!s(me, "mobile").equals(s(p, "mobile"))) throw err(2, "This number is not bound to the account");
                checkCode(s(p, "mobile"), 4, s(p, "code"));
                me.addProperty("mobile", "");
                return null;
            }
            case 100140: {
                int type = i(p, "type");
                String mobile = s(p, "mobile");
                if (mobile.isEmpty()) mobile = s(need(account(s(p, "username")), "Account"), "mobile");
                if (!mobile.matches("\\d{5,15}")) throw err(2, "Invalid mobile number");
                JsonObject owner = d.find("users", "mobile", mobile);
                if ((type == 1 || type == 3) && owner != null) throw err(6, "This number is already registered");
                if (type == 2 && owner == null) throw err(5, "No account uses this number");
                String code = String.format("%06d", random.nextInt(1000000));
                d.smsCodes.put(mobile + "#" + type, code);
                d.smsCodes.put(mobile, code);
                return null;
            }
            case 100150:
            case 100160: {
                if (c.file == null) throw err(2, "No file");
                String name = s(obj("n", c.fileName), "n").replaceAll(".*\\.", "");
                String path = "/uploads/" + (d.files.size() + 1) + "." + (name.matches("[A-Za-z]{3,4}") ? name : "jpg");
                d.files.put(path, c.file);
                String url = d.base + path;
                // the avatar's URL goes to the profile with the profile's save (100110)
                if (cmd == 100150) {
                    me(c);
                    return obj("headurl", url);
                }
                int[] wh = StubServer.imageSize(c.file);
                return obj("s", url, "b", url, "w", wh[0], "h", wh[1]);
            }
            case 100170: {
                JsonObject me = me(c);
                if (s(p, "name").isEmpty() || s(p, "idcard").isEmpty()) throw err(2, "Name and ID number are required");
                me.addProperty("name", s(p, "name"));
                me.addProperty("idcard", s(p, "idcard"));
                me.addProperty("idbind", 1);
                return null;
            }
            case 100180: {
                JsonObject me = me(c);
                return obj("idbind", i(me, "idbind"), "name", s(me, "name"), "idcard", s(me, "idcard"));
            }

            // ------------------------------------------------------------ messages
            case 101000: {
                List<JsonObject> rows = newest(d.where("messages", n -> !uid(c.me).isEmpty() && s(n, "uid").equals(uid(c.me)) && s(n, "type").equals(s(p, "type"))));
                JsonObject page = d.page(p, rows, "noticeid", n -> d.noticeView(n, c.me));
                for (JsonObject n : rows) n.addProperty("status", "1");
                return page;
            }
            case 101010: {
                int[] n = new int[5];
                for (JsonObject m : d.t("messages"))
                    if (!uid(c.me).isEmpty() && s(m, "uid").equals(uid(c.me)) && !"1".equals(s(m, "status")) && i(m, "type") >= 1 && i(m, "type") <= 4) {
                        n[i(m, "type")]++;
                        n[0]++;
                    }
                return obj("total", n[0], "reply", n[1], "notice", n[2], "like", n[3], "follow", n[4]);
            }

            // ------------------------------------------------------------ social
            case 102000: {
                JsonObject me = me(c);
                String to = uid(need(d.user(s(p, "fuid")), "User"));
                if (to.equals(uid(me))) throw err(2, "You cannot follow yourself");
                boolean following = d.follows(uid(me), to);
                if (i(p, "cancel") == 1) d.t("follows").removeIf(f -> s(f, "uid").equals(uid(me)) && s(f, "fuid").equals(to));
                else if (!following) {
                    d.insert("follows", "followid", obj("uid", uid(me), "fuid", to));
                    d.notify(to, "4", me, s(me, "nickname"), "started following you", obj("type", 1001, "id", uid(me)), null);
                }
                return obj("isfollow", d.isFollow(me, to));
            }
            case 102020:
            case 102030: {
                String u = who(c);
                boolean fans = cmd == 102030;
                List<JsonObject> rows = newest(d.where("follows", f -> s(f, fans ? "fuid" : "uid").equals(u) && !u.isEmpty()));
                return d.page(p, rows, "followid", f -> {
                    String other = s(f, fans ? "uid" : "fuid");
                    return obj("followid", s(f, "followid"), "uid", other, "mutually", d.follows(other, u) && d.follows(u, other) ? "1" : "0",
                            "addtime", s(f, "addtime"), "userinfo", d.userView(need(d.user(other), "User"), c.me));
                });
            }
            case 102100: {
                JsonObject me = me(c);
                int type = i(p, "type");
                String id = s(p, "conid");
                int before = d.myLike(me, type, id);
                d.t("likes").removeIf(x -> i(x, "type") == type && s(x, "conid").equals(id) && s(x, "uid").equals(uid(me)));
                if (i(p, "liketype") != 0) d.t("likes").add(obj("uid", uid(me), "type", type, "conid", id, "extid", s(p, "extid"), "liketype", i(p, "liketype")));
                if (i(p, "liketype") == 2 && before != 2)
                    d.notify(d.authorOf(type, id), "3", me, s(me, "nickname"), "liked your post",
                            obj("type", type == 2001 || type == 3000 || type == 3001 ? type : 0, "id", id, "parentid", s(p, "extid")), null);
                return null;
            }
            case 102110: {
                JsonObject me = me(c);
                int type = i(p, "type");
                String id = s(p, "conid");
                JsonObject fav = d.favorite(me, type, id);
                if ("1".equals(s(p, "cancel"))) {
                    d.t("favorites").remove(fav);
                } else if (fav == null) {
                    d.insert("favorites", "favid", obj("uid", uid(me), "type", type, "conid", id));
                }
                return obj("isfavorite", d.favorite(me, type, id) != null ? 1 : 0);
            }
            case 102120: {
                String u = who(c);
                List<JsonObject> rows = newest(d.where("favorites", f -> !u.isEmpty() && s(f, "uid").equals(u) && s(f, "type").equals(s(p, "type"))));
                return d.page(p, rows, "favid", f -> {
                    JsonObject o = obj("favid", s(f, "favid"), "uid", s(f, "uid"), "type", s(f, "type"), "conid", s(f, "conid"), "addtime", s(f, "addtime"));
                    if (i(f, "type") == 2000) put(o, "appinfo", d.appView(s(f, "conid"), c.me));
                    JsonObject t = d.find("topics", "topicid", s(f, "conid"));
                    if (i(f, "type") == 3000 && t != null) o.add("topicinfo", d.topicView(t, c.me));
                    JsonObject g = d.find("groups", "gid", s(f, "conid"));
                    if (i(f, "type") == 3010 && g != null) o.add("groupinfo", d.groupView(g, c.me));
                    return o;
                });
            }
            case 102130: {
                String u = who(c);
                return d.page(p, newest(d.where("reviews", r -> s(r, "uid").equals(u))), "commentid", r -> d.reviewView(r, c.me, true));
            }
            case 102140: {
                String u = who(c);
                return d.page(p, newest(d.where("topics", r -> s(r, "uid").equals(u))), "topicid", r -> d.topicView(r, c.me));
            }
            case 102150: {
                String u = who(c);
                return d.page(p, newest(d.where("comments", r -> s(r, "uid").equals(u))), "commentid", r -> d.commentView(r, c.me, false));
            }
            case 102200: {
                Set<String> pk = packages(s(p, "packagenames"));
                return appsPage(c, d.where("apps", a -> pk.contains(s(a, "packagename"))));
            }
            case 102210:
            case 102220: {
                String u = cmd == 102210 ? who(c) : uid(c.me);
                List<JsonObject> rows = newest(d.where(cmd == 102210 ? "played" : "subscriptions", r -> !u.isEmpty() && s(r, "uid").equals(u) && d.app(s(r, "appid")) != null));
                return d.page(p, rows, "appid", r -> d.appView(s(r, "appid"), c.me));
            }
            case 102310: {
                JsonObject me = me(c);
                JsonObject cm = d.find("comments", "commentid", s(p, "id"));
                if (cm != null && s(cm, "uid").equals(uid(me))) {
                    deleteComment(cm);
                    return null;
                }
                JsonObject r = need(d.find("replies", "replyid", s(p, "id")), "Comment");
                if (!s(r, "uid").equals(uid(me))) throw err(4, "No permission");
                d.t("replies").remove(r);
                return null;
            }
            case 102320: {
                JsonObject me = me(c);
                JsonObject f = need(d.find("favorites", "favid", s(p, "favid")), "Favorite");
                if (!s(f, "uid").equals(uid(me))) throw err(4, "No permission");
                d.t("favorites").remove(f);
                return null;
            }

            // ------------------------------------------------------------ points and coins
            case 103000: {
                JsonObject u = c.me;
                if (u == null) {
                    u = account(s(p, "username"));
                    if (u == null || !s(u, "pwd").equals(s(p, "password"))) throw err(3, "Please log in");
                }
                return points(u);
            }
            case 500010:
                return signStatus(me(c), 0);
            case 500020: {
                JsonObject me = me(c);
                if (signStatus(me, 0).getAsJsonObject("usersignin").get("hassignin").getAsInt() == 1) return signStatus(me, 0);
                int keep = LocalDate.now().minusDays(1).toString().equals(s(me, "signlast")) ? i(me, "signkeep") + 1 : 1;
                int add = i(seed.getAsJsonObject("signin"), "daily");
                for (JsonElement e : seed.getAsJsonObject("signin").getAsJsonArray("rules"))
                    if (i(e.getAsJsonObject(), "target") == signDay(keep)) add += i(e.getAsJsonObject(), "getpoints");
                me.addProperty("signlast", LocalDate.now().toString());
                me.addProperty("signkeep", keep);
                addPoints(me, add, "Daily sign-in, day " + keep + ": +" + add);
                return signStatus(me, add);
            }
            case 500030: {
                JsonObject me = me(c);
                JsonObject task = d.find("tasks", "type", s(p, "type"));
                if (!me.has("tasksdone")) me.add("tasksdone", new JsonObject());
                JsonObject done = me.getAsJsonObject("tasksdone");
                if (task == null || LocalDate.now().toString().equals(s(done, s(p, "type")))) return obj("point", 0, "tips", "");
                done.addProperty(s(p, "type"), LocalDate.now().toString());
                addPoints(me, i(task, "points"), s(task, "name") + ": +" + i(task, "points"));
                return obj("point", i(task, "points"), "tips", s(task, "name") + " done, +" + i(task, "points") + " points");
            }
            case 500040: {
                JsonObject me = me(c);
                long coins = l(p, "coins");
                long cost = coins * i(seed.getAsJsonObject("pointsconfig"), "pointsunit");
                if (coins <= 0) throw err(2, "Enter an amount");
                if (cost > l(me, "points")) return obj("message", "Not enough points", "alert", 0, "result", 0);
                addPoints(me, (int) -cost, "Exchanged for " + coins + " coins: -" + cost);
                me.addProperty("coins", l(me, "coins") + coins);
                return obj("message", "Exchanged " + cost + " points for " + coins + " coins", "alert", 0, "result", 1);
            }
            case 500050: {
                JsonObject pc = seed.getAsJsonObject("pointsconfig");
                return obj("pointsunit", i(pc, "pointsunit"), "intro", s(pc, "intro"), "rate", s(pc, "rate"));
            }
            case 500060: {
                JsonObject done = c.me != null && c.me.has("tasksdone") ? c.me.getAsJsonObject("tasksdone") : new JsonObject();
                JsonObject pc = seed.getAsJsonObject("pointsconfig");
                return obj("list", arr(d.t("tasks"), t -> obj("name", s(t, "name"), "points", s(t, "points"), "type", i(t, "type"),
                                "iscomplete", LocalDate.now().toString().equals(s(done, s(t, "type"))) ? 1 : 0)),
                        "pointintro", s(pc, "pointintro"), "warmnotise", s(pc, "warmnotise"), "restpoints", i(c.me, "points"));
            }
            case 500070: {
                List<JsonObject> rows = newest(d.where("ledger", x -> !uid(c.me).isEmpty() && s(x, "uid").equals(uid(c.me))));
                return d.page(p, rows, null, x -> obj("addtime", StubData.format(l(x, "addtime")), "detail", s(x, "detail")));
            }
            case 500080: {
                List<JsonObject> rows = d.where("reviews", r -> i(r, "awards") > 0 || d.likes(2001, s(r, "commentid"), 2) >= 2);
                rows.sort((a, b) -> d.likes(2001, s(b, "commentid"), 2) - d.likes(2001, s(a, "commentid"), 2));
                return d.page(p, rows, "commentid", r -> obj("viewtype", 1, "appcommentinfo", d.reviewView(r, c.me, true),
                        "jumpdata", obj("type", 2001, "id", s(r, "commentid"), "parentid", s(r, "appid"))));
            }

            // ------------------------------------------------------------ games
            case 200000:
                return d.page(p, d.t("home"), null, h -> {
                    JsonObject o = obj("itemtype", i(h, "itemtype"), "title", s(h, "title"), "appinfo", d.appView(s(h, "appid"), c.me),
                            "bannerinfo", d.ad(s(h, "adid"), c.me));
                    if (i(h, "itemtype") == 2) o.add("coterielist", arr(d.where("ads", a -> i(a, "placeid") == i(h, "placeid")), a -> d.adView(a, c.me)));
                    if (i(h, "itemtype") == 3) o.add("awardlist", run(500080, pageOf(c, 3)).getAsJsonObject().get("list"));
                    return o;
                });
            case 200010: {
                List<JsonObject> apps = d.where("apps", a -> i(a, "status") == 1 || i(a, "status") == 2);
                apps.sort(desc("downloads"));
                return arr(apps.subList(0, Math.min(8, apps.size())), a -> d.appView(a, c.me, false));
            }
            case 200030: {
                // One row per server opening (the app shows a row's first server): from today on by
                // time, then the earlier ones, latest first.
                long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : d.where("apps", a -> a.has("servers")))
                    for (JsonElement sv : d.servers(a)) {
                        JsonObject row = d.appView(a, c.me, false);
                        row.add("serverlist", arr(Arrays.asList(sv), x -> x));
                        rows.add(row);
                    }
                rows.sort(Comparator.comparingLong(r -> {
                    long t = l(r.getAsJsonArray("serverlist").get(0).getAsJsonObject(), "time");
                    return t >= today ? t : Long.MAX_VALUE - t;
                }));
                return d.page(p, rows, null, r -> r);
            }
            case 200040:
            case 201040: {
                String k = s(p, "keyword").toLowerCase();
                List<JsonObject> apps = new ArrayList<>();
                for (JsonObject a : catalogue()) {
                    StringBuilder text = new StringBuilder(s(a, "title") + " " + s(a, "summary") + " " + s(a, "developer"));
                    for (String t : strings(a.get("tags"))) text.append(' ').append(s(d.find("tags", "tagid", t), "tag"));
                    if (text.toString().toLowerCase().contains(k)) apps.add(a);
                }
                apps.sort(desc("downloads"));
                return appsPage(c, apps);
            }
            case 200050: {
                JsonObject a = need(d.app(s(p, "appid")), "Game");
                List<String> tags = strings(a.get("tags"));
                return obj("list", arr(d.where("apps", x -> x != a && i(x, "status") != 0 && (s(x, "classid").equals(s(a, "classid"))
                        || strings(x.get("tags")).stream().anyMatch(tags::contains))), x -> d.appView(x, c.me, false)));
            }
            case 200060: {
                List<JsonObject> apps = d.where("apps", a -> i(a, "status") != 0 && strings(a.get("tags")).contains(s(p, "tagid")));
                apps.sort(desc(new String[]{"downloads", "score", "addtime"}[Math.max(0, Math.min(2, i(p, "sort")))]));
                return appsPage(c, apps);
            }
            case 200090:
                return d.appView(need(d.app(s(p, "appid")), "Game"), c.me, i(p, "simple") != 1);
            case 200100: {
                JsonObject me = me(c);
                need(d.app(s(p, "appid")), "Game");
                if (s(p, "content").trim().isEmpty()) throw err(2, "Write something first");
                JsonObject r = !s(p, "commentid").isEmpty() ? need(d.find("reviews", "commentid", s(p, "commentid")), "Review")
                        : d.where("reviews", x -> s(x, "appid").equals(s(p, "appid")) && s(x, "uid").equals(uid(me))).stream().findFirst().orElse(null);
                if (r != null && !s(r, "uid").equals(uid(me))) throw err(4, "No permission");
                if (r == null) r = d.insert("reviews", "commentid", obj("appid", s(p, "appid"), "uid", uid(me)));
                r.addProperty("content", s(p, "content"));
                r.addProperty("score", s(p, "score"));
                r.addProperty("model", s(p, "model"));
                return d.reviewView(r, me, false);
            }
            case 200110: {
                JsonObject me = me(c);
                JsonObject review = need(d.find("reviews", "commentid", s(p, "commentid")), "Review");
                if (s(p, "content").trim().isEmpty()) throw err(2, "Write something first");
                if (!s(p, "replyid").isEmpty()) {
                    JsonObject r = need(d.find("reviewreplies", "replyid", s(p, "replyid")), "Reply");
                    if (!s(r, "uid").equals(uid(me))) throw err(4, "No permission");
                    r.addProperty("content", s(p, "content"));
                    return null;
                }
                JsonObject parent = d.find("reviewreplies", "replyid", s(p, "parentid"));
                d.insert("reviewreplies", "replyid", obj("commentid", s(review, "commentid"), "appid", s(review, "appid"), "uid", uid(me),
                        "parentid", parent == null ? "" : s(parent, "replyid"), "content", s(p, "content")));
                d.notify(s(parent != null ? parent : review, "uid"), "1", me, s(me, "nickname"), s(p, "content"),
                        obj("type", 2001, "id", s(review, "commentid"), "parentid", s(review, "appid")), s(review, "appid"));
                return null;
            }
            case 200120: {
                List<JsonObject> rows = newest(d.where("reviews", r -> s(r, "appid").equals(s(p, "appid"))));
                int sort = i(p, "sort");
                Comparator<JsonObject> likes = (a, b) -> d.likes(2001, s(b, "commentid"), 2) - d.likes(2001, s(a, "commentid"), 2);
                if (sort == 0) rows.sort(desc("awards").thenComparing(likes));
                if (sort == 2) rows.sort(likes);
                if (sort == 3) rows.sort(desc("score"));
                if (sort == 4) rows.sort(desc("score").reversed());
                return d.page(p, rows, "commentid", r -> d.reviewView(r, c.me, false));
            }
            case 200130: {
                List<JsonObject> rows = d.where("reviewreplies", r -> s(r, "commentid").equals(s(p, "commentid")));
                return d.page(p, i(p, "sort") == 1 ? newest(rows) : rows, "replyid", r -> d.reviewReplyView(r, c.me));
            }
            case 200140:
                return d.reviewView(need(d.find("reviews", "commentid", s(p, "commentid")), "Review"), c.me, false);
            case 200150: {
                JsonObject a = need(d.app(s(p, "appid")), "Game");
                a.addProperty("downloads", l(a, "downloads") + 1);
                if (c.me != null && d.count("played", r -> s(r, "uid").equals(uid(c.me)) && s(r, "appid").equals(s(a, "appid"))) == 0)
                    d.insert("played", null, obj("uid", uid(c.me), "appid", s(a, "appid")));
                return null;
            }
            case 200160: {
                JsonObject me = me(c);
                String id = s(need(d.app(s(p, "appid")), "Game"), "appid");
                d.t("subscriptions").removeIf(r -> s(r, "uid").equals(uid(me)) && s(r, "appid").equals(id));
                if (i(p, "cancel") != 1) d.insert("subscriptions", null, obj("uid", uid(me), "appid", id));
                return obj("isappoint", i(p, "cancel") != 1 ? 1 : 0);
            }
            case 200200: {
                JsonObject me = me(c);
                d.t("played").removeIf(r -> s(r, "uid").equals(uid(me)) && s(r, "appid").equals(s(p, "appid")));
                return null;
            }
            case 200210: {
                JsonObject me = me(c);
                JsonObject r = need(d.find("reviews", "commentid", s(p, "commentid")), "Review");
                if (!s(r, "uid").equals(uid(me))) throw err(4, "No permission");
                d.t("reviews").remove(r);
                d.t("reviewreplies").removeIf(x -> s(x, "commentid").equals(s(r, "commentid")));
                return null;
            }
            case 200220: {
                JsonObject me = me(c);
                JsonObject r = need(d.find("reviewreplies", "replyid", s(p, "replyid")), "Reply");
                if (!s(r, "uid").equals(uid(me))) throw err(4, "No permission");
                d.t("reviewreplies").remove(r);
                return null;
            }
            case 201000:
                return d.page(p, d.t("discover"), null, x -> d.sectionView(x, c.me));
            case 201010: {
                List<JsonObject> users = d.where("users", u -> !uid(u).equals(uid(c.me)));
                users.sort((a, b) -> d.count("follows", f -> s(f, "fuid").equals(uid(b))) - d.count("follows", f -> s(f, "fuid").equals(uid(a))));
                return d.page(p, users, "uid", u -> d.userView(u, c.me));
            }
            case 201020:
                return appsPage(c, d.where("apps", a -> i(a, "status") != 0 && strings(a.get("typeids")).contains(s(p, "typeid"))));
            case 201030: {
                List<JsonObject> apps = catalogue();
                apps.sort(desc("downloads"));
                return obj("applist", arr(apps.subList(0, Math.min(6, apps.size())), a -> d.appView(a, c.me, false)),
                        "taglist", arr(d.t("tags"), t -> obj("tagid", i(t, "tagid"), "tag", s(t, "tag"))));
            }
            case 201050: {
                JsonArray out = new JsonArray();
                for (JsonElement e : StubData.parse(s(p, "packages").isEmpty() ? "[]" : s(p, "packages")).getAsJsonArray()) {
                    JsonObject local = e.getAsJsonObject();
                    for (JsonObject a : d.where("apps", a -> s(a, "packagename").equals(s(local, "packagename")) && a.has("downloadurl")))
                        if (l(a, "versioncode") > l(local, "versioncode")) out.add(d.appView(a, c.me, false));
                }
                return out;
            }
            case 201060: {
                JsonObject rank = need(d.find("rankings", "type", s(p, "type")), "Ranking");
                List<JsonObject> apps = catalogue();
                apps.sort("score".equals(s(rank, "by")) ? Comparator.comparingDouble((JsonObject a) -> -d.score(a))
                        : "appoints".equals(s(rank, "by")) ? Comparator.comparingInt((JsonObject a) -> -d.appView(a, null, false).get("appoints").getAsInt())
                        : desc(s(rank, "by")));
                return appsPage(c, apps);
            }
            case 201070:
                return d.page(p, d.t("recommend"), null, r -> {
                    JsonObject e = d.find("events", "eventid", s(r, "eventid"));
                    JsonObject a = d.appView(s(r, "appid"), c.me);
                    if (a != null) a.addProperty("recname", s(r, "title"));
                    return obj("viewtype", i(r, "viewtype"), "title", a != null ? s(a, "title") : s(r, "title"), "appinfo", a,
                            "eventinfo", e == null ? null : d.eventView(e), "applist", e == null ? new JsonArray() : d.appList(e.get("appids"), c.me));
                });
            case 201110:
                return d.page(p, newest(d.t("events")), "eventid", d::eventView);
            case 201120: {
                JsonObject e = need(d.find("events", "eventid", s(p, "eventid")), "Event");
                List<JsonObject> apps = new ArrayList<>();
                for (String id : strings(e.get("appids"))) if (d.app(id) != null) apps.add(d.app(id));
                return appsPage(c, apps);
            }
            case 201130:
                return d.eventView(need(d.find("events", "eventid", s(p, "eventid")), "Event"));
            case 201140:
                return arr(d.t("navs"), x -> obj("title", s(x, "title"), "icon", s(x, "icon"), "jumptype", s(x, "jumptype"), "jumpdata", x.get("jumpdata"), "isshow", i(x, "isshow")));
            case 201150:
                return arr(d.t("classes"), x -> obj("id", s(x, "id"), "name", s(x, "name"), "icon", s(x, "icon")));
            case 201160:
                return appsPage(c, d.where("apps", a -> i(a, "status") != 0 && s(a, "classid").equals(s(p, "classid"))));
            case 201170:
                return d.sectionView(seed.getAsJsonObject("openserver"), c.me);

            // ------------------------------------------------------------ gifts
            case 210000:
                return d.page(p, d.where("apps", a -> d.count("gifts", g -> s(g, "gameid").equals(s(a, "appid"))) > 0), "appid", a -> withGifts(a, c.me, false));
            case 210020:
                return d.page(p, d.where("apps", a -> d.count("gifts", g -> s(g, "gameid").equals(s(a, "appid")) && d.myCard(g, c.me) != null) > 0),
                        "appid", a -> withGifts(a, c.me, true));
            case 210030: {
                Set<String> pk = packages(s(p, "packagelist"));
                return arr(d.where("apps", a -> pk.contains(s(a, "packagename"))), a -> withGifts(a, c.me, false));
            }
            case 210100: {
                JsonObject me = me(c);
                JsonObject g = need(d.find("gifts", "id", s(p, "giftid")), "Gift");
                if (d.myCard(g, me) != null) return d.giftView(g, me);
                JsonArray codes = g.getAsJsonArray("codes");
                if (codes.size() == 0) throw err(10, "All codes have been handed out");
                if (!g.has("issued")) g.add("issued", new JsonArray());
                g.getAsJsonArray("issued").add(obj("uid", uid(me), "code", codes.remove(0).getAsString()));
                return d.giftView(g, me);
            }
            case 210110: {
                me(c);
                JsonObject g = need(d.find("gifts", "id", s(p, "giftid")), "Gift");
                JsonArray issued = g.has("issued") ? g.getAsJsonArray("issued") : new JsonArray();
                if (issued.size() == 0) throw err(10, "No codes to pick from yet");
                g.addProperty("taohaonumber", i(g, "taohaonumber") + 1);
                JsonObject o = d.giftView(g, c.me);
                o.addProperty("card", s(issued.get(random.nextInt(issued.size())).getAsJsonObject(), "code"));
                return o;
            }
            case 210120: {
                List<JsonObject> gifts = d.where("gifts", g -> s(g, "gameid").equals(s(p, "appid")));
                return obj("count", gifts.size(), "giftlist", arr(gifts, g -> d.giftView(g, c.me)));
            }

            // ------------------------------------------------------------ forum
            case 300000:
                return d.page(p, newest(d.t("topics")), "topicid", t -> d.topicView(t, c.me));
            case 300010:
                return arr(d.t("forumtypes"), ty -> obj("typeid", i(ty, "typeid"), "title", s(ty, "title"),
                        "list", arr(d.where("groups", g -> i(g, "typeid") == i(ty, "typeid")), g -> d.groupView(g, c.me))));
            case 300020:
                return d.groupView(need(d.find("groups", "gid", s(p, "gid")), "Section"), c.me);
            case 300030: {
                // GameListRequest sends "" + gid, so a game without a section sends "null".
                String gid = !s(p, "gid").isEmpty() && !"null".equals(s(p, "gid")) ? s(p, "gid") : s(d.find("groups", "appid", s(p, "appid")), "gid");
                List<JsonObject> rows = newest(d.where("topics", t -> s(t, "gid").equals(gid) && (s(p, "flag").isEmpty() || strings(t.get("flag")).contains(s(p, "flag")))));
                if (i(p, "sort") == 0) rows.sort(Comparator.comparingLong((JsonObject t) -> -Math.max(l(t, "addtime"),
                        d.where("comments", cm -> s(cm, "topicid").equals(s(t, "topicid"))).stream().mapToLong(cm -> l(cm, "addtime")).max().orElse(0))));
                return d.page(p, rows, "topicid", t -> d.topicView(t, c.me));
            }
            case 300040: {
                JsonObject t = need(d.find("topics", "topicid", s(p, "topicid")), "Post");
                t.addProperty("hits", i(t, "hits") + 1);
                return d.topicView(t, c.me);
            }
            case 300050: {
                String k = s(p, "keyword").toLowerCase();
                return d.page(p, d.where("groups", g -> (s(g, "title") + " " + s(g, "intro")).toLowerCase().contains(k)), "gid", g -> d.groupView(g, c.me));
            }
            case 300060:
                return d.page(p, d.where("groups", g -> s(g, "typeid").equals(s(p, "typeid"))), "gid", g -> d.groupView(g, c.me));
            case 300070:
                return arr(newest(d.where("topics", t -> s(t, "gid").equals(s(p, "gid")) && strings(t.get("flag")).contains(s(p, "flag")))), t -> d.topicView(t, c.me));
            case 300080: {
                List<JsonObject> users = new ArrayList<>();
                for (String u : strings(need(d.find("groups", "gid", s(p, "gid")), "Section").get("managers"))) if (d.user(u) != null) users.add(d.user(u));
                return d.page(p, users, "uid", u -> d.userView(u, c.me));
            }
            case 300100: {
                JsonObject me = me(c);
                need(d.find("groups", "gid", s(p, "gid")), "Section");
                if (s(p, "title").trim().isEmpty()) throw err(2, "A title is required");
                JsonObject t = d.insert("topics", "topicid", obj("gid", s(p, "gid"), "uid", uid(me), "title", s(p, "title"), "content", s(p, "content"),
                        "images", StubData.parse(s(p, "images").isEmpty() ? "[]" : s(p, "images")),
                        "appids", StubData.parse(s(p, "appids").isEmpty() ? "[]" : s(p, "appids")), "flag", new JsonArray(), "hits", 0));
                return obj("gid", s(t, "gid"), "topicid", s(t, "topicid"));
            }
            case 300110: {
                JsonObject me = me(c);
                JsonObject t = need(d.find("topics", "topicid", s(p, "topicid")), "Post");
                int floor = d.where("comments", cm -> s(cm, "topicid").equals(s(t, "topicid"))).stream().mapToInt(cm -> i(cm, "floor")).max().orElse(0) + 1;
                d.insert("comments", "commentid", obj("topicid", s(t, "topicid"), "gid", s(t, "gid"), "uid", uid(me), "content", s(p, "content"),
                        "images", StubData.parse(s(p, "images").isEmpty() ? "[]" : s(p, "images")),
                        "appids", StubData.parse(s(p, "appids").isEmpty() ? "[]" : s(p, "appids")), "floor", floor));
                d.notify(s(t, "uid"), "1", me, s(me, "nickname"), StubData.text(s(p, "content")), obj("type", 3000, "id", s(t, "topicid"), "parentid", s(t, "gid")), null);
                return null;
            }
            case 300120: {
                JsonObject me = me(c);
                JsonObject cm = need(d.find("comments", "commentid", s(p, "commentid")), "Comment");
                JsonObject parent = d.find("replies", "replyid", s(p, "parentid"));
                d.insert("replies", "replyid", obj("commentid", s(cm, "commentid"), "topicid", s(cm, "topicid"), "gid", s(cm, "gid"), "uid", uid(me),
                        "parentid", parent == null ? "" : s(parent, "replyid"), "content", s(p, "content")));
                d.notify(s(parent != null ? parent : cm, "uid"), "1", me, s(me, "nickname"), s(p, "content"),
                        obj("type", 3001, "id", s(cm, "commentid"), "parentid", s(cm, "topicid")), null);
                return null;
            }
            case 300130: {
                List<JsonObject> rows = d.where("comments", cm -> s(cm, "topicid").equals(s(p, "topicid")) && (s(p, "authorid").isEmpty() || s(cm, "uid").equals(s(p, "authorid"))));
                rows.sort(Comparator.comparingInt(cm -> i(cm, "floor")));
                if (i(p, "sort") == 1) java.util.Collections.reverse(rows);
                return d.page(p, rows, "commentid", cm -> d.commentView(cm, c.me, true));
            }
            case 300140: {
                List<JsonObject> rows = d.where("replies", r -> s(r, "commentid").equals(s(p, "commentid")));
                return d.page(p, i(p, "sort") == 1 ? newest(rows) : rows, "replyid", r -> d.replyView(r, c.me));
            }
            case 300150:
                return d.commentView(need(d.find("comments", "commentid", s(p, "commentid")), "Comment"), c.me, false);
            case 300160: {
                JsonObject t = need(d.find("topics", "topicid", s(p, "topicid")), "Post");
                checkDelete(c, t);
                d.t("topics").remove(t);
                for (JsonObject cm : d.where("comments", x -> s(x, "topicid").equals(s(t, "topicid")))) deleteComment(cm);
                return null;
            }
            case 300170: {
                JsonObject cm = need(d.find("comments", "commentid", s(p, "commentid")), "Comment");
                checkDelete(c, cm);
                deleteComment(cm);
                return null;
            }
            case 300180: {
                JsonObject r = need(d.find("replies", "replyid", s(p, "replyid")), "Reply");
                checkDelete(c, r);
                d.t("replies").remove(r);
                return null;
            }
            case 300190: {
                JsonObject t = need(d.find("topics", "topicid", s(p, "topicid")), "Post");
                if (!moderator(me(c), s(t, "gid"))) throw err(4, "Only moderators can do this");
                String flag = i(p, "flag") == 8 ? "top" : "elite";
                List<String> flags = strings(t.get("flag"));
                flags.remove(flag);
                if (i(p, "action") == 0) flags.add(flag);
                t.add("flag", arr(flags, JsonPrimitive::new));
                return null;
            }

            // ------------------------------------------------------------ coteries
            case 400010:
                return d.page(p, newest(d.where("coteries", x -> s(x, "classid").equals(s(p, "classid")))), "coterieid", x -> d.coterieView(x, c.me));
            case 400020:
                return d.coterieView(need(d.find("coteries", "coterieid", s(p, "coterieid")), "Circle post"), c.me);
            case 400030: {
                JsonObject me = me(c);
                need(d.find("coteries", "coterieid", s(p, "coterieid")), "Circle post");
                JsonObject parent = l(p, "commentid") == 0 ? null : need(d.find("coteriecomments", "commentid", s(p, "commentid")), "Comment");
                if (s(p, "content").trim().isEmpty()) throw err(2, "Write something first");
                JsonObject cm = d.insert("coteriecomments", "commentid", obj("coterieid", s(p, "coterieid"), "parentid", parent == null ? 0 : l(parent, "commentid"),
                        "uid", uid(me), "content", s(p, "content")));
                if (parent != null) d.notify(s(parent, "uid"), "1", me, s(me, "nickname"), s(p, "content"), obj("type", 4001, "id", s(p, "coterieid")), null);
                return obj("commentinfo", d.commentInfoView(cm, me), "replylist", d.threadView(cm));
            }
            case 400040: {
                List<JsonObject> rows = d.where("coteriecomments", x -> s(x, "coterieid").equals(s(p, "coterieid"))
                        && d.count("commentpraises", pr -> s(pr, "commentid").equals(s(x, "commentid"))) > 0);
                rows.sort(Comparator.comparingInt((JsonObject x) -> -d.count("commentpraises", pr -> s(pr, "commentid").equals(s(x, "commentid")))));
                return threads(rows.subList(0, Math.min(3, rows.size())), c.me);
            }
            case 400050: {
                List<JsonObject> rows = newest(d.where("coteriecomments", x -> s(x, "coterieid").equals(s(p, "coterieid"))));
                JsonObject page = d.page(p, rows, "commentid", d::threadView);
                List<JsonObject> shown = new ArrayList<>();
                for (JsonElement e : page.getAsJsonArray("list")) {
                    JsonArray path = e.getAsJsonObject().getAsJsonArray("replypath");
                    shown.add(d.find("coteriecomments", "commentid", path.get(path.size() - 1).getAsString()));
                }
                page.add("listinfo", threads(shown, c.me).get("commentinfo"));
                return page;
            }
            case 400090: {
                JsonObject cm = need(d.find("coteriecomments", "commentid", s(p, "commentid")), "Comment");
                JsonObject o = threads(java.util.Collections.singletonList(cm), c.me);
                JsonObject thread = o.getAsJsonArray("replylist").get(0).getAsJsonObject();
                thread.addProperty("hidden", 0);
                thread.add("replypath", arr(d.chain(cm), JsonPrimitive::new));
                o.add("replylist", thread);
                return o;
            }
            case 400100:
            case 400110: {
                JsonObject me = me(c);
                String table = cmd == 400100 ? "coteriepraises" : "commentpraises", key = cmd == 400100 ? "coterieid" : "commentid";
                need(d.find(cmd == 400100 ? "coteries" : "coteriecomments", key, s(p, key)), "Circle post");
                d.t(table).removeIf(x -> s(x, "uid").equals(uid(me)) && s(x, key).equals(s(p, key)));
                if (i(p, "cancel") != 1) d.t(table).add(obj("uid", uid(me), key, s(p, key)));
                return null;
            }

            // ------------------------------------------------------------ pay orders (stand-in cmds)
            case 990100: {
                JsonObject u = c.me != null ? c.me : account(s(p, "username").isEmpty() ? s(p, "sessionkey") : s(p, "username"));
                if (u == null) throw err(3, "Please log in");
                int type = p.has("paytype") ? i(p, "paytype") : i(p, "apitype");
                if (l(p, "amount") <= 0) throw err(2, "Invalid amount");
                String id = s(p, "outorderid").isEmpty() ? UUID.randomUUID().toString() : s(p, "outorderid");
                d.insert("orders", null, obj("orderid", id, "uid", uid(u), "paytype", type, "amount", l(p, "amount"), "subject", s(p, "subject"),
                        "body", s(p, "body"), "cardno", s(p, "cardno"), "paid", 0));
                String money = String.format("%.2f", l(p, "amount") / 100.0);
                return obj("outorderid", id, "orderid", id,
                        "payinfo", "out_trade_no=" + id + "&total_fee=" + money + "&subject=" + s(p, "subject"),
                        "orderjson", obj("money", money, "currency", "CNY", "description", s(p, "subject"), "custom", id, "token_id", id).toString());
            }
            case 990110:
            case 990120: {
                String id = s(p, "orderid").isEmpty() ? s(p, "outorderid") : s(p, "orderid");
                JsonObject o = need(d.find("orders", "orderid", id), "Order");
                if (cmd == 990120) o.addProperty("certificate", s(p, "certificate").isEmpty() ? s(p, "token") : s(p, "certificate"));
                return obj("orderid", id, "paid", i(o, "paid"), "valid", i(o, "paid"));
            }
            default:
                throw err(92, "Unknown cmd " + cmd);
        }
    }

    /** A first page of the given size, for lists embedded in another answer. */
    static Ctx pageOf(Ctx c, int size) {
        Ctx x = new Ctx();
        x.q = c.q;
        x.me = c.me;
        x.p = obj("page", 1, "pagesize", size);
        return x;
    }

    /** Marks an order paid and credits the coins its price buys (a test's own call). */
    boolean pay(String orderId) {
        synchronized (d) {
            JsonObject o = d.find("orders", "orderid", orderId);
            if (o == null || i(o, "paid") == 1) return false;
            long coins = l(o, "amount") / 10;
            for (JsonObject plan : d.t("payplans"))
                for (String item : strings(plan.get("payrange"))) {
                    String[] f = item.split("\\|");
                    if (i(plan, "paytype") == i(o, "paytype") && f[0].equals(s(o, "amount"))) coins = Long.parseLong(f[1]);
                }
            o.addProperty("paid", 1);
            JsonObject u = d.user(s(o, "uid"));
            if (u != null) u.addProperty("coins", l(u, "coins") + coins);
            return true;
        }
    }
}
