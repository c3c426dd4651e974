// Stand-in for the app's backend (the real one cannot be had): a JDK HttpServer on 127.0.0.1:80 answering the app's
// /Handler/App/<file>.ashx?callBack=X calls from in-memory state (Model), plus uploaded avatars at their paths and one
// placeholder PNG for every other image path.
// Tests start it in their own JVM; the test-only members are at the top.
package com.renlavia.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.renlavia.server.Model.*;

public class StubServer {
    static final long CODE_TTL_MS = 5 * 60_000L;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int NONE = 0, EXPIRED = 1, WRONG = 2, OK = 3;           // results of checking an SMS code

    static class Code { String phone, purpose, code; long at = System.currentTimeMillis(); boolean dead; }
    static class Session { Code cur, bind, order; String curStu, verified; }
    static class Req { final Map<String, String> p = new HashMap<>(); final Map<String, byte[]> files = new HashMap<>(); Session s;
        String p(String k) { String v = p.get(k); return v == null ? "" : v; } }
    static class Fail { final String msg; Fail(String msg) { this.msg = msg; } }

    private static StubServer shared;
    private final Path dir;
    private final Random rnd = new Random();
    private HttpServer http;
    private ExecutorService pool;
    private Model db;
    private byte[] png;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();         // purpose:phone -> latest code of that purpose
    private final Map<String, String> lastCodes = new HashMap<>();   // phone -> last code issued
    private final List<Code> issued = new ArrayList<>();

    /** Serves stubs/server/ (relative to the working directory), or the directory in -Dstubserver.dir. */
    public StubServer() { this(Paths.get(System.getProperty("stubserver.dir", "stubs/server"))); }
    public StubServer(Path dir) { this.dir = dir; reset(); }

    /** One started server per JVM, for tests that share it. */
    public static synchronized StubServer shared() {
        if (shared == null) { shared = new StubServer(); shared.start(); }
        return shared;
    }

    public synchronized void start() {
        if (http != null) return;
        try { http = HttpServer.create(new InetSocketAddress(System.getProperty("stubserver.host", "127.0.0.1"), 80), 0); } catch (IOException e) { throw new UncheckedIOException(e); }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        HttpServer h; synchronized (this) { h = http; http = null; }
        if (h != null) { h.stop(0); pool.shutdown(); }
    }

    /** Reloads the data file and drops sessions and SMS codes. */
    public synchronized void reset() {
        try { db = new Model(dir.resolve("data.json")); png = Files.readAllBytes(dir.resolve("placeholder.png")); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        sessions.clear(); codes.clear(); lastCodes.clear(); issued.clear();
    }

    /** The last code issued to phone, or null. */
    public synchronized String smsCode(String phone) { return lastCodes.get(phone); }

    /** Expires every pending code. */
    public synchronized void expireSmsCodes() { for (Code c : issued) c.dead = true; }

    /** Order state 1 -> 2 (配送中) with a timeline entry; false unless the order is in state 1. */
    public synchronized boolean deliver(String ordId) {
        Order o = db.order(ordId);
        if (o == null || o.state != 1) return false;
        o.state = 2; step(o, "配送中", "商家已接单，正在为您配送", "shop");
        return true;
    }

    /** The shop applications stored by Sumbit, oldest first. */
    public synchronized List<Map<String, String>> applications() { return new ArrayList<>(db.applications); }

    /** Sets a feedback entry's reply and reply time. */
    public synchronized void replyFeedback(String fbId, String text) {
        for (Feedback f : db.feedback) if (f.id.equals(fbId)) { f.reply = text; f.replyTime = now(); return; }
        throw new IllegalArgumentException("no feedback " + fbId);
    }

    /** Sets the version CheckUpdate answers: its number, and 1 for a forced update. */
    public synchronized void setVersion(String number, int mupdate) { db.d.version.cv_number = number; db.d.version.cv_mupdate = mupdate; }
    /** Sets a product's stock (ap_stock), e.g. to lower it under a priced cart. */
    public synchronized void setStock(String proId, int stock) { db.prods.get(proId).ap_stock = stock; }
    /** Sets an account's balance (stu_fund), e.g. to one with cents or below zero. */
    public synchronized void setFund(String phone, String fund) { db.byPhone(phone).money = Model.cents(fund); }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT), cb = null;
        int status = 200; byte[] body; String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] in = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(in, ct, r);
            else form(new String(in, StandardCharsets.UTF_8), r.p);
            cb = r.p.get("callBack");
            if (low.endsWith(".png") || low.endsWith(".jpg") || low.endsWith(".jpeg")) { body = picture(path); type = body == png ? "image/png" : "image/jpeg"; }
            else synchronized (this) {
                r.s = session(ex);
                Object obj = path.startsWith("/Handler/App/") ? route(path.substring(13) + "?" + cb, r) : null;
                if (obj == null) { status = 404; type = "text/plain; charset=utf-8"; body = "not found".getBytes(StandardCharsets.UTF_8); }
                else body = envelope(obj).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500; type = "text/plain; charset=utf-8"; body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { if (!head) os.write(body); }
        System.out.println(ex.getRequestMethod() + " " + path + (cb == null ? "" : "?callBack=" + cb) + (status == 200 ? "" : " -> " + status));
    }

    /** A user's uploaded avatar at its stu_pic path, else the placeholder. */
    private synchronized byte[] picture(String path) {
        for (User u : db.users) if (u.avatar != null && path.equals(u.stu_pic)) return u.avatar;
        return png;
    }

    private static String envelope(Object obj) {
        JsonObject e = new JsonObject();
        if (obj instanceof Fail) { e.addProperty("success", false); e.addProperty("msg", ((Fail) obj).msg); }
        else { e.addProperty("success", true); e.add("obj", GSON.toJsonTree(obj)); e.addProperty("msg", ""); }
        return GSON.toJson(e);
    }

    /** Splits "a=b&c=d" and percent-decodes each value as UTF-8. */
    private static void form(String q, Map<String, String> out) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }
    private static String dec(String v) {
        try { return URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return v; }
    }

    /** multipart/form-data: string parts into r.p, file parts into r.files. */
    private static void multipart(byte[] in, String ct, Req r) {
        String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(in, StandardCharsets.ISO_8859_1);      // byte-preserving
        for (String part : all.split("--" + java.util.regex.Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private Session session(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                c = c.trim();
                if (c.startsWith("SID=") && sessions.containsKey(c.substring(4))) return sessions.get(c.substring(4));
            }
        String id = hex();
        Session s = new Session();
        sessions.put(id, s);
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/");
        return s;
    }

    // ---------------------------------------------------------------- SMS codes

    private Code issue(String phone, String purpose) {
        Code c = new Code();
        c.phone = phone; c.purpose = purpose; c.code = String.valueOf(100000 + rnd.nextInt(900000));
        codes.put(purpose + ":" + phone, c); lastCodes.put(phone, c.code); issued.add(c);
        System.out.println("SMS to " + phone + ": " + c.code);
        return c;
    }
    private static int check(Code c, String yzm) {
        if (c == null) return NONE;
        if (c.dead || System.currentTimeMillis() - c.at > CODE_TTL_MS) return EXPIRED;
        return c.code.equals(yzm) ? OK : WRONG;
    }
    /** Checks a phone-keyed code (register, reset, apply): 0 ok (consumed), else the state for none/wrong or expired. */
    private int keyed(String purpose, String phone, String yzm, int wrong, int expired) {
        int k = check(codes.get(purpose + ":" + phone), yzm);
        if (k == OK) { codes.remove(purpose + ":" + phone); return 0; }
        return k == EXPIRED ? expired : wrong;
    }

    private static Map<String, Object> st(int state) { return m("state", state); }
    private static int intOr(String v, int dflt) { try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return dflt; } }

    // ---------------------------------------------------------------- endpoints

    /** The answer's obj for route "File.ashx?callBack", a Fail for success:false, or null for 404. */
    private Object route(String key, Req r) {
        User u; House h; Order o; String ph; int k;
        switch (key) {
            case "StartUp.ashx?CheckUpdate": return db.d.version;
            case "StartUp.ashx?GetMainWebPic":
                return db.d.mainBanners.isEmpty() ? m("state", 0, "wash", 0, "webMap", List.of()) : m("state", 1, "wash", 0, "webMap", db.d.mainBanners);

            // ---- accounts and SMS codes ----
            case "Student.ashx?StuLogo": {
                u = db.user(r.p("stuid")); byte[] f = r.files.get("uploadFile");
                if (u == null || f == null || f.length == 0) return st(0);
                u.avatar = f; u.stu_pic = "/upload/avatar/" + u.stu_id + "-" + ++u.pics + ".jpg";
                return m("state", 1, "img", u.stu_pic);
            }
            case "Student.ashx?StuLogin":
                u = db.byPhone(r.p("tel"));
                if (u == null || u.password == null || u.password.isEmpty() || !u.password.equals(r.p("pwd"))) return st(0);
                u.imei = r.p("imei");
                return db.userBean(u);
            case "Student.ashx?StuRegister": {
                ph = r.p("txtPhone");
                if (db.byPhone(ph) != null) return st(0);
                if ((k = check(codes.get("reg:" + ph), r.p("yzm"))) != OK) return st(k == EXPIRED ? 4 : 2);
                h = db.houses.get(r.p("hsid"));
                if (ph.isEmpty() || r.p("pwd").isEmpty() || h == null || !h.sch.sch_id.equals(r.p("schid"))) return st(3);
                codes.remove("reg:" + ph);
                return db.userBean(db.newUser(ph, r.p("pwd"), "", h.sch.sch_id, h.hs_id, r.p("imei")));
            }
            case "Student.ashx?SearchStuPwd":
                u = db.byPhone(ph = r.p("txtPhone"));
                if (u == null) return st(0);
                if (r.p("newpwd").isEmpty()) return st(3);
                if ((k = keyed("reset", ph, r.p("yzm"), 2, 4)) != 0) return st(k);
                u.password = r.p("newpwd"); u.token = hex();
                return m("state", 1, "stu_token", u.token);
            case "Student.ashx?GetInfo":
                u = db.user(r.p("stuid"));
                return u != null && u.token.equals(r.p("token")) ? db.userBean(u) : st(0);
            case "AppCode.ashx?StuRegister":
                ph = r.p("txtPhone");
                if (ph.isEmpty() || db.byPhone(ph) != null) return st(0);
                issue(ph, "reg"); return st(1);
            case "AppCode.ashx?SendSmsCode":
                if (db.byPhone(ph = r.p("txtPhone")) == null) return st(0);
                issue(ph, "reset"); return st(1);
            case "AppCode.ashx?SendSmsCodep":
                if ((u = db.user(r.p("stuid"))) == null) return st(0);
                r.s.cur = issue(u.phone, "cur"); r.s.curStu = u.stu_id;
                return st(1);
            case "AppCode.ashx?changeAndBindPhone":
                if ((ph = r.p("txtPhone")).isEmpty()) return st(2);
                if (db.byPhone(ph) != null) return st(0);
                r.s.bind = issue(ph, "bind"); return st(1);
            case "AppCode.ashx?BmSms":
                if ((ph = r.p("txtPhone")).isEmpty()) return st(0);
                issue(ph, "apply"); return st(1);
            case "Student.ashx?testPhone":
                k = check(r.s.cur, r.p("yzmp"));
                if (k != OK) return st(k == NONE ? 0 : k == EXPIRED ? 3 : 2);
                r.s.verified = r.s.curStu; r.s.cur = null;
                return st(1);
            case "Student.ashx?ChangeStuPhone": {
                u = db.user(r.p("stuid"));
                if (u == null || r.s.bind == null || !u.stu_id.equals(r.s.verified)) return st(3);
                k = check(r.s.bind, r.p("yzm"));
                if (k != OK) return st(k == EXPIRED ? 4 : 1);
                User other = db.byPhone(r.s.bind.phone);
                if (other != null && other != u) return st(0);
                u.phone = r.s.bind.phone; r.s.bind = null; r.s.verified = null;
                return st(2);
            }

            // ---- places ----
            case "Locate.ashx?GetShools": {
                List<Object> out = new ArrayList<>();
                for (Region g : db.d.regions) {
                    List<Object> sch = new ArrayList<>();
                    for (School s : g.schools) sch.add(m("sch_id", s.sch_id, "sch_name", s.sch_name, "EnSchid", s.EnSchid));
                    out.add(m("zonename", g.zonename, "sch", sch));
                }
                return out;
            }
            case "Locate.ashx?GetHouse": {
                List<Object> out = new ArrayList<>();
                School s = db.schools.get(r.p("schid"));
                if (s != null) for (Zone z : s.zones) {
                    List<Object> hs = new ArrayList<>();
                    for (House x : z.houses) hs.add(houseBean(x));
                    out.add(m("zonename", z.zonename, "houses", hs));
                }
                return out;
            }
            case "Locate.ashx?GetLocate": return locate(r);
            case "Locate.ashx?Sumbit":
                h = db.houses.get(r.p("hsid")); ph = r.p("txtPhone");
                if (h == null || h.shop != null || r.p("txtName").isEmpty()) return st(0);
                if ((k = keyed("apply", ph, r.p("yzm"), 2, 4)) != 0) return st(k);
                db.applications.add(Map.of("hsid", h.hs_id, "txtHouse", r.p("txtHouse"), "txtSchool", r.p("txtSchool"),
                        "txtName", r.p("txtName"), "txtPhone", ph, "time", now()));
                return st(1);

            // ---- shop and orders ----
            case "Order.ashx?loadAllProducts": return products(r);
            case "Order.ashx?GetOrderPros": return quoteCart(r);
            case "Order.ashx?testStuPhone":
                r.s.order = issue(ph = r.p("phone"), "order");
                return st(db.byPhone(ph) != null ? 1 : 0);
            case "Order.ashx?PlaceOrder": return placeOrder(r);
            case "Order.ashx?SelectFundPay": {
                o = db.order(r.p("ordid"));
                if (o == null || o.state != 0) return m("state", 0, "subject", "", "ordid", r.p("ordid"));
                long owed = o.due - o.paid;                                  // the balance is taken only when it covers all
                if (o.u.money < owed) return m("state", 1, "subject", s(o.u.nickname) + "在线下单" + money(owed - o.u.money) + "元", "ordid", o.id);
                o.u.money -= owed; o.paid += owed;
                o.state = 1; step(o, "支付成功", "余额支付成功，等待商家配送", "user");
                return m("state", 2, "subject", "", "ordid", o.id);
            }
            case "Order.ashx?OrderListPay":
                if ((o = db.order(r.p("ordid"))) == null) return new Fail("订单不存在");
                return m("state", o.state == 0 ? 1 : 0, "fund", money(o.u.money));
            case "Order.ashx?LoadOrderById": {
                List<Object> out = new ArrayList<>();
                int size = Math.max(1, intOr(r.p("pagesize"), 10)), page = Math.max(1, intOr(r.p("page"), 1));
                if ((u = db.user(r.p("stuid"))) != null) {
                    List<Order> mine = new ArrayList<>();
                    for (Order x : db.orders) if (x.u == u) mine.add(0, x);
                    for (int i = (page - 1) * size; i < Math.min(page * size, mine.size()); i++) out.add(myOrderBean(mine.get(i)));
                }
                return m("order", out);
            }
            case "Order.ashx?LoadOrderDetail":
                if ((o = db.order(r.p("ordid"))) == null) return new Fail("订单不存在");
                return m("orderDetail", detailBean(o));
            case "Order.ashx?CancleOrder":
                o = db.order(r.p("ordid"));
                if (o == null || !(o.state == 0 || o.state == 1 && o.pay == 1)) return st(0);
                for (Line l : o.lines) { l.p.ap_stock += l.num; l.p.ap_num -= l.num; }
                if (o.tk != null) o.tk.used = false;
                o.u.money += o.paid;
                o.state = 3; step(o, "已取消", o.paid > 0 ? "订单已取消，已付余额" + money(o.paid) + "元已退回" : "订单已取消", "user");
                o.paid = 0;
                return st(1);
            case "Order.ashx?ConfirmOrder":
                o = db.order(r.p("ordid"));
                if (o == null || o.state != 2 || !o.u.stu_id.equals(r.p("stuid"))) return st(0);
                o.state = 4; step(o, "已完成", "您已确认收货，订单完成", "user");
                return st(1);

            // ---- profile, addresses, coupons, feedback ----
            case "Address.ashx?GetAllAddr": {
                if ((u = db.user(r.p("stuid"))) == null) return st(0);
                List<Object> out = new ArrayList<>();
                for (Addr a : newestFirst(u)) out.add(db.addrBean(a));
                return m("state", 1, "address", out);
            }
            case "Address.ashx?Add": {
                u = db.user(r.p("stuid")); h = db.houses.get(r.p("hsid"));
                if (u == null || h == null || r.p("room").isEmpty() || r.p("phone").isEmpty() || r.p("name").isEmpty()) return st(0);
                Addr a = db.newAddr(u, h, r.p("room"), r.p("phone"), r.p("name"));
                Map<String, Object> out = st(1), bean = db.addrBean(a);
                out.putAll(bean); out.put("address", List.of(bean));
                return out;
            }
            case "Address.ashx?Del":
                for (User x : db.users) x.addresses.removeIf(a -> a.adr_id.equals(r.p("adrid")));
                return st(1);
            case "Student.ashx?GetTktUserful": return coupons(r, true);
            case "Student.ashx?GetTktUnuserful": return coupons(r, false);
            case "Student.ashx?ModifyName":
                if ((u = db.user(r.p("stuid"))) == null || r.p("txtName").isEmpty()) return st(0);
                u.nickname = r.p("txtName"); return st(1);
            case "Student.ashx?ModifyGender":
                if ((u = db.user(r.p("stuid"))) == null || !r.p("gender").matches("[01]")) return st(0);
                u.gender = r.p("gender"); return st(1);
            case "Student.ashx?TestPwd":
                u = db.user(r.p("stuid"));
                return st(u != null && u.password != null && !u.password.isEmpty() && u.password.equals(r.p("txtPwd")) ? 1 : 0);
            case "Student.ashx?ModifyPwd":
                if ((u = db.user(r.p("stuid"))) == null || r.p("txtPwd").isEmpty()) return st(0);
                u.password = r.p("txtPwd"); u.token = hex();
                return m("state", 1, "stu_token", u.token);
            case "Student.ashx?AddFeedback": {
                String sid = r.p("stuid");
                if (r.p("content").trim().isEmpty() || !sid.isEmpty() && db.user(sid) == null) return st(0);
                Feedback f = new Feedback();
                f.id = "" + ++db.nFb; f.stuId = sid; f.content = r.p("content"); f.time = now();
                db.feedback.add(f);
                return st(1);
            }
            case "Student.ashx?LoadStuFeedback": {
                List<Object> out = new ArrayList<>();
                String sid = r.p("stuid");
                for (Feedback f : db.feedback) if (!sid.isEmpty() && f.stuId.equals(sid))
                    out.add(m("fb_fedid", f.id, "fb_content", f.content, "fb_state", "0", "fb_reply", f.reply,
                            "fb_strtime", f.time, "fb_endtime", f.replyTime, "fb_type", "0"));
                return m("state", 1, "feedback", out);
            }
            default: return null;
        }
    }

    private Object locate(Req r) {
        double lon, lat;
        try { lon = Double.parseDouble(r.p("lon")); lat = Double.parseDouble(r.p("lat")); }
        catch (NumberFormatException e) { return new Fail("定位失败"); }
        School best = null; double bd = Double.MAX_VALUE;
        for (School s : db.schools.values()) {                               // haversine distance in metres
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(s.lat), dp = p2 - p1, dl = Math.toRadians(s.lon - lon);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            double dist = 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
            if (dist < bd) { bd = dist; best = s; }
        }
        return m("sch_id", best.sch_id, "sch_name", best.sch_name, "distance", "" + Math.round(bd), "EnSchid", best.EnSchid);
    }

    private Object products(Req r) {
        House h = db.houses.get(r.p("hsid"));
        Shop s = h == null ? null : h.shop;
        if (s == null) return m("shop", List.of(), "hotpro", List.of(), "pros", List.of(), "webMap", List.of());
        List<Object> hot = new ArrayList<>(), pros = new ArrayList<>();
        for (Cat c : s.categories) {
            List<Object> foods = new ArrayList<>();
            for (Prod p : c.products) { foods.add(food(p)); if (p.hot) hot.add(food(p)); }
            pros.add(m("TypeName", c.TypeName, "Pros", foods));
        }
        Object agent = m("agt_id", s.agt_id, "state", s.state, "notice_head", s(s.notice_head), "agt_notice", s(s.agt_notice),
                "hs_name", h.hs_name, "zone_name", h.zone.zonename, "sch_name", h.sch.sch_name);
        return m("shop", List.of(agent), "hotpro", hot, "pros", pros, "webMap", s.banners);
    }

    /** Cart lines of `pros` ([{pro,num,…}]) in shop s, merged by product. err: 0 ok, 4 invalid, 3 over stock. */
    static class Quote { final List<Line> lines = new ArrayList<>(); long sum; int err; }
    private Quote quote(String json, Shop s) {
        Quote q = new Quote();
        Map<String, Line> by = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject j = e.getAsJsonObject();
                Prod p = db.prods.get(j.get("pro").getAsString());
                int n = Integer.parseInt(j.get("num").getAsString().trim());
                if (p == null || p.shop != s || n < 1) { q.err = 4; return q; }
                Line l = by.computeIfAbsent(p.ap_proid, x -> { Line y = new Line(); y.p = p; y.price = cents(p.pro_saleprice); return y; });
                l.num += n;
            }
        } catch (RuntimeException e) { q.err = 4; return q; }
        if (by.isEmpty()) q.err = 4;
        for (Line l : by.values()) { if (l.num > l.p.ap_stock) q.err = 3; q.sum += l.price * l.num; q.lines.add(l); }
        return q;
    }

    private Object quoteCart(Req r) {
        House h = db.houses.get(r.p("hsid"));
        Shop s = h == null ? null : h.shop;
        if (s == null || s.state != 1 || !s.agt_id.equals(r.p("agtid"))) return new Fail("提交失败");
        Quote q = quote(r.p("pros"), s);
        if (q.err != 0) return new Fail(q.err == 3 ? "超出库存" : "提交失败");
        List<Object> lines = new ArrayList<>(), tickets = new ArrayList<>(), addrs = new ArrayList<>();
        for (Line l : q.lines) lines.add(m("pro", l.p.ap_proid, "name", l.p.pro_name, "num", "" + l.num, "alls", money(l.price * l.num)));
        User u = db.user(r.p("stuid"));
        if (u != null) {
            for (Coupon c : u.coupons) if (tkState(c) == 0 && cents(c.tk_bace) <= q.sum) tickets.add(ticketBean(c));
            for (Addr a : newestFirst(u)) if (a.hs_id.equals(h.hs_id)) addrs.add(db.addrBean(a));
        }
        return m("order", lines, "all", money(q.sum), "tickets", tickets, "tkts", "" + tickets.size(), "address", addrs,
                "state", 1, "agentID", s.agt_id);
    }

    /** PlaceOrder: its checks, in order. */
    private Object placeOrder(Req r) {
        User u; String guestPhone = null;
        if (!r.p("stuid").isEmpty()) { if ((u = db.user(r.p("stuid"))) == null) return st(4); }
        else {
            int k = check(r.s.order, r.p("yzm"));
            if (k == NONE || k == EXPIRED) return st(0);
            if (k == WRONG) return st(2);
            u = db.byPhone(guestPhone = r.s.order.phone);
        }
        House h = db.houses.get(r.p("hsid"));
        Shop s = h == null ? null : h.shop;
        if (s == null || s.state != 1 || !s.agt_id.equals(r.p("agtid")) || !h.sch.sch_id.equals(r.p("schid"))) return st(4);
        String name = r.p("txtname"), phone = r.p("txtPhone"), room = r.p("txtroom");
        if (!r.p("adrid").isEmpty()) {
            Addr a = u == null ? null : addr(u, r.p("adrid"));
            if (a == null) return st(4);
            name = a.name; phone = a.phone; room = a.room;
        } else if (name.isEmpty() || phone.isEmpty() || room.isEmpty()) return st(4);
        Quote q = quote(r.p("pros"), s);
        if (q.err != 0) return st(q.err);
        int pay = intOr(r.p("paytype"), -1);
        if (pay < 0 || pay > 2) return st(4);
        Coupon tk = null;
        if (pay != 1 && !r.p("hidtkt").isEmpty()) {
            tk = u == null ? null : coupon(u, r.p("hidtkt"));
            if (tk == null || tkState(tk) != 0 || q.sum < cents(tk.tk_bace)) return st(4);
        }
        if (pay == 1 && q.sum < 500) return st(4);
        if (u == null) u = db.newUser(guestPhone, null, name, h.sch.sch_id, h.hs_id, r.p("imei"));
        if (guestPhone != null) r.s.order = null;
        if (r.p("adrid").isEmpty() && !hasAddr(u, h, room, phone, name)) db.newAddr(u, h, room, phone, name);
        Order o = db.newOrder(u, h, q.lines, q.sum, tk, pay, name, phone, room, r.p("bz"));
        return m("state", 1, "order", List.of(productBean(o)), "student", List.of(db.userBean(u)));
    }

    private Object coupons(Req r, boolean usable) {
        List<Object> all = new ArrayList<>(), out = new ArrayList<>();
        User u = db.user(r.p("stuid"));
        if (u != null) for (Coupon c : u.coupons) if ((tkState(c) == 0) == usable) all.add(couponBean(c));
        int size = Math.max(1, intOr(r.p("pagesize"), 10)), page = Math.max(1, intOr(r.p("page"), 1));
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) out.add(all.get(i));
        return m("state", 1, "tickets", out);
    }
}
