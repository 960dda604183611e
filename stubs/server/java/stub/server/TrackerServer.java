// Stand-in for the tracker backend and the two WeChat API calls: answers every request NetWorkOperate sends from TrackerData.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import stub.server.TrackerData.Account;
import stub.server.TrackerData.Alarm;
import stub.server.TrackerData.Command;
import stub.server.TrackerData.Company;
import stub.server.TrackerData.Device;
import stub.server.TrackerData.Group;
import stub.server.TrackerData.Notice;
import stub.server.TrackerData.Point;
import stub.server.TrackerData.TrackPoint;
import stub.server.TrackerData.WeChatUser;

public class TrackerServer {

    /** The live data the replies are computed from; reset() reloads it from the seed. */
    public static TrackerData data;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();
    /** A 1x1 blue PNG, the placeholder behind every icon URL. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQ63gKAAJTAYzS8q3uAAAAAElFTkSuQmCC";

    /** Starts on the port (0 = a free one) with the seed data and returns the bound port. */
    public static int start(int port) throws IOException {
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", TrackerServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized TrackerData reset() {
        data = TrackerData.load();
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Tracker stand-in on http://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), decode(kv.substring(i + 1)));
        }
        byte[] body;
        synchronized (TrackerServer.class) {
            data.requests.add(path + "?" + (raw == null ? "" : decode(raw)));
            if (path.startsWith("/icon/")) {
                body = Base64.getDecoder().decode(PNG);
            } else {
                Object reply;
                try {
                    reply = reply(ex, path, q);
                } catch (RuntimeException e) {
                    reply = fail("参数错误");
                }
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object reply(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Account me = data.account(data.tokens.get(q.containsKey("accessToken") ? q.get("accessToken") : q.get("access_token")));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        boolean gcj = "2".equals(q.get("rsate"));
        String now = TrackerData.now();
        // Requests without a token
        switch (path) {
            case "/api/auth/access_token": {
                Account a = data.account(q.get("username"));
                if (a == null || a.password == null || !md5(a.password).equals(q.get("password"))) return fail("用户名或密码错误");
                return ok("access_token", token(a));
            }
            case "/api/auth/experienceaccount":
                for (Account a : data.accounts) if (a.experience) return ok("access_token", token(a), "username", a.username);
                return fail("没有体验账号");
            case "/api/message/ForgetPassword":
            case "/api/message/BindingAccount":
            case "/api/message/BindingOAuthPhone": {
                String phone = q.get("myphone");
                if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码格式错误");
                boolean known = data.byPhone(phone) != null;
                if (path.endsWith("ForgetPassword") != known) return fail(known ? "该手机号已注册" : "该手机号未注册");
                String code = String.format("%06d", RANDOM.nextInt(1000000)), sid = newId();
                data.sessions.put(sid, new String[]{phone, code});
                data.lastCode.put(phone, code);
                ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/; HttpOnly");
                return ok("msg", "验证码已发送", "vcode", code);
            }
            case "/api/sysUser/Getaccess_tokenByPhoneNumber": {
                if (!verified(ex, q.get("phonenumber"), q.get("verificationcode"))) return fail("验证码错误");
                Account a = data.byPhone(q.get("phonenumber"));
                return a == null ? fail("该手机号未注册") : ok("access_token", token(a));
            }
            case "/api/sysUser/AccountAdd": {
                if (!verified(ex, q.get("phonenumber"), q.get("verificationcode"))) return fail("验证码错误");
                if (empty(q.get("username")) || empty(q.get("password"))) return fail("用户名和密码不能为空");
                if (data.account(q.get("username")) != null) return fail("用户名已存在");
                if (data.byPhone(q.get("phonenumber")) != null) return fail("该手机号已注册");
                Account a = newAccount(q.get("username"), q.get("password"));
                a.phone = q.get("phonenumber");
                return ok("msg", "注册成功", "access_token", token(a));
            }
            case "/api/auth/VersionOfSeven":
                return ok("msg", data.version);
            case "/api/auth/APPUrl":
                return ok("msg", base + data.appUrl);
            case "/api/OAuthPlugin/access_tokenByOpenID": {
                Account a = data.byOpenid(q.get("OpenID"), q.get("type"));
                return a == null ? fail("该账号未绑定") : ok("access_token", token(a), "username", a.username);
            }
            case "/api/OAuthPlugin/BindingOpenID": {
                Account a = data.account(q.get("UserName"));
                if (a == null || a.password == null || !a.password.equals(q.get("Password"))) return fail("用户名或密码错误");
                if (empty(q.get("OpenID")) || data.byOpenid(q.get("OpenID"), q.get("type")) != null) return fail("该第三方账号已绑定");
                setOpenid(a, q.get("type"), q.get("OpenID"));
                return ok("msg", "绑定成功", "access_token", token(a));
            }
            case "/api/OAuthPlugin/RegisterOpenID": {
                String name = q.get("UserName"), openid = q.get("OpenID");
                if (empty(openid) || data.byOpenid(openid, q.get("type")) != null) return fail("该第三方账号已绑定");
                if (empty(name) || "null".equals(name)) return fail("昵称不能为空");
                while (data.account(name) != null) name += "_" + data.accounts.size();
                Account a = newAccount(name, null);
                setOpenid(a, q.get("type"), openid);
                return ok("msg", "注册成功", "access_token", token(a), "username", a.username);
            }
            // WeChat itself also checks the appid, secret and grant_type of this call, and a code
            // there works only once and expires after a few minutes; this stub ignores those
            // parameters and accepts the same code again and again, issuing a fresh token each
            // time.
            case "/sns/oauth2/access_token":
                for (WeChatUser w : data.wechat) {
                    if (w.code.equals(q.get("code"))) {
                        w.access_token = newId();
                        // WeChat's reply also carries refresh_token and scope, which this stub
                        // leaves out, and the token given here never expires even though
                        // expires_in says 7200 seconds.
                        return map("access_token", w.access_token, "expires_in", 7200, "openid", w.openid);
                    }
                }
                return map("errcode", 40029, "errmsg", "invalid code");
            case "/sns/userinfo":
                for (WeChatUser w : data.wechat) {
                    if (w.openid.equals(q.get("openid")) && w.access_token != null && w.access_token.equals(q.get("access_token"))) {
                        // WeChat's userinfo also returns fields such as sex, province, city,
                        // country, headimgurl and privilege; this stub gives only openid and
                        // nickname.
                        return map("openid", w.openid, "nickname", w.nickname);
                    }
                }
                return map("errcode", 40001, "errmsg", "invalid credential");
            case "/api/Notice/GetInfo":
            case "/api/Notice/GetList": {
                List<Notice> list = new ArrayList<>(data.notices);
                list.sort((a, b) -> b.id - a.id);
                return ok("data", path.endsWith("Info") && !list.isEmpty() ? list.subList(0, 1) : list);
            }
            case "/api/Share/ShareTracking": {
                Device d = data.device(q.get("deviceId"));
                int days = Integer.parseInt(q.get("days"));
                if (d == null || d.organizationid.isEmpty() || days < 1) return fail("分享失败");
                return ok("data", base + "/share/" + d.deviceid + "?days=" + days);
            }
        }
        if (me == null) return fail("登录已失效，请重新登录");
        Company mine = data.company(me.organizationid);
        switch (path) {
            case "/api/auth/existsysuser":
                return ok();
            case "/api/sysUser/changesyspassword":
                if (empty(q.get("password"))) return fail("密码不能为空");
                me.password = q.get("password");
                return ok("msg", "修改成功");
            case "/api/OAuthPlugin/RemoveBindingOpenID":
                if (("1".equals(q.get("type")) ? me.qq : me.wx) == null) return fail("未绑定");
                setOpenid(me, q.get("type"), null);
                return ok("msg", "解绑成功");
            case "/api/OAuthPlugin/GetBingListList2":
                // "1" hides the account screen's unbind row: nothing bound
                return ok("qq", me.qq == null ? "1" : "0", "wx", me.wx == null ? "1" : "0");
            case "/api/OAuthPlugin/RegisterOpenIDBindingPhone": {
                String phone = q.get("phone");
                if (phone == null || !String.valueOf(q.get("code")).equals(data.lastCode.get(phone))) return fail("验证码错误");
                if (data.byPhone(phone) != null) return fail("该手机号已绑定");
                me.phone = phone;
                return ok("msg", "绑定成功");
            }
            case "/api/gzip/deviceall":
            case "/api/gzip/deviceallnew": {
                String since = q.get("rtimeStamp");
                List<Object> rows = new ArrayList<>();
                for (Device d : data.devicesOf(me)) {
                    if (since != null && d.rtime.compareTo(since) <= 0 && d.changed.compareTo(since) <= 0) continue;
                    double[] p = pos(d.lat, d.lng, gcj);
                    rows.add(map("lat", p[0] + "", "lng", p[1] + "", "type", d.type, "deviceid", d.deviceid,
                            "rprovinceid", d.provinceid, "rcityid", d.cityid));
                }
                return ok("rtimeStamp", now, "data", gzip(GSON.toJson(ok("data", rows))));
            }
            case "/api/MapData/get": {
                boolean amap = "1".equals(q.get("mapType"));
                double top = Double.parseDouble(q.get("areaTopRightLatitude")), right = Double.parseDouble(q.get("areaTopRightLongitude"));
                double bottom = Double.parseDouble(q.get("areaBottomLeftLatitude")), left = Double.parseDouble(q.get("areaBottomLeftLongitude"));
                double cell = 64 / Math.pow(2, Integer.parseInt(q.get("mapZoomLevel")));
                // Devices in the rectangle, gathered into cells of about 60 screen pixels
                Map<String, List<Object[]>> cells = new LinkedHashMap<>();
                for (Device d : data.devicesOf(me)) {
                    double[] p = pos(d.lat, d.lng, amap);
                    if (p[0] < bottom || p[0] > top || p[1] < left || p[1] > right) continue;
                    cells.computeIfAbsent(Math.floor(p[0] / cell) + ":" + Math.floor(p[1] / cell), k -> new ArrayList<>()).add(new Object[]{d, p});
                }
                List<Object> rows = new ArrayList<>();
                for (List<Object[]> c : cells.values()) {
                    double lat = 0, lng = 0;
                    for (Object[] o : c) {
                        lat += ((double[]) o[1])[0] / c.size();
                        lng += ((double[]) o[1])[1] / c.size();
                    }
                    Device d = (Device) c.get(0)[0];
                    rows.add(c.size() == 1
                            ? map("Lat", lat, "Lng", lng, "Count", 1, "ShowType", 1, "DeviceId", Integer.parseInt(d.deviceid), "Icon", base + "/icon/" + d.icon + ".png")
                            : map("Lat", lat, "Lng", lng, "Count", c.size(), "ShowType", 0, "DeviceId", 0, "Icon", ""));
                }
                return map("ret", 0, "msg", "", "data", rows);
            }
            case "/api/sysDevice/GetOverlapSysDeviceByAccess_tokenAndGPS": {
                double[] at = {Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))};
                if (gcj) at = TrackerData.toBd(at[0], at[1]);
                final double[] c = at;
                List<Device> list = data.devicesOf(me);
                list.sort(Comparator.comparingDouble(d -> (d.lat - c[0]) * (d.lat - c[0]) + (d.lng - c[1]) * (d.lng - c[1])));
                String cout = String.valueOf(q.get("cout"));
                // The cout nearest devices
                List<Object> rows = new ArrayList<>();
                for (Device d : list.subList(0, cout.matches("\\d+") ? Math.min(list.size(), Integer.parseInt(cout)) : list.size())) {
                    rows.add(map("deviceid", d.deviceid, "deviceNumber", d.devicenumber, "vehicleNo", d.vehicleno));
                }
                return ok("data", rows);
            }
            case "/api/sysDevice/sim": {
                for (Device d : data.devices) {
                    if (d.devicenumber.equals(q.get("devicenumber"))) {
                        return d.organizationid.isEmpty() ? ok("SIM", d.sim, "deviceid", d.deviceid) : fail("该设备已被绑定");
                    }
                }
                return fail("设备不存在");
            }
            case "/api/sysDevice/devicebind": {
                Device d = data.device(q.get("deviceid"));
                if (d == null || !d.devicenumber.equals(q.get("devicenumber"))) return fail("设备不存在");
                if (!d.organizationid.isEmpty()) return fail("该设备已被绑定");
                for (Group g : data.groups) {
                    if (g.organizationid.equals(me.organizationid)) {
                        d.groupid = g.groupid;
                        break;
                    }
                }
                d.organizationid = me.organizationid;
                edit(d, q, now);
                return ok("msg", "绑定成功");
            }
            case "/api/sysDevice/sysDeviceList":
            case "/api/sysDevice/GetdeviceByaccess_token":
            case "/api/sysDevice/sysDeviceListByaccess_tokenAndGroupid":
            case "/api/sysDevice/sysDeviceListSearch": {
                String key = q.getOrDefault("keyword", "").toLowerCase();
                List<Object> rows = new ArrayList<>();
                for (Device d : data.devicesOf(me)) {
                    if (q.containsKey("groupid") && !q.get("groupid").equals(d.groupid + "")) continue;
                    if ((d.vehicleno + " " + d.devicenumber + " " + d.deviceshortnumber + " " + d.driver).toLowerCase().contains(key)) rows.add(row(d));
                }
                return ok("data", q.containsKey("currentpage") ? page(rows, q.get("currentpage"), 20) : rows);
            }
            case "/api/V5sysUser/GetsysUserList": {
                List<Company> list = new ArrayList<>();
                for (Company c : data.companies) if (data.within(c, mine)) list.add(c);
                list.sort(Comparator.comparing(c -> c.organizationnumber));
                List<Object> rows = new ArrayList<>();
                for (Company c : list) rows.add(map("organizationid", c.organizationid, "organizationnumber", c.organizationnumber, "username", c.username));
                return ok("data", rows);
            }
            case "/api/V5sysDevice/GetdeviceByOrganizationid": {
                Company c = data.company(q.get("organizationid"));
                if (!data.within(c, mine)) return fail("没有该公司的权限");
                String[] keys = {"all", "online", "offline", "offline3", "offline5", "offline7", "residencetime3", "residencetime5", "residencetime7"};
                int[] counts = new int[keys.length];
                List<Object> groups = new ArrayList<>();
                for (Group g : data.groups) {
                    if (!g.organizationid.equals(c.organizationid)) continue;
                    List<Object> rows = new ArrayList<>();
                    for (Device d : data.devices) {
                        if (d.groupid != g.groupid || d.organizationid.isEmpty()) continue;
                        for (int i = 0; i < keys.length; i++) if (state(d, i)) counts[i]++;
                        if (state(d, Integer.parseInt(q.get("sate")))) rows.add(row(d));
                    }
                    groups.add(map("groupname", g.groupname, "data", rows));
                }
                Map<String, Object> reply = ok("group", groups);
                for (int i = 0; i < keys.length; i++) reply.put("count_" + keys[i], counts[i] + "");
                return reply;
            }
            case "/api/sysGroup/list":
            case "/api/sysGroup/listByorganizationid": {
                String oid = q.getOrDefault("organizationid", me.organizationid);
                if (!data.within(data.company(oid), mine)) return fail("没有该公司的权限");
                List<Object> rows = new ArrayList<>();
                for (Group g : data.groups) if (g.organizationid.equals(oid)) rows.add(map("groupname", g.groupname, "groupid", g.groupid));
                return ok("data", rows);
            }
            case "/api/sysGroup/add": {
                String name = q.get("groupname");
                if (empty(name)) return fail("分组名称不能为空");
                int id = 0;
                for (Group g : data.groups) {
                    if (g.organizationid.equals(me.organizationid) && g.groupname.equals(name)) return fail("分组名称已存在");
                    id = Math.max(id, g.groupid);
                }
                addGroup(id + 1, name, me.organizationid);
                return ok("msg", "添加成功");
            }
            case "/api/sysGroup/update":
            case "/api/sysGroup/delete": {
                Group g = data.group(Integer.parseInt(q.get("groupid")));
                if (g == null || !data.within(data.company(g.organizationid), mine)) return fail("分组不存在");
                if (path.endsWith("update")) {
                    if (empty(q.get("groupname"))) return fail("分组名称不能为空");
                    g.groupname = q.get("groupname");
                    return ok("msg", "修改成功");
                }
                for (Device d : data.devices) if (d.groupid == g.groupid) return fail("分组下还有设备，不能删除");
                data.groups.remove(g);
                return ok("msg", "删除成功");
            }
            case "/api/hidAlarm/hisAlarmlist":
            case "/api/hidAlarm/hisAlarmlistByDeviceId": {
                List<Object> rows = new ArrayList<>();
                for (int i = data.alarms.size() - 1; i >= 0; i--) {
                    Alarm a = data.alarms.get(i);
                    Device d = device(me, a.deviceid);
                    if (d == null || q.containsKey("deviceid") && !a.deviceid.equals(q.get("deviceid"))) continue;
                    rows.add(map("vehicleno", d.vehicleno, "deviceshortnumber", d.deviceshortnumber, "alarmmemo", data.alarmTypes.get(a.code),
                            "rtime", a.rtime, "deviceid", d.deviceid, "autoid", a.autoid));
                }
                return ok("data", q.containsKey("currentpage") ? page(rows, q.get("currentpage"), 20) : rows);
            }
            case "/api/hidAlarm/GethisAlarmByAutoId":
                for (Alarm a : data.alarms) {
                    Device d = device(me, a.deviceid);
                    if (d == null || !a.autoid.equals(q.get("autoid"))) continue;
                    double[] p = pos(a.lat, a.lng, gcj);
                    return ok("lat", p[0] + "", "lng", p[1] + "", "type", d.type);
                }
                return fail("报警不存在");
            case "/api/V5hisAlarm/hisAlarmList": {
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> t : data.alarmTypes.entrySet()) {
                    rows.add(map("name", t.getValue(), "code", t.getKey(), "sate", me.alarmSate.getOrDefault(t.getKey(), "1")));
                }
                return ok("data", rows);
            }
            case "/api/V5hisAlarm/UpdatesysUserhisAlarmTypeByAccess_token":
                if (!data.alarmTypes.containsKey(q.get("code")) || !String.valueOf(q.get("sate")).matches("[01]")) return fail("设置失败");
                me.alarmSate.put(q.get("code"), q.get("sate"));
                return ok("msg", "设置成功");
            case "/api/logSuggestion/add": {
                if (empty(q.get("SuggestionText"))) return fail("意见内容不能为空");
                Map<String, String> s = new LinkedHashMap<>();
                for (String k : new String[]{"SuggestionText", "Suggester", "PhoneNumber"}) s.put(k, q.get(k));
                s.put("username", me.username);
                data.suggestions.add(s);
                return ok("msg", "提交成功");
            }
            case "/api/V5sysDangerPoint/TypeList": {
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> t : data.pointTypes.entrySet()) rows.add(map("pointtype", t.getKey(), "pointtypename", t.getValue()));
                return ok("data", rows);
            }
            case "/api/V5sysDangerPoint/GetList":
            case "/api/V5sysDangerPoint/sysDangerPointAll":
            case "/api/V5sysDangerPoint/GetsysDangerPointInfo": {
                String type = q.getOrDefault("pointtype", "0");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Point p : data.points) {
                    if (!p.username.equals(me.username) || !"0".equals(type) && !type.equals(p.pointtype)) continue;
                    if (q.containsKey("pointid") && !p.pointid.equals(q.get("pointid"))) continue;
                    double[] c = pos(p.lat, p.lng, gcj);
                    rows.add(map("pointid", p.pointid, "pointname", p.pointname, "pointtype", p.pointtype, "pointtypename",
                            data.pointTypes.get(p.pointtype), "lat", c[0] + "", "lng", c[1] + "", "radius", p.radius));
                }
                if (q.containsKey("pointid")) {
                    if (rows.isEmpty()) return fail("敏感点不存在");
                    rows.get(0).putAll(ok());
                    return rows.get(0);
                }
                return ok("data", q.containsKey("currentpage") ? page(rows, q.get("currentpage"), 10) : rows);
            }
            case "/api/V5sysDangerPoint/AddsysDangerPoint": {
                String[] c = q.get("centerPoint").split(",");
                double[] at = {Double.parseDouble(c[1]), Double.parseDouble(c[0])};
                if (gcj) at = TrackerData.toBd(at[0], at[1]);
                if (!data.pointTypes.containsKey(q.get("pointtype"))) return fail("敏感点类型错误");
                if (empty(q.get("pointname"))) return fail("敏感点名称不能为空");
                if (Integer.parseInt(q.get("radius")) <= 0) return fail("半径必须大于0");
                Point p = new Point();
                int id = 0;
                for (Point o : data.points) id = Math.max(id, Integer.parseInt(o.pointid));
                p.pointid = (id + 1) + "";
                p.pointname = q.get("pointname");
                p.pointtype = q.get("pointtype");
                p.radius = Integer.parseInt(q.get("radius")) + "";
                p.username = me.username;
                p.lat = at[0];
                p.lng = at[1];
                data.points.add(p);
                return ok("msg", "添加成功");
            }
        }
        // Requests about one device
        String id = q.containsKey("deviceId") ? q.get("deviceId") : q.containsKey("DeviceId") ? q.get("DeviceId") : q.get("deviceid");
        if (path.equals("/api/dicCommand/comCommandCancel")) {
            for (Command c : data.commands) {
                if (!c.autoid.equals(q.get("recordid")) || device(me, c.deviceid) == null) continue;
                if (!"0".equals(c.processstate)) return fail("指令已执行或已取消");
                c.processstate = "2";
                c.backTime = now;
                return ok("msg", "取消成功");
            }
            return fail("指令不存在");
        }
        Device d = device(me, id);
        if (d == null) return fail(id == null ? "接口不存在" : "设备不存在");
        switch (path) {
            case "/api/sysDevice/DeviceInfo":
            case "/api/sysDevice/Tracking": {
                double[] p = pos(d.lat, d.lng, gcj);
                return ok("DeviceNumber", d.devicenumber, "VehicleNo", d.vehicleno, "RType", d.rtype, "RTime", d.rtime,
                        "RLocation", d.location, "DWorkModel", d.workmodel, "DElectricity", d.electricity,
                        "RSpeed", "0".equals(d.state) ? "行驶 " + d.speed + "km/h" : "1".equals(d.state) ? "静止" : "离线",
                        "lat", p[0] + "", "lng", p[1] + "", "gsm", d.gsm, "deviceshortnumber", d.deviceshortnumber,
                        "DeviceState", d.state, "Times", d.times, "type", d.type);
            }
            case "/api/sysDevice/DeviceInfo2": {
                Group g = data.group(d.groupid);
                return ok("DeviceId", d.deviceid, "DeviceNumber", d.devicenumber, "SIMNumber", d.sim, "VehicleNo", d.vehicleno,
                        "VehicleType", d.vehicletype, "Driver", d.driver, "GroupId", d.groupid + "", "ValidDate", d.validdate,
                        "organizationid", d.organizationid, "GroupName", g == null ? "" : g.groupname, "Icon", d.icon,
                        "DeviceState", "2".equals(d.state) ? "1" : "0", "deviceshortnumber", d.deviceshortnumber,
                        "SIMType", d.simtype, "ActivationTime", d.activationtime, "InstallationTime", d.installationtime,
                        "driverphone", d.driverphone, "OrganizationName", data.company(d.organizationid).name);
            }
            case "/api/sysDevice/appDeviceUpdateInfo": {
                Group g = data.group(Integer.parseInt(q.get("groupid")));
                if (g == null || !g.organizationid.equals(d.organizationid)) return fail("分组不存在");
                d.groupid = g.groupid;
                edit(d, q, now);
                return ok("msg", "修改成功");
            }
            case "/api/V5hisTrack/hisTracked": {
                String from = q.get("begintime"), to = q.get("endtime");
                List<Integer> hits = new ArrayList<>();
                for (int i = 0; i < d.track.size(); i++) {
                    String t = d.track.get(i).time;
                    if (t.compareTo(from) >= 0 && t.compareTo(to) <= 0) hits.add(i);
                }
                int page = Integer.parseInt(q.get("currentpage")), size = 500;
                // One segment per stretch between stop points ("3")
                List<Object> segments = new ArrayList<>(), seg = new ArrayList<>();
                for (int i : page(hits, page + "", size)) {
                    TrackPoint t = d.track.get(i);
                    double[] p = pos(t.lat, t.lng, gcj);
                    seg.add(map("lat", p[0] + "", "lng", p[1] + "", "deviceNumber", d.devicenumber, "rtime", t.time,
                            "RSpeed", speed(t), "RType", d.rtype, "gsm", d.gsm, "DElectricity", d.electricity,
                            "rtype", t.kind, "autoid", (i + 1) + "", "timeid", t.timeid == null ? "" : t.timeid));
                    if ("3".equals(t.kind)) {
                        segments.add(map("trackdata", seg));
                        seg = new ArrayList<>();
                    }
                }
                if (!seg.isEmpty()) segments.add(map("trackdata", seg));
                return ok("endPoint", page * size >= hits.size() ? "1" : "0", "deviceState", d.wired, "data", segments);
            }
            case "/api/V5hisTrack/hisTrackInfo": {
                int i = Integer.parseInt(q.get("autoid")) - 1;
                if (i < 0 || i >= d.track.size()) return fail("没有该点的信息");
                TrackPoint t = d.track.get(i);
                double[] p = pos(t.lat, t.lng, gcj);
                return ok("DeviceNumber", d.devicenumber, "VehicleNo", d.vehicleno, "RType", d.rtype, "RTime", t.time,
                        "RLocation", t.location == null ? d.location : t.location, "DWorkModel", d.workmodel,
                        "DElectricity", d.electricity, "RSpeed", speed(t), "lat", p[0] + "", "lng", p[1] + "");
            }
            case "/api/V5statStop/V5GetstatStopInfo":
                for (Map<String, String> s : d.stops) {
                    if (!s.get("timeid").equals(q.get("timeid"))) continue;
                    Map<String, Object> reply = ok();
                    reply.putAll(s);
                    return reply;
                }
                return fail("没有停留信息");
            case "/api/statUp/list":
                return ok("data", d.online);
            case "/api/statOffline/list":
                return ok("data", d.offline);
            case "/api/dicCommand/list": {
                List<Object> rows = new ArrayList<>();
                for (String c : data.models.getOrDefault(d.model, Collections.emptyList())) rows.add(map("commandname", data.commandNames.get(c), "commandid", c));
                return ok("data", rows);
            }
            case "/api/dicCommand/comCommandAdd": {
                if (!data.models.getOrDefault(d.model, Collections.emptyList()).contains(q.get("CommandId"))) return fail("该设备不支持此指令");
                Command c = new Command();
                int n = 0;
                for (Command o : data.commands) n = Math.max(n, Integer.parseInt(o.autoid));
                c.autoid = (n + 1) + "";
                c.deviceid = d.deviceid;
                c.commandid = q.get("CommandId");
                c.commandname = data.commandNames.get(c.commandid);
                c.commanddesc = q.get("CommandText");
                c.createtime = now;
                c.username = me.username;
                data.commands.add(c);
                return ok("msg", "指令已发送");
            }
            case "/api/hisCommand/list": {
                List<Object> rows = new ArrayList<>();
                for (int i = data.commands.size() - 1; i >= 0; i--) if (data.commands.get(i).deviceid.equals(d.deviceid)) rows.add(data.commands.get(i));
                return ok("data", rows);
            }
        }
        return fail("接口不存在");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("ret", "0", "msg", "");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return map("ret", "1", "msg", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String token(Account a) {
        String t = newId();
        data.tokens.put(t, a.username);
        return t;
    }

    /** The code of the SMS session named by the request's cookie was sent to this phone. */
    private static boolean verified(HttpExchange ex, String phone, String code) {
        for (String c : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";")) {
            String[] s = data.sessions.get(c.trim().replaceFirst("^SID=", ""));
            if (s != null && s[0].equals(phone) && s[1].equals(code)) return true;
        }
        return false;
    }

    /** A new account with a company and a group of its own. */
    private static Account newAccount(String username, String password) {
        int top = 0, group = 0;
        for (Company c : data.companies) {
            top = Math.max(top, c.organizationnumber.length() == 3 ? Integer.parseInt(c.organizationnumber) : 0);
        }
        for (Group g : data.groups) group = Math.max(group, g.groupid);
        Company c = new Company();
        c.organizationid = "C" + (data.companies.size() + 1);
        c.organizationnumber = String.format("%03d", top + 1);
        c.name = c.username = username;
        data.companies.add(c);
        addGroup(group + 1, "默认分组", c.organizationid);
        Account a = new Account();
        a.username = username;
        a.password = password;
        a.organizationid = c.organizationid;
        data.accounts.add(a);
        return a;
    }

    private static void addGroup(int id, String name, String organizationid) {
        Group g = new Group();
        g.groupid = id;
        g.groupname = name;
        g.organizationid = organizationid;
        data.groups.add(g);
    }

    private static void setOpenid(Account a, String type, String openid) {
        if ("1".equals(type)) a.qq = openid;
        else a.wx = openid;
    }

    /** The device, if it belongs to the account's company or one under it. */
    private static Device device(Account me, String id) {
        Device d = data.device(String.valueOf(id));
        return d != null && data.within(data.company(d.organizationid), data.company(me.organizationid)) ? d : null;
    }

    private static void edit(Device d, Map<String, String> q, String now) {
        d.vehicleno = q.get("vehicleno");
        d.vehicletype = q.get("vehicletype");
        d.driver = q.get("driver");
        d.driverphone = q.get("driverphone");
        d.icon = q.get("icon");
        d.changed = now;
    }

    private static Map<String, Object> row(Device d) {
        return map("vehicleno", d.vehicleno, "devicenumber", d.devicenumber, "deviceid", d.deviceid, "driver", d.driver,
                "deviceshortnumber", d.deviceshortnumber, "icon", d.icon, "groupid", d.groupid + "", "vehicletype", d.vehicletype);
    }

    /** Filter of the car list: 0 all, 1 online, 2 offline, 3-5 offline for 3/5/7 days, 6-8 stayed 3/5/7 days. */
    private static boolean state(Device d, int filter) {
        boolean off = "2".equals(d.state);
        int[] days = {0, 0, 0, 3, 5, 7, 3, 5, 7};
        switch (filter) {
            case 1: return !off;
            case 2: return off;
            case 3: case 4: case 5: return off && d.offlineDays >= days[filter];
            case 6: case 7: case 8: return !off && d.stayDays >= days[filter];
            default: return true;
        }
    }

    private static String speed(TrackPoint t) {
        return "1".equals(t.kind) || "4".equals(t.kind) ? "行驶 " + t.speed + "km/h" : "静止";
    }

    private static double[] pos(double lat, double lng, boolean gcj) {
        return gcj ? TrackerData.toGcj(lat, lng) : new double[]{lat, lng};
    }

    private static <T> List<T> page(List<T> list, String page, int size) {
        int from = (Integer.parseInt(page) - 1) * size;
        return list.subList(Math.min(list.size(), Math.max(0, from)), Math.min(list.size(), Math.max(0, from + size)));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the gzipped GB2312 bytes of the text. */
    private static String gzip(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(Charset.forName("GB2312")));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
