// Stand-in for the tracker backend's data: accounts, companies, devices and their records, loaded from seed.json.
package stub.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackerData {

    public static class Account {
        public String username, password, phone, organizationid, qq, wx;
        public boolean experience;
        /** Alarm code -> "1" on / "0" off; a code not here is on. */
        public Map<String, String> alarmSate = new HashMap<>();
    }

    public static class Company {
        public String organizationid, organizationnumber, name, username;
    }

    public static class Group {
        public int groupid;
        public String groupname, organizationid;
    }

    public static class TrackPoint {
        /** "HH:mm:ss" in the seed (dated today on load) or "yyyy-MM-dd HH:mm:ss". */
        public String time, speed, kind, timeid, location;
        public double lat, lng;
    }

    public static class Device {
        public String deviceid, devicenumber, deviceshortnumber, vehicleno, vehicletype = "", driver = "",
                driverphone = "", icon = "1", model, sim, simtype = "", validdate = "", activationtime = "",
                installationtime = "", organizationid = "", location = "", rtype = "GPS", rtime = "", speed = "0",
                electricity = "", gsm = "", workmodel = "", times = "", provinceid = "", cityid = "", changed = "";
        /** "0" driving, "1" parked, "2" offline. */
        public String state = "1";
        /** "1" car, "2" station. */
        public String type = "1";
        /** "1" = wired (no battery shown on the path). */
        public String wired = "0";
        public int groupid, offlineDays, stayDays;
        /** Baidu (bd09) position. */
        public double lat, lng;
        public List<TrackPoint> track = new ArrayList<>();
        /** timeid, starttime, endtime, times, location. */
        public List<Map<String, String>> stops = new ArrayList<>();
        /** type ("0" online, "1" offline), time. */
        public List<Map<String, String>> online = new ArrayList<>();
        /** startTime, endTime, times, location. */
        public List<Map<String, String>> offline = new ArrayList<>();
    }

    public static class Command {
        public String autoid, deviceid, commandid, commandname, commanddesc, createtime, sendTime = "",
                backTime = "", username, processstate = "0";
    }

    public static class Alarm {
        public String autoid, deviceid, code, rtime;
        public double lat, lng;
    }

    public static class Point {
        public String pointid, pointname, pointtype, radius, username;
        public double lat, lng;
    }

    public static class Notice {
        public int id;
        public String title, content, createTime;
    }

    public static class WeChatUser {
        public String code, openid, nickname, access_token;
    }

    public List<Account> accounts = new ArrayList<>();
    /** token -> username */
    public Map<String, String> tokens = new HashMap<>();
    public List<Company> companies = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    /** device model -> command ids it accepts */
    public Map<String, List<String>> models = new HashMap<>();
    public Map<String, String> commandNames = new HashMap<>();
    public List<Command> commands = new ArrayList<>();
    public Map<String, String> alarmTypes = new LinkedHashMap<>();
    public List<Alarm> alarms = new ArrayList<>();
    public Map<String, String> pointTypes = new LinkedHashMap<>();
    public List<Point> points = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<WeChatUser> wechat = new ArrayList<>();
    public List<Map<String, String>> suggestions = new ArrayList<>();
    public String version, appUrl;
    /** SMS session id -> {phone, code}; the last code sent to each phone. */
    public Map<String, String[]> sessions = new HashMap<>();
    public Map<String, String> lastCode = new HashMap<>();
    /** Every request that reached the server, as "path?decoded query" (safe to read while requests come in). */
    public List<String> requests = new CopyOnWriteArrayList<>();

    public static TrackerData load() {
        TrackerData data = new Gson().fromJson(new InputStreamReader(
                TrackerData.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8), TrackerData.class);
        String today = now().substring(0, 11);
        for (Device d : data.devices) {
            for (TrackPoint p : d.track) {
                if (p.time.length() == 8) p.time = today + p.time;
            }
        }
        return data;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public Account account(String username) {
        for (Account a : accounts) if (a.username.equals(username)) return a;
        return null;
    }

    public Account byPhone(String phone) {
        for (Account a : accounts) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    public Account byOpenid(String openid, String type) {
        for (Account a : accounts) if (openid != null && openid.equals("1".equals(type) ? a.qq : a.wx)) return a;
        return null;
    }

    public Company company(String organizationid) {
        for (Company c : companies) if (c.organizationid.equals(organizationid)) return c;
        return null;
    }

    public Group group(int groupid) {
        for (Group g : groups) if (g.groupid == groupid) return g;
        return null;
    }

    public Device device(String deviceid) {
        for (Device d : devices) if (d.deviceid.equals(deviceid)) return d;
        return null;
    }

    /** Whether company c is a or lies under it (numbers are 3 characters per level). */
    public boolean within(Company c, Company a) {
        return c != null && a != null && c.organizationnumber.startsWith(a.organizationnumber);
    }

    /** The bound devices of the account's company and the companies under it. */
    public List<Device> devicesOf(Account a) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices) if (within(company(d.organizationid), company(a.organizationid))) list.add(d);
        return list;
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Baidu bd09 -> AMap gcj02, as {lat, lng}. */
    public static double[] toGcj(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(t), z * Math.cos(t)};
    }

    /** AMap gcj02 -> Baidu bd09, as {lat, lng}. */
    public static double[] toBd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double t = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065};
    }
}
