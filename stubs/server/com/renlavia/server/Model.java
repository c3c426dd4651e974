// Stand-in for the app's backend: the in-memory state of StubServer, seeded from stubs/server/data.json, and the
// JSON shapes (the app's beans) built from it.
package com.renlavia.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

final class Model {
    // ---- data-file shapes, kept as the live state (transient fields are runtime-only) ----
    static class Data { Version version; List<Img> mainBanners; List<Region> regions; List<Shop> shops; User demoUser; }
    static class Version { String cv_id, cv_number, cv_time, cv_des, cv_download; int cv_mupdate; }
    static class Img { String map_img, map_url, map_title; }
    static class Region { String zonename; List<School> schools; }
    static class School { String sch_id, sch_name, EnSchid; double lat, lon; List<Zone> zones; }
    static class Zone { String zonename; List<House> houses; }
    static class House { String hs_id, hs_name, EnHsid, hs_timestart, hs_timeend, hs_wstate; transient School sch; transient Zone zone; transient Shop shop; }
    static class Shop { String agt_id, hs_id, notice_head, agt_notice, agtqq, agtphone; int state; List<Img> banners = new ArrayList<>(); List<Cat> categories; }
    static class Cat { String TypeName; List<Prod> products; }
    static class Prod { String ap_proid, pro_name, pro_pic, pro_price, pro_saleprice; int ap_stock, ap_num; boolean hot; transient Shop shop; }
    static class User {
        String stu_id, phone, password, nickname = "", gender = "", stu_pic, fund = "0.00", EnStuid, sch_id, hs_id; int points;
        List<Addr> addresses = new ArrayList<>(); List<Coupon> coupons = new ArrayList<>();
        transient String token, imei = ""; transient long money; transient byte[] avatar; transient int pics;
    }
    static class Addr { String adr_id, hs_id, room, phone, name; }
    static class Coupon { String tk_id, tk_bace, tk_sum, tktype; int days; boolean used; transient LocalDate end; }
    // ---- runtime-only entities ----
    static class Line { Prod p; int num; long price; }
    static class Step { String op, opdes, otime, usertype; int state; }
    static class Order {
        String id, no, time, name, phone, room, remark; User u; House h; List<Line> lines; Coupon tk;
        long sum, tkVal, due, paid; int pay, state; final List<Step> steps = new ArrayList<>();
    }
    static class Feedback { String id, stuId, content, time, reply = "", replyTime = ""; }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String DEFAULT_PIC = "/upload/avatar/default.png";
    static int ordNo;                                       // ord_no counter, kept across reset() so trade numbers stay unique

    final Data d;
    final Map<String, School> schools = new LinkedHashMap<>();
    final Map<String, House> houses = new LinkedHashMap<>();
    final Map<String, Prod> prods = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<Map<String, String>> applications = new ArrayList<>();
    int nStu = 1000, nAdr = 500, nOrd = 3000, nTk = 900, nFb = 700;

    Model(Path file) throws IOException {
        d = new Gson().fromJson(Files.readString(file), Data.class);
        for (Region r : d.regions) for (School s : r.schools) {
            schools.put(s.sch_id, s);
            for (Zone z : s.zones) for (House h : z.houses) { h.sch = s; h.zone = z; houses.put(h.hs_id, h); }
        }
        for (Shop s : d.shops) {
            houses.get(s.hs_id).shop = s;
            for (Cat c : s.categories) for (Prod p : c.products) { p.shop = s; prods.put(p.ap_proid, p); }
        }
        User u = d.demoUser;
        u.money = cents(u.fund); u.token = hex(); users.add(u);
        nStu = Math.max(nStu, num(u.stu_id));
        for (Addr a : u.addresses) nAdr = Math.max(nAdr, num(a.adr_id));
        for (Coupon c : u.coupons) { c.end = LocalDate.now().plusDays(c.days); nTk = Math.max(nTk, num(c.tk_id)); }
    }

    // ---- helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
    static String s(String x) { return x == null ? "" : x; }
    static String money(long c) { return String.format(Locale.ROOT, "%.2f", c / 100.0); }
    static long cents(String x) { return Math.round(Double.parseDouble(x.trim()) * 100); }
    static String now() { return LocalDateTime.now().format(TIME); }
    static String hex() { return UUID.randomUUID().toString().replace("-", ""); }
    static int num(String x) { try { return Integer.parseInt(x); } catch (RuntimeException e) { return 0; } }

    User user(String id) { for (User u : users) if (u.stu_id.equals(id)) return u; return null; }
    User byPhone(String ph) { for (User u : users) if (u.phone.equals(ph)) return u; return null; }
    Order order(String id) { for (Order o : orders) if (o.id.equals(id)) return o; return null; }
    static Addr addr(User u, String id) { for (Addr a : u.addresses) if (a.adr_id.equals(id)) return a; return null; }
    static boolean hasAddr(User u, House h, String room, String phone, String name) {
        for (Addr a : u.addresses) if (a.hs_id.equals(h.hs_id) && a.room.equals(room) && a.phone.equals(phone) && a.name.equals(name)) return true;
        return false;
    }
    static Coupon coupon(User u, String id) { for (Coupon c : u.coupons) if (c.tk_id.equals(id)) return c; return null; }
    static List<Addr> newestFirst(User u) {
        List<Addr> l = new ArrayList<>(u.addresses); l.sort((a, b) -> num(b.adr_id) - num(a.adr_id)); return l;
    }
    /** 1 used, 2 expired, 0 usable. */
    static int tkState(Coupon c) { return c.used ? 1 : c.end.isBefore(LocalDate.now()) ? 2 : 0; }

    User newUser(String phone, String pwd, String nick, String schId, String hsId, String imei) {
        User u = new User();
        u.stu_id = "" + ++nStu; u.phone = phone; u.password = pwd; u.nickname = s(nick); u.stu_pic = DEFAULT_PIC;
        u.EnStuid = hex(); u.token = hex(); u.sch_id = schId; u.hs_id = hsId; u.imei = s(imei);
        users.add(u);
        return u;
    }

    Addr newAddr(User u, House h, String room, String phone, String name) {
        Addr a = new Addr();
        a.adr_id = "" + ++nAdr; a.hs_id = h.hs_id; a.room = room; a.phone = phone; a.name = name;
        u.addresses.add(a);
        return a;
    }

    Order newOrder(User u, House h, List<Line> lines, long sum, Coupon tk, int pay, String name, String phone, String room, String remark) {
        Order o = new Order();
        o.id = "" + ++nOrd; o.no = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++ordNo);
        o.time = now(); o.u = u; o.h = h; o.lines = lines; o.sum = sum; o.tk = tk; o.tkVal = tk == null ? 0 : cents(tk.tk_sum);
        o.due = Math.max(0, sum - o.tkVal); o.pay = pay; o.name = name; o.phone = phone; o.room = room; o.remark = s(remark);
        for (Line l : lines) { l.p.ap_stock -= l.num; l.p.ap_num += l.num; }
        if (tk != null) tk.used = true;
        o.state = pay == 1 ? 1 : 0;
        step(o, "提交订单", pay == 1 ? "订单已提交，货到付款，等待商家配送" : "订单已提交，等待付款", "user");
        orders.add(o);
        return o;
    }

    static void step(Order o, String op, String des, String who) {
        Step s = new Step(); s.op = op; s.opdes = des; s.otime = now(); s.state = o.state; s.usertype = who; o.steps.add(s);
    }

    // ---- bean shapes (keys = the app's bean field names; String fields as strings, int as integers) ----
    Map<String, Object> userBean(User u) {
        int n = 0; for (Coupon c : u.coupons) if (tkState(c) == 0) n++;
        return m("stu_id", u.stu_id, "state", 1, "stu_pic", s(u.stu_pic), "stu_nickname", s(u.nickname), "stu_phone", u.phone,
                "stu_point", u.points, "stu_token", u.token, "pwd", u.password == null || u.password.isEmpty() ? "0" : "1",
                "stu_gender", s(u.gender), "stu_fund", money(u.money), "tickNum", n, "EnStuid", u.EnStuid);
    }
    Map<String, Object> addrBean(Addr a) {
        House h = houses.get(a.hs_id);
        return m("adr_id", a.adr_id, "adr_name", a.name, "adr_phone", a.phone, "adr_room", a.room,
                "adr_keyadr", h.sch.sch_name + h.zone.zonename + h.hs_name, "sch_id", h.sch.sch_id, "sch_name", h.sch.sch_name,
                "zone_name", h.zone.zonename, "adr_hseid", h.hs_id, "hs_name", h.hs_name, "hs_wstate", h.hs_wstate,
                "EnHsid", h.EnHsid, "EnSchid", h.sch.EnSchid);
    }
    static Map<String, Object> houseBean(House h) {
        return m("hs_id", h.hs_id, "hs_name", h.hs_name, "hs_timestart", s(h.hs_timestart), "hs_timeend", s(h.hs_timeend),
                "state", h.shop == null ? 0 : h.shop.state == 1 ? 1 : 2, "hs_wstate", h.hs_wstate, "EnHsid", h.EnHsid);
    }
    static Map<String, Object> food(Prod p) {
        return m("ap_proid", p.ap_proid, "ap_stock", p.ap_stock, "ap_num", "" + p.ap_num, "pro_name", p.pro_name,
                "pro_pic", p.pro_pic, "pro_price", p.pro_price, "pro_saleprice", p.pro_saleprice, "buy_number", 0);
    }
    static int diff(Coupon c) { return (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), c.end)); }
    /** CouponBean: tk_bace/tk_sum floats, diff and tk_state ints. */
    static Map<String, Object> couponBean(Coupon c) {
        return m("tk_id", c.tk_id, "tk_bace", cents(c.tk_bace) / 100.0, "tk_sum", cents(c.tk_sum) / 100.0, "diff", diff(c),
                "tk_endtime", c.end.toString(), "tk_state", tkState(c), "tktype", s(c.tktype));
    }
    /** OrderTicketBean: the same keys, all strings. */
    static Map<String, Object> ticketBean(Coupon c) {
        return m("tk_id", c.tk_id, "tk_bace", money(cents(c.tk_bace)), "tk_sum", money(cents(c.tk_sum)), "diff", "" + diff(c),
                "tk_endtime", c.end.toString(), "tktype", s(c.tktype));
    }
    static Map<String, Object> productBean(Order o) {
        return m("ord_id", o.id, "ord_sum", money(o.sum), "ord_discount", money(o.due), "ord_no", o.no, "ord_pay", o.pay,
                "ord_state", "" + o.state, "ord_instruction", o.remark, "ord_time", o.time, "adr_name", o.name,
                "adr_phone", o.phone, "adr_room", o.room, "hs_name", o.h.hs_name, "sch_name", o.h.sch.sch_name,
                "zone_name", o.h.zone.zonename, "act_count", "0.00", "act_des", "", "ord_act", 0);
    }
    static Map<String, Object> myOrderBean(Order o) {
        StringBuilder info = new StringBuilder();
        for (Line l : o.lines) info.append(info.length() == 0 ? "" : " ").append(l.p.pro_name).append('×').append(l.num);
        return m("ord_id", o.id, "ord_no", o.no, "pic_url", o.lines.get(0).p.pro_pic, "pro_info", info.toString(),
                "act_des", "", "act_count", "0.00", "ord_sum", money(o.sum), "ord_discount", money(o.due), "adr_room", o.room,
                "hs_name", o.h.hs_name, "zone_name", o.h.zone.zonename, "sch_name", o.h.sch.sch_name, "ord_time", o.time,
                "ord_stuid", o.u.stu_id, "ord_shopid", o.h.hs_id, "ord_state", o.state, "ord_pay", o.pay);
    }
    /** OrderDetailBean (short keys; `state` is the timeline, newest first). */
    static Map<String, Object> detailBean(Order o) {
        List<Object> pros = new ArrayList<>(), steps = new ArrayList<>();
        for (Line l : o.lines) pros.add(m("op_proname", l.p.pro_name, "op_num", "" + l.num, "op_price", money(l.price * l.num)));
        for (int i = o.steps.size() - 1; i >= 0; i--) {
            Step s = o.steps.get(i);
            steps.add(m("op", s.op, "opdes", s.opdes, "otime", s.otime, "state", s.state, "usertype", s.usertype));
        }
        Shop shop = o.h.shop;
        return m("hs", o.h.hs_name, "sn", o.no, "tm", o.time, "ph", o.phone, "rom", o.room, "name", o.name, "bzhu", o.remark,
                "pay", o.pay, "shop", o.h.hs_id, "school", o.h.sch.sch_id, "sch", o.h.sch.sch_name, "zn", o.h.zone.zonename,
                "sum", money(o.due), "all", money(o.sum), "pros", pros, "state", steps, "orderstate", o.state,
                "agtqq", s(shop.agtqq), "agtphone", s(shop.agtphone), "act_des", "", "act_count", "0.00",
                "hs_wstate", o.h.hs_wstate, "EnSchid", o.h.sch.EnSchid, "EnHsid", o.h.EnHsid);
    }
}
