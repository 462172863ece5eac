// Stand-in for the lock cloud server, for local runs and tests: the app's REST API, state in memory.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves http://127.0.0.1:PORT/api/... as the app calls it. Answers: HTTP 200 with {code, msg, payload};
 * code 200 is success, FAIL a business failure with a readable msg; a protected call without a known
 * x-auth-token gets HTTP 401 {"code":401,"msg":"请先登录"}. Files (banners, update file) under /static/.
 */
public class CloudServer {
    private static final Gson GSON = new Gson();
    private static final int FAIL = 400;
    private static final List<String> PUBLIC = Arrays.asList("auth/sms/sendcode", "auth/regist", "auth/login",
            "auth/retrieve/password", "getVersion", "product/advertise/list");
    private static final String[] LIMITS = {"timelimitRule", "timelmtBegin", "timelmtEnd", "timelmtRepStart", "timelmtRepEnd"};
    private static final String[] VERSIONS = {"frontHw", "frontSw", "lockcaseHw", "lockcaseSw", "rearHw", "rearSw"};

    private final HttpServer http;
    private final Map<String, String> codes = new HashMap<>();            // mobile -> SMS code not yet used
    private final Map<String, Account> accounts = new HashMap<>();        // mobile -> account
    private final Map<String, Long> tokens = new HashMap<>();             // token -> user id
    private final Map<String, JsonObject> locks = new LinkedHashMap<>();  // lockBodyId -> lock
    private final List<JsonObject> members = new ArrayList<>();           // owner memberType 1, shares 2
    private final Map<String, String> keyNames = new HashMap<>();         // lockBodyId/seq/type/unlockType -> name
    private final List<JsonObject> records = new ArrayList<>();           // open records, oldest first
    private final Map<String, byte[]> files = new HashMap<>();            // name -> content
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();  // goodsId -> list item, "imgs" its picture files
    private final Random random = new Random();
    private long nextId = 10001;
    private String version = "1.0";

    private static class Account {
        long id;
        String mobile;
        String password;
    }

    private static class Answer extends RuntimeException {
        final int status;
        final int code;

        Answer(int status, int code, String msg) {
            super(msg, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    private CloudServer(int port) throws IOException {
        files.put("banner1.jpg", jpeg(0x3f7fbf));
        files.put("banner2.jpg", jpeg(0xbf7f3f));
        files.put("update.apk", "stand-in update file\n".repeat(3000).getBytes(UTF_8));
        addGoods("1", "智能门锁 A1", "1299", "指纹 密码 刷卡", "banner1.jpg");
        addGoods("2", "智能门锁 B2", "1899", "远程开门 临时密码", "banner2.jpg", "banner1.jpg");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 and a free port and points the app (lock.server.host/port) at it. */
    public static CloudServer start() {
        try {
            return start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static CloudServer start(int port) throws IOException {
        CloudServer server = new CloudServer(port);
        System.setProperty("lock.server.host", "127.0.0.1");
        System.setProperty("lock.server.port", String.valueOf(server.port()));
        return server;
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Lock cloud stand-in: http://127.0.0.1:" + server.port() + "/api/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS code last sent to this mobile and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return codes.get(mobile);
    }

    /** The version getVersion announces; a higher one than the app's offers the update. */
    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** The queue of one user's remote open requests; the app consumes the same name. */
    private static String queueName(String userId) {
        return "lock.open." + userId;
    }

    /** A visitor asks to open the lock: publishes a RabbitMqRes JSON to the owner's queue. */
    public void requestOpen(String lockBodyId) throws IOException, TimeoutException {
        JsonObject msg = new JsonObject();
        String owner;
        synchronized (this) {
            JsonObject m = asMember(lockBodyId, null);
            owner = m.get("memberId").getAsString();
            msg.addProperty("memberId", owner);
            msg.addProperty("lockBodyId", lockBodyId);
            msg.addProperty("lockName", str(locks.get(lockBodyId), "lockName"));
        }
        ConnectionFactory factory = new ConnectionFactory(); // port 5672, guest/guest
        factory.setHost(System.getProperty("lock.server.host", "127.0.0.1"));
        factory.setConnectionTimeout(2000);
        try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
            channel.queueDeclare(queueName(owner), false, false, false, null);
            // A request nobody took within a minute is stale (the visitor has gone): the broker drops it
            channel.basicPublish("", queueName(owner), new AMQP.BasicProperties.Builder().expiration("60000").build(),
                    GSON.toJson(msg).getBytes(UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/")) {
                sendFile(ex, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            if (!path.startsWith("/api/")) {
                throw new Answer(404, 404, "无此接口");
            }
            String api = path.substring(5);
            JsonObject in = body(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/static/";
            JsonObject out;
            synchronized (this) {
                Long user = tokens.get(ex.getRequestHeaders().getFirst("x-auth-token"));
                if (user == null && !PUBLIC.contains(api) && !api.startsWith("getGoodsDetail/")) {
                    throw new Answer(401, 401, "请先登录");
                }
                out = route(api, in, query(ex), user, base);
            }
            send(ex, 200, out);
        } catch (Answer a) {
            send(ex, a.status, result(a.code, a.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 200, result(FAIL, "请求参数错误"));
        }
    }

    private JsonObject route(String api, JsonObject in, Map<String, String> q, Long user, String base) {
        if (api.startsWith("getGoodsDetail/")) {
            return goodsDetail(api.substring(15), base);
        }
        switch (api) {
            case "auth/sms/sendcode": return sendCode(q.get("mobile"));
            case "auth/regist": return register(in);
            case "auth/login": return login(in);
            case "auth/retrieve/password": return findPwd(in);
            case "getVersion": {
                JsonObject d = new JsonObject();
                d.addProperty("version", version);
                d.addProperty("url", base + "update.apk");
                d.addProperty("forceUpdate", false);
                return with("查询成功", "versionDetail", d);
            }
            case "product/advertise/list": {
                JsonArray data = new JsonArray();
                if (num(in, "type") == 1) {
                    for (String name : new String[]{"banner1.jpg", "banner2.jpg"}) {
                        JsonObject b = new JsonObject();
                        b.addProperty("picUrl", base + name);
                        data.add(b);
                    }
                }
                return with("查询成功", "data", data);
            }
            case "bannerForGoods/list": {
                JsonArray bannerList = new JsonArray();
                for (JsonObject g : goods.values()) {
                    bannerList.add(base + g.getAsJsonArray("imgs").get(0).getAsString());
                }
                return with("查询成功", "bannerList", bannerList);
            }
            case "getGoodsList": {
                // A page of goods: count of them from the index-th on.
                List<JsonObject> all = new ArrayList<>(goods.values());
                int from = (int) Math.min(Math.max(0, num(in, "index")), all.size());
                JsonArray goodsList = new JsonArray();
                for (JsonObject g : all.subList(from, (int) Math.min(from + Math.max(0, num(in, "count")), all.size()))) {
                    JsonObject item = g.deepCopy();
                    item.remove("imgs");
                    item.addProperty("imgurl", base + g.getAsJsonArray("imgs").get(0).getAsString());
                    goodsList.add(item);
                }
                return with("查询成功", "goodsList", goodsList);
            }
            case "lock/lockbody/list": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : members) {
                    if (m.get("memberId").getAsLong() == user) {
                        mine.add(lockItem(m));
                    }
                }
                return with("查询成功", "data", page(mine, in));
            }
            case "lock/lockbody/add": return addLock(in, user);
            case "lock/lockbody/update": {
                JsonObject lock = locks.get(asOwner(str(in, "lockBodyId"), user).get("lockBodyId").getAsString());
                for (String f : new String[]{"lockName", "addressInfo"}) {
                    if (str(in, f) != null) {
                        lock.addProperty(f, str(in, f));
                    }
                }
                return ok("修改成功");
            }
            case "lock/lockbody/delete": {
                String id = asOwner(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
                locks.remove(id);
                members.removeIf(m -> m.get("lockBodyId").getAsString().equals(id));
                keyNames.keySet().removeIf(k -> k.startsWith(id + "/"));
                records.removeIf(r -> r.get("lockBodyId").getAsString().equals(id));
                return ok("删除成功");
            }
            case "lock/lockkey/list": {
                String id = asMember(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
                JsonArray data = new JsonArray();
                JsonArray asked = in.has("lockKeyVoList") ? in.getAsJsonArray("lockKeyVoList") : new JsonArray();
                for (JsonElement e : asked) {
                    JsonObject k = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("keyName", keyNames.getOrDefault(keyOf(id, k), ""));
                    for (String f : new String[]{"lockUserSequen", "lockUserType", "unlockType"}) {
                        item.addProperty(f, num(k, f));
                    }
                    data.add(item);
                }
                return with("查询成功", "data", data);
            }
            case "lock/lockkey/saveKey": {
                String id = asMember(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
                keyNames.put(keyOf(id, in), str(in, "keyName") != null ? str(in, "keyName") : "");
                return ok("保存成功");
            }
            case "lock/lockkey/delete": {
                String id = asMember(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
                keyNames.remove(keyOf(id, in));
                return ok("删除成功");
            }
            case "lock/lockbodylog/syncUnlockRecord": return syncRecords(in, user);
            case "lock/lockbodylog/saveUnlockLog": {
                JsonObject m = asMember(str(in, "lockBodyId"), user);
                addRecord(m.get("lockBodyId").getAsString(), now(), 9, 0, 0, m.get("memberName").getAsString());
                return ok("开锁记录已保存");
            }
            case "lock/lockbodylog/unlockLogList": {
                String id = asMember(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : records) {
                    if (r.get("lockBodyId").getAsString().equals(id)) {
                        list.add(r);
                    }
                }
                Collections.reverse(list);
                list.sort(Comparator.comparingLong((JsonObject r) -> r.get("loginTime").getAsLong()).reversed());
                return with("查询成功", "data", page(list, in));
            }
            case "remote/unlock": {
                JsonObject m = asMember(str(in, "lockBodyId"), user);
                need(allowed(m), "不在有效期内，无法开门");
                addRecord(m.get("lockBodyId").getAsString(), now(), 10, 0, 0, m.get("memberName").getAsString());
                return ok("远程开门成功");
            }
            case "lock/lockmember/share": return share(in, user);
            case "lock/lockmember/share/list": {
                String id = asOwner(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : members) {
                    if (m.get("lockBodyId").getAsString().equals(id) && m.get("memberType").getAsInt() != 1) {
                        list.add(m);
                    }
                }
                return with("查询成功", "data", page(list, in));
            }
            case "lock/lockmember/update": {
                JsonObject m = sharee(in, num(in, "memberId"), user);
                if (str(in, "memberName") != null) {
                    m.addProperty("memberName", str(in, "memberName"));
                }
                long rule = in.has("timelimitRule") ? num(in, "timelimitRule") : 0;
                need(rule == 0 || (rule >= 128 && rule <= 255), "时间规则错误");
                for (String f : LIMITS) {
                    if (in.has(f)) {
                        m.addProperty(f, num(in, f));
                    }
                }
                return ok("修改成功");
            }
            case "lock/lockmember/share/lift":
                members.remove(sharee(in, num(in, "targetMemberId"), user));
                return ok("已解除共享");
            default:
                throw new Answer(404, 404, "无此接口");
        }
    }

    private JsonObject sendCode(String mobile) {
        need(mobile != null && mobile.matches("1\\d{10}"), "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private void checkPasswordAndCode(JsonObject in) {
        String password = str(in, "password");
        need(password != null && password.length() >= 6 && password.length() <= 15, "密码须为6-15位");
        need(password.equals(str(in, "repassword")), "两次输入的密码不一致");
        String mobile = str(in, "mobile");
        need(mobile != null && codes.containsKey(mobile) && codes.get(mobile).equals(str(in, "code")), "验证码错误");
        codes.remove(mobile);
    }

    private JsonObject register(JsonObject in) {
        Account a = accounts.get(str(in, "mobile"));
        need(a == null || a.password == null, "该手机号已注册");
        checkPasswordAndCode(in);
        account(str(in, "mobile")).password = str(in, "password");
        return ok("注册成功");
    }

    private JsonObject findPwd(JsonObject in) {
        Account a = accounts.get(str(in, "mobile"));
        need(a != null, "该手机号未注册");
        checkPasswordAndCode(in);
        a.password = str(in, "password");
        return ok("密码已重置");
    }

    private JsonObject login(JsonObject in) {
        Account a = accounts.get(str(in, "loginAcct"));
        need(a != null && a.password != null && a.password.equals(str(in, "password")), "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        JsonObject d = new JsonObject();
        d.addProperty("id", a.id);
        d.addProperty("token", token);
        return with("登录成功", "data", d);
    }

    private Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> {
            Account a = new Account();
            a.id = nextId++;
            a.mobile = m;
            return a;
        });
    }

    private Account accountById(long id) {
        for (Account a : accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        throw new Answer(200, FAIL, "用户不存在");
    }

    private JsonObject addLock(JsonObject in, long user) {
        String id = str(in, "lockBodyId") != null ? str(in, "lockBodyId") : str(in, "sn");
        need(id != null && !id.isEmpty(), "缺少锁体ID");
        need(!locks.containsKey(id), "该锁已被绑定");
        JsonObject lock = new JsonObject();
        lock.addProperty("lockDeviceId", id);
        for (String f : new String[]{"pin", "btMac", "lockName", "addressInfo"}) {
            lock.addProperty(f, str(in, f));
        }
        for (String f : VERSIONS) {
            lock.addProperty(f, num(in, f));
        }
        locks.put(id, lock);
        addMember(id, accountById(user), 1);
        return ok("添加成功");
    }

    private JsonObject share(JsonObject in, long user) {
        String id = asOwner(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
        String mobile = str(in, "mobile");
        need(mobile != null && mobile.matches("1\\d{10}"), "手机号格式不正确");
        need(!accounts.containsKey(mobile) || member(id, accounts.get(mobile).id) == null, "该用户已可使用此锁");
        need(codes.containsKey(mobile) && codes.get(mobile).equals(str(in, "code")), "验证码错误");
        codes.remove(mobile);
        addMember(id, account(mobile), 2);
        return ok("共享成功");
    }

    private JsonObject syncRecords(JsonObject in, long user) {
        String id = asMember(str(in, "lockBodyId"), user).get("lockBodyId").getAsString();
        JsonArray list = in.has("records") ? in.getAsJsonArray("records") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            long time = num(r, "loginTime");
            long seq = num(r, "userSequen");
            int method = (int) num(r, "openMethod");
            boolean known = records.stream().anyMatch(x -> x.get("lockBodyId").getAsString().equals(id)
                    && x.get("loginTime").getAsLong() == time && x.get("userSequen").getAsLong() == seq
                    && x.get("openMethod").getAsInt() == method);
            if (!known) {
                addRecord(id, time, method, (int) num(r, "userType"), seq, keyUser(id, seq, method));
            }
        }
        return ok("同步成功");
    }

    /** Name of the lock user: the key of this sequence and open method, else any key of the sequence. */
    private String keyUser(String id, long seq, int method) {
        String name = "";
        for (Map.Entry<String, String> k : keyNames.entrySet()) {
            if (k.getKey().startsWith(id + "/" + seq + "/")) {
                if (k.getKey().endsWith("/" + method)) {
                    return k.getValue();
                }
                name = k.getValue();
            }
        }
        return name;
    }

    private void addRecord(String id, long time, int method, int userType, long seq, String userName) {
        JsonObject r = new JsonObject();
        r.addProperty("lockBodyId", id);
        r.addProperty("loginTime", time);
        r.addProperty("openMethod", method);
        r.addProperty("userType", userType);
        r.addProperty("userSequen", seq);
        r.addProperty("userName", userName);
        records.add(r);
    }

    private void addMember(String id, Account a, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("lockBodyId", id);
        m.addProperty("memberId", a.id);
        m.addProperty("memberType", type);
        m.addProperty("memberName", a.mobile);
        m.addProperty("mobile", a.mobile);
        for (String f : LIMITS) {
            m.addProperty(f, 0);
        }
        members.add(m);
    }

    private JsonObject member(String id, long user) {
        for (JsonObject m : members) {
            if (m.get("lockBodyId").getAsString().equals(id) && m.get("memberId").getAsLong() == user) {
                return m;
            }
        }
        return null;
    }

    /** The user's membership of the lock; with user null, the owner's. */
    private JsonObject asMember(String id, Long user) {
        need(id != null && locks.containsKey(id), "锁不存在");
        for (JsonObject m : members) {
            if (m.get("lockBodyId").getAsString().equals(id)
                    && (user == null ? m.get("memberType").getAsInt() == 1 : m.get("memberId").getAsLong() == user)) {
                return m;
            }
        }
        throw new Answer(200, FAIL, "您没有此锁的权限");
    }

    private JsonObject asOwner(String id, long user) {
        JsonObject m = asMember(id, user);
        need(m.get("memberType").getAsInt() == 1, "仅管理员可操作");
        return m;
    }

    private JsonObject sharee(JsonObject in, long memberId, long user) {
        JsonObject m = member(asOwner(str(in, "lockBodyId"), user).get("lockBodyId").getAsString(), memberId);
        need(m != null && m.get("memberType").getAsInt() != 1, "共享用户不存在");
        return m;
    }

    private JsonObject lockItem(JsonObject m) {
        JsonObject item = locks.get(m.get("lockBodyId").getAsString()).deepCopy();
        item.add("memberId", m.get("memberId"));
        item.add("memberType", m.get("memberType"));
        return item;
    }

    /** Rule 0 is forever; else "1" + day bits (Sunday first, Monday last), a date span and a daily span. */
    private static boolean allowed(JsonObject m) {
        int rule = m.get("timelimitRule").getAsInt();
        if (rule == 0) {
            return true;
        }
        ZoneId zone = ZoneId.systemDefault();
        long now = now();
        LocalTime time = LocalTime.now(zone);
        int day = LocalDate.now(zone).getDayOfWeek().getValue();
        return Integer.toBinaryString(rule).charAt(8 - day) == '1'
                && now >= m.get("timelmtBegin").getAsLong() && now <= m.get("timelmtEnd").getAsLong()
                && !time.isBefore(timeOfDay(m, "timelmtRepStart", zone)) && !time.isAfter(timeOfDay(m, "timelmtRepEnd", zone));
    }

    private static LocalTime timeOfDay(JsonObject m, String field, ZoneId zone) {
        return Instant.ofEpochSecond(m.get(field).getAsLong()).atZone(zone).toLocalTime();
    }

    private JsonObject goodsDetail(String goodsId, String base) {
        need(goods.containsKey(goodsId), "商品不存在");
        JsonArray imgs = new JsonArray();
        for (JsonElement img : goods.get(goodsId).getAsJsonArray("imgs")) {
            imgs.add(base + img.getAsString());
        }
        JsonObject d = new JsonObject();
        d.add("imgs", imgs);
        return with("查询成功", "data", d);
    }

    private void addGoods(String goodsId, String name, String price, String mark, String... pictures) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", goodsId);
        g.addProperty("goodsName", name);
        g.addProperty("goodsPrice", price);
        g.addProperty("goodsMark", mark);
        g.add("imgs", GSON.toJsonTree(pictures));
        goods.put(goodsId, g);
    }

    private static String keyOf(String id, JsonObject k) {
        return id + "/" + num(k, "lockUserSequen") + "/" + num(k, "lockUserType") + "/" + num(k, "unlockType");
    }

    private static JsonArray page(List<JsonObject> all, JsonObject in) {
        int size = num(in, "pageSize") > 0 ? (int) num(in, "pageSize") : 10;
        int from = (int) Math.max(0, num(in, "pageNo") - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Answer(200, FAIL, msg);
        }
    }

    private static String str(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : null;
    }

    private static long num(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsLong() : 0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject ok(String msg) {
        return result(200, msg);
    }

    private static JsonObject with(String msg, String field, JsonElement value) {
        JsonObject r = ok(msg);
        r.add(field, value);
        return r;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
            }
        }
        return q;
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] content = files.get(name);
        if (content == null) {
            throw new Answer(404, 404, "文件不存在");
        }
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive");
        write(ex, 200, content);
    }

    private static void send(HttpExchange ex, int status, JsonObject out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        write(ex, status, GSON.toJson(out).getBytes(UTF_8));
    }

    private static void write(HttpExchange ex, int status, byte[] content) throws IOException {
        ex.sendResponseHeaders(status, content.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] jpeg(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
