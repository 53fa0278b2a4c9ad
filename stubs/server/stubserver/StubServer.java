package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which is not part of this project. It listens on 127.0.0.1 at a
 * free port, keeps its state in memory, seeded with the users of users.tsv beside it, and
 * computes every reply from that state. A controller call arrives as POST /{path}/{member} with
 * the call's arguments as form fields and the session in the "sid" header; replies are JSON with
 * error_code (0 for success) and error_reason. SMS delivery is a host service it only logs.
 */
public class StubServer {

    private final HttpServer http;
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, Set<Integer>> accosts = new HashMap<>();
    private final Map<String, String> speedDating = new HashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<Integer>> blacks = new HashMap<>();
    /** Chat messages not yet fetched over the long connection, by receiver. */
    private final Map<Integer, List<Map<String, Object>>> inbox = new HashMap<>();
    /** Calls not yet fetched over the long connection, by callee. */
    private final Map<Integer, List<Map<String, Object>>> ringing = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> dynamics = new HashMap<>();
    private final Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
    private final List<Map<String, Object>> calls = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> ringMessages = new HashMap<>();
    private final Map<String, String> lastGreeting = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private int nextId = 1;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loadUsers();
        loadGroups();
        loadCalls();
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The code last sent to a phone by SMS, or null.
     */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Map<String, Object> user(int id) {
        return users.get(id) == null ? null : new LinkedHashMap<>(users.get(id));
    }

    public synchronized Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone"))) {
                return new LinkedHashMap<>(user);
            }
        }
        return null;
    }

    private void loadCalls() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(StubServer.class.getResourceAsStream("calls.tsv"), StandardCharsets.UTF_8));
        String[] columns = reader.readLine().split("\t");
        String line;
        while ((line = reader.readLine()) != null) {
            String[] values = line.split("\t", -1);
            Map<String, Object> call = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                call.put(columns[i], values[i].matches("\\d+") ? (Object) Long.valueOf(values[i]).intValue() : values[i]);
            }
            calls.add(call);
        }
        reader.close();
    }

    private void loadGroups() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(StubServer.class.getResourceAsStream("groups.tsv"), StandardCharsets.UTF_8));
        String[] columns = reader.readLine().split("\t");
        String line;
        while ((line = reader.readLine()) != null) {
            String[] values = line.split("\t", -1);
            Map<String, Object> group = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                group.put(columns[i], values[i].matches("\\d{1,9}") ? (Object) Integer.valueOf(values[i]) : values[i]);
            }
            List<Integer> members = new ArrayList<>();
            for (String id : String.valueOf(group.get("members")).split(",")) {
                members.add(Integer.valueOf(id));
            }
            group.put("members", members);
            group.put("icon_url", picture("group-" + group.get("id"), (Integer) group.get("id")));
            groups.put((Integer) group.get("id"), group);
        }
        reader.close();
    }

    /**
     * A placeholder voice in the file store, a plain tone of that many seconds, and its address.
     */
    private String voice(String name, int seconds) throws IOException {
        int rate = 8000;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(wav);
        int samples = rate * seconds;
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + samples));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 8));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(samples));
        for (int i = 0; i < samples; i++) {
            out.writeByte((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        files.put(name + ".wav", wav.toByteArray());
        return url() + "files/" + name + ".wav";
    }

    private void loadUsers() throws IOException {
        System.setProperty("java.awt.headless", "true");
        InputStream in = StubServer.class.getResourceAsStream("users.tsv");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String[] columns = reader.readLine().split("\t");
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, Object> user = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                int id = Integer.parseInt(values[0]);
                if ("accosted".equals(columns[i])) {
                    for (String target : values[i].split(",")) {
                        if (!target.isEmpty()) {
                            set(accosts, id).add(Integer.valueOf(target));
                        }
                    }
                } else if ("albums".equals(columns[i])) {
                    List<Map<String, Object>> albums = new ArrayList<>();
                    for (int n = 1; n <= Integer.parseInt(values[i]); n++) {
                        Map<String, Object> album = new LinkedHashMap<>();
                        album.put("file_url", picture("album-" + id + "-" + n, id + n));
                        album.put("small_url", album.get("file_url"));
                        albums.add(album);
                    }
                    user.put("albums", albums);
                } else if ("dynamics".equals(columns[i])) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (String text : values[i].split("\\|")) {
                        if (!text.isEmpty()) {
                            Map<String, Object> dynamic = new LinkedHashMap<>();
                            dynamic.put("id", nextId++);
                            dynamic.put("content", text);
                            dynamic.put("created_at_text", "刚刚");
                            list.add(dynamic);
                        }
                    }
                    dynamics.put(id, list);
                } else if ("price".equals(columns[i])) {
                    int price = Integer.parseInt(values[i]);
                    user.put("audio_confirm", price > 0);
                    user.put("video_confirm", price > 0);
                    user.put("audio_price", price);
                    user.put("video_price", price);
                    user.put("audio_price_text", price + "钻石/分钟");
                    user.put("video_price_text", price + "钻石/分钟");
                } else if ("voice".equals(columns[i])) {
                    if (!"0".equals(values[i])) {
                        user.put("audio_url", voice("voice-" + id, Integer.parseInt(values[i])));
                        user.put("audio_duration", Integer.valueOf(values[i]));
                    }
                } else if ("true".equals(values[i]) || "false".equals(values[i])) {
                    user.put(columns[i], Boolean.valueOf(values[i]));
                } else {
                    user.put(columns[i], values[i].matches("-?\\d{1,9}") ? (Object) Integer.valueOf(values[i]) : values[i]);
                }
            }
            user.put("age_text", user.get("age") + "岁");
            user.put("avatar_url", picture("avatar-" + user.get("id"), (Integer) user.get("id")));
            users.put((Integer) user.get("id"), user);
            nextUserId = Math.max(nextUserId, (Integer) user.get("id") + 1);
        }
        reader.close();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("files/")) {
            synchronized (this) {
                reply = files.get(path.substring("files/".length()));
            }
            type = "application/octet-stream";
        } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("m/products/diamond")) {
            // the diamond recharge page that the app's url:// link opens
            StringBuilder html = new StringBuilder("<html><body><h3>钻石充值</h3><ul>");
            for (String[] product : PRODUCTS) {
                html.append("<li>").append(product[1]).append("钻石 ¥").append(product[2]).append("</li>");
            }
            reply = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            if (!path.startsWith("files/")) {
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, Object> result;
            synchronized (this) {
                Integer me = sessions.get(exchange.getRequestHeaders().getFirst("sid"));
                try {
                    result = route(path, form, me == null ? null : users.get(me), body);
                } catch (RuntimeException e) {
                    result = error(-1, "服务器错误: " + e);
                }
            }
            reply = Json.write(result).getBytes(StandardCharsets.UTF_8);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private Map<String, Object> route(String path, Map<String, String> p, Map<String, Object> me, byte[] body) {
        switch (path) {
            case "users/getSmsCode":
                return sendSmsCode(p.get("phone"));
            case "users/phoneLogin":
                return phoneLogin(p);
            case "users/login":
                return login(newUser(p.get("sex"), p.get("age")));
            case "users/getUserOptions":
                return options(p.get("type"));
            case "files/upload":
                return upload(p.get("type"), p.get("name"), body);
            default:
                break;
        }
        if (me == null) {
            return error(-100, "请先登录");
        }
        switch (path) {
            case "users/reportStatus":
                me.put("online_status", "1".equals(p.get("status")) ? 1 : 0);
                System.out.println("[server] user " + me.get("id") + " online status " + me.get("online_status"));
                return ok();
            case "users/fetchUser":
                return fetchUser(me);
            case "users/saveUser":
                return saveUser(me, p);
            case "users/fetchCurrentUser":
                return reply(me);
            case "users/getRadioHeadlines":
                return headlines();
            case "users/accost":
                return accost(me, Integer.parseInt(p.get("userId")));
            case "user_lists/loadUsers":
            case "user_lists/fetchUsers":
                return page(recommended(me), p, 3);
            case "chats/getGroupChats":
                return groupPage(p);
            case "chats/getGroupChat":
                return groupDetail(p.get("groupId"));
            case "chats/getGroupMembers":
                return groupMembers(me, p);
            case "chats/getUserInfo":
                return userInfo(me, Integer.parseInt(p.get("toUserId")));
            case "users/follow":
                return follow(me, Integer.parseInt(p.get("userId")), "1".equals(p.get("action")));
            case "users/addBlackList":
                return blackList(me, Integer.parseInt(p.get("userId")), true);
            case "users/removeBlackList":
                return blackList(me, Integer.parseInt(p.get("userId")), false);
            case "users/getDynamics":
                return dynamics(Integer.parseInt(p.get("userId")));
            case "gifts/getGiftList":
                return giftList(me);
            case "gifts/sendGift":
                return sendGift(me, Integer.parseInt(p.get("targetUserId")), Integer.parseInt(p.get("giftId")), Integer.parseInt(p.get("count")));
            case "users/sendBatchRing":
                return sendBatchRing(me, p.get("userIds"), p.get("content"));
            case "users/getRingMessages":
                return ringMessages(me);
            case "users/saveRingMessages":
                return saveRingMessages(me, p.get("content"));
            case "users/updateUser":
                String[][] privacy = {{"hidden_fraction", "hiddenFraction"}, {"hidden_gift", "hiddenGift"}, {"hidden_my_guard", "hiddenMyGuard"}};
                for (String[] field : privacy) {
                    if (p.containsKey(field[0])) {
                        if (!"hidden_fraction".equals(field[0]) && !Boolean.TRUE.equals(me.get("vip"))) {
                            Map<String, Object> refused = error(-1, "开通VIP后才能隐藏");
                            Map<String, Object> recharge = new LinkedHashMap<>();
                            recharge.put("rechargeAndroidVip", true);
                            recharge.put("fee_fr", "privacy");
                            refused.put("recharge", recharge);
                            return refused;
                        }
                        me.put(field[1], "1".equals(p.get(field[0])));
                    }
                }
                if (p.containsKey("audio_oss_url")) {
                    if (p.get("audio_oss_url").isEmpty()) {
                        return error(-1, "语音上传失败，请重试");
                    }
                    me.put("audio_url", p.get("audio_oss_url"));
                    me.put("audio_duration", Integer.valueOf(p.get("audio_duration")));
                }
                Map<String, Object> updated = reply(me);
                updated.put("error_reason", "保存成功");
                return updated;
            case "users/getUserAudios":
                Map<String, Object> audioReply = ok();
                audioReply.put("user_audios", monologues(me));
                return audioReply;
            case "users/deleteAudio":
                for (Map<String, Object> audio : monologues(me)) {
                    if (String.valueOf(audio.get("id")).equals(p.get("audioId"))) {
                        if ("text".equals(audio.get("content_type"))) {
                            me.put("monologue", "");
                        } else {
                            me.remove("audio_url");
                            me.remove("audio_duration");
                        }
                        Map<String, Object> deleted = ok();
                        deleted.put("error_reason", "已删除");
                        return deleted;
                    }
                }
                return error(-1, "独白不存在");
            case "users/realNameAuth":
                return realNameAuth(me, p);
            case "sessions/poll":
                List<Map<String, Object>> chat = inbox.remove((Integer) me.get("id"));
                Map<String, Object> polled = ok();
                polled.put("chat", chat == null ? new ArrayList<Map<String, Object>>() : chat);
                List<Map<String, Object>> call = ringing.remove((Integer) me.get("id"));
                polled.put("call", call == null ? new ArrayList<Map<String, Object>>() : call);
                return polled;
            case "calls/requestCall":
                return requestCall(me, Integer.parseInt(p.get("userId")));
            case "payments/getProductChannels":
                return productChannels();
            case "payments/getPayments":
                return vipProducts();
            case "payments/getBanners":
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("title", "VIP特权");
                banner.put("description", "隐藏礼物和守护，每天免费搭讪");
                Map<String, Object> banners = ok();
                banners.put("banners", list(banner));
                return banners;
            case "users/getBlackList":
                List<Map<String, Object>> blacked = new ArrayList<>();
                for (int id : set(blacks, (Integer) me.get("id"))) {
                    blacked.add(seenBy(users.get(id), me));
                }
                return page(blacked, p, 10);
            case "user_lists/fetchFollowingUsers":
                List<Map<String, Object>> followed = new ArrayList<>();
                for (int id : set(follows, (Integer) me.get("id"))) {
                    followed.add(seenBy(users.get(id), me));
                }
                return page(followed, p, 10);
            case "calls/getCallRecords":
                return callRecords(me, p);
            case "calls/requestSpeedDating":
                return startSpeedDating(me, p.get("type"));
            case "calls/updateSpeedDating":
                return updateSpeedDating(me, p.get("state"), p.get("type"));
            default:
                return error(-1, "未知接口: " + path);
        }
    }

    private Map<String, Object> sendSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(-1, "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[server] SMS to " + phone + ": verification code " + code);
        Map<String, Object> reply = ok();
        reply.put("error_reason", "验证码已发送");
        reply.put("sms_token", "sms-" + phone + "-" + (nextId++));
        return reply;
    }

    private Map<String, Object> phoneLogin(Map<String, String> p) {
        String phone = p.get("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("code"))) {
            return error(-1, "验证码错误");
        }
        smsCodes.remove(phone);
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone"))) {
                return login(user);
            }
        }
        Map<String, Object> user = newUser(p.get("sex"), "");
        user.put("phone", phone);
        return login(user);
    }

    private Map<String, Object> newUser(String sex, String age) {
        Map<String, Object> user = new LinkedHashMap<>();
        int id = nextUserId++;
        user.put("id", id);
        user.put("nickname", "");
        user.put("sex", "0".equals(sex) ? 0 : 1);
        user.put("age", age == null || !age.matches("\\d+") ? 0 : Integer.parseInt(age));
        user.put("age_text", user.get("age") + "岁");
        user.put("avatar_url", "");
        users.put(id, user);
        return user;
    }

    /**
     * A user whose profile has no nickname yet is sent on to complete it.
     */
    private Map<String, Object> login(Map<String, Object> user) {
        String sid = "sid-" + user.get("id") + "-" + (nextId++);
        sessions.put(sid, (Integer) user.get("id"));
        Map<String, Object> reply = reply(user);
        reply.put("sid", sid);
        if ("".equals(user.get("nickname"))) {
            reply.put("redirect_url", "app://users/complete_profile");
        }
        return reply;
    }

    private static final String[] NICKNAMES = {"晚风", "小鹿", "星河", "南栀", "清欢", "木子", "青柠", "云朵"};

    private Map<String, Object> fetchUser(Map<String, Object> me) {
        Map<String, Object> reply = reply(me);
        String nickname;
        do {
            nickname = NICKNAMES[random.nextInt(NICKNAMES.length)];
        } while (nickname.equals(me.get("nickname")));
        reply.put("nickname", nickname);
        return reply;
    }

    private Map<String, Object> saveUser(Map<String, Object> me, Map<String, String> p) {
        String nickname = p.get("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            return error(-1, "昵称不能为空");
        }
        me.put("nickname", nickname.trim());
        String avatar = p.get("fileOssUrl");
        me.put("avatar_url", avatar == null || avatar.isEmpty() ? p.getOrDefault("avatar_url", "") : avatar);
        for (String field : new String[]{"height_text", "education", "income"}) {
            if (p.containsKey(field)) {
                me.put(field, p.get(field));
            }
        }
        System.out.println("[server] user " + me.get("id") + " saved: " + me.get("nickname") + ", avatar " + me.get("avatar_url"));
        return reply(me);
    }

    private Set<Integer> accosted(int userId) {
        return set(accosts, userId);
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> sets, int userId) {
        Set<Integer> set = sets.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            sets.put(userId, set);
        }
        return set;
    }

    /**
     * A placeholder picture in the file store, one solid colour, and its address.
     */
    private String picture(String name, int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((seed * 37 % 100) / 100f, 0.4f, 0.9f));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        files.put(name + ".png", png.toByteArray());
        return url() + "files/" + name + ".png";
    }

    /**
     * 0: not accosted yet; 1: accosted, waiting for an answer; 2: both have accosted, they can chat.
     */
    private int ringStatus(Map<String, Object> me, int other) {
        int id = (Integer) me.get("id");
        boolean mine = accosted(id).contains(other);
        if (mine && accosted(other).contains(id)) {
            return 2;
        }
        return mine ? 1 : 0;
    }

    /**
     * A user as another user sees them.
     */
    private Map<String, Object> seenBy(Map<String, Object> user, Map<String, Object> me) {
        Map<String, Object> seen = new LinkedHashMap<>(user);
        seen.remove("phone");
        seen.remove("diamonds");
        seen.put("ring_status", ringStatus(me, (Integer) user.get("id")));
        return seen;
    }

    /**
     * The users of the other sex with a profile, for the recommend grid.
     */
    private List<Map<String, Object>> recommended(Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : users.values()) {
            if (!user.get("sex").equals(me.get("sex")) && !"".equals(user.get("nickname"))) {
                list.add(seenBy(user, me));
            }
        }
        return list;
    }

    /**
     * One page of a list. A request that holds no list yet asks for the first page, one that
     * holds the rows it has asks for the page after its current_page.
     */
    private Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p, int size) {
        int page = p.containsKey("users") && p.get("current_page") != null ? Integer.parseInt(p.get("current_page")) + 1 : 1;
        return pageOf(all, page, size);
    }

    private Map<String, Object> pageOf(List<Map<String, Object>> all, int page, int size) {
        int total = Math.max(1, (all.size() + size - 1) / size);
        Map<String, Object> reply = ok();
        reply.put("users", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        reply.put("current_page", page);
        reply.put("total_page", total);
        return reply;
    }

    /**
     * A group as the list shows it: its members' avatars and how full it is.
     */
    private Map<String, Object> groupRow(Map<String, Object> group) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "title", "icon_url"}) {
            row.put(key, group.get(key));
        }
        @SuppressWarnings("unchecked")
        List<Integer> members = (List<Integer>) group.get("members");
        List<Map<String, Object>> guests = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            Map<String, Object> guest = new LinkedHashMap<>();
            guest.put("avatar_url", users.get(members.get(i)).get("avatar_url"));
            guest.put("sex", users.get(members.get(i)).get("sex"));
            guest.put("last_one", i == members.size() - 1);
            guests.add(guest);
        }
        row.put("users", guests);
        row.put("users_title", members.size() + "位成员");
        row.put("online_user_num_text", members.size() + "/" + group.get("capacity"));
        row.put("full", members.size() >= (Integer) group.get("capacity"));
        return row;
    }

    private Map<String, Object> groupPage(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> group : groups.values()) {
            rows.add(groupRow(group));
        }
        int page = p.containsKey("groups") && p.get("current_page") != null ? Integer.parseInt(p.get("current_page")) + 1 : 1;
        Map<String, Object> reply = pageOf(rows, page, 3);
        reply.put("groups", reply.remove("users"));
        return reply;
    }

    /**
     * A group's detail: its notice, and its members with the most charm and the most fortune.
     */
    private Map<String, Object> groupDetail(String id) {
        Map<String, Object> group = id != null && id.matches("\\d{1,9}") ? groups.get(Integer.valueOf(id)) : null;
        if (group == null) {
            return error(-1, "群聊不存在");
        }
        Map<String, Object> reply = reply(groupRow(group));
        reply.put("system_notice", group.get("system_notice"));
        reply.put("poster_url", group.get("icon_url"));
        reply.put("role", "member");
        reply.put("top_price_text", "置顶 10钻石");
        Map<String, Object> charm = null;
        Map<String, Object> fortune = null;
        @SuppressWarnings("unchecked")
        List<Integer> members = (List<Integer>) group.get("members");
        for (int member : members) {
            Map<String, Object> user = users.get(member);
            if (charm == null || (Integer) user.getOrDefault("charm", 0) > (Integer) charm.getOrDefault("charm", 0)) {
                charm = user;
            }
            if (fortune == null || (Integer) user.getOrDefault("diamonds", 0) > (Integer) fortune.getOrDefault("diamonds", 0)) {
                fortune = user;
            }
        }
        reply.put("charm_user", summary(charm));
        reply.put("fortune_user", summary(fortune));
        return reply;
    }

    private static Map<String, Object> summary(Map<String, Object> user) {
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("id", user.get("id"));
        summary.put("nickname", user.get("nickname"));
        summary.put("avatar_url", user.get("avatar_url"));
        return summary;
    }

    /**
     * The members of one sex of a group ("0" women, "1" men), as the caller sees them.
     */
    private Map<String, Object> groupMembers(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> group = groups.get(Integer.valueOf(p.get("groupId")));
        if (group == null) {
            return error(-1, "群聊不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Integer> members = (List<Integer>) group.get("members");
        for (int member : members) {
            Map<String, Object> user = users.get(member);
            if (String.valueOf(user.get("sex")).equals(p.get("type"))) {
                list.add(seenBy(user, me));
            }
        }
        return page(list, p, 2);
    }

    private Map<String, Object> userInfo(Map<String, Object> me, int id) {
        Map<String, Object> user = users.get(id);
        if (user == null) {
            return error(-1, "用户不存在");
        }
        Map<String, Object> reply = reply(seenBy(user, me));
        int myId = (Integer) me.get("id");
        reply.put("following", set(follows, myId).contains(id));
        reply.put("blacking", set(blacks, myId).contains(id));
        return reply;
    }

    private Map<String, Object> follow(Map<String, Object> me, int target, boolean follow) {
        int myId = (Integer) me.get("id");
        if (follow && set(blacks, myId).contains(target)) {
            return error(-1, "你已经拉黑了TA");
        }
        if (follow) {
            set(follows, myId).add(target);
        } else {
            set(follows, myId).remove(target);
        }
        Map<String, Object> reply = ok();
        reply.put("error_reason", follow ? "关注成功" : "已取消关注");
        return reply;
    }

    /**
     * Blacklisting a user also stops following them.
     */
    private Map<String, Object> blackList(Map<String, Object> me, int target, boolean add) {
        int myId = (Integer) me.get("id");
        if (add) {
            set(blacks, myId).add(target);
            set(follows, myId).remove(target);
        } else {
            set(blacks, myId).remove(target);
        }
        Map<String, Object> reply = ok();
        reply.put("error_reason", add ? "已拉黑" : "已取消拉黑");
        return reply;
    }

    private Map<String, Object> dynamics(int userId) {
        Map<String, Object> reply = ok();
        reply.put("dynamics", dynamics.containsKey(userId) ? dynamics.get(userId) : new ArrayList<Object>());
        return reply;
    }

    private static final String[][] PRODUCTS = {{"1", "60", "6", "0"}, {"2", "300", "30", "30"}, {"3", "980", "98", "120"}};
    private static final String[][] VIP_PRODUCTS = {{"11", "1个月", "30", "45", "0", ""}, {"12", "3个月", "78", "135", "3600", "最划算"}};
    private static final String[][] CHANNELS = {{"weixin", "微信支付", "0"}, {"alipay", "支付宝", "20"}};
    private static final String[][] GIFTS = {{"1", "玫瑰", "1"}, {"2", "爱心", "10"}, {"3", "钻戒", "99"}, {"4", "跑车", "520"}};

    private Map<String, Object> giftList(Map<String, Object> me) {
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (String[] gift : GIFTS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.valueOf(gift[0]));
            item.put("name", gift[1]);
            item.put("price", Integer.valueOf(gift[2]));
            gifts.add(item);
        }
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("name", "礼物");
        category.put("gifts", gifts);
        Map<String, Object> reply = ok();
        reply.put("ranks", list(category));
        reply.put("diamond_amount", me.getOrDefault("diamonds", 0));
        reply.put("recharge", diamondRecharge("gift"));
        return reply;
    }

    /**
     * The diamond products.
     */
    private Map<String, Object> productChannels() {
        List<Map<String, Object>> products = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.valueOf(product[0]));
            item.put("num", Integer.valueOf(product[1]));
            item.put("amount", product[2]);
            item.put("give_diamond_amount", Integer.valueOf(product[3]));
            item.put("is_selected", products.isEmpty());
            products.add(item);
        }
        return withChannels(products);
    }

    /**
     * The products on sale with the payment channels, the first of each picked.
     */
    private Map<String, Object> withChannels(List<Map<String, Object>> products) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (String[] channel : CHANNELS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", channel[0]);
            item.put("name", channel[1]);
            item.put("weixin", "weixin".equals(channel[0]));
            item.put("give_diamond_amount", channel[2]);
            item.put("is_selected", channels.isEmpty());
            channels.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("products", products);
        reply.put("channels", channels);
        return reply;
    }

    /**
     * The VIP products, the second on a timed promotion.
     */
    private Map<String, Object> vipProducts() {
        List<Map<String, Object>> products = new ArrayList<>();
        for (String[] product : VIP_PRODUCTS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.valueOf(product[0]));
            item.put("name", product[1]);
            item.put("amount", product[2]);
            item.put("original_amount", product[3]);
            item.put("countdown", Integer.valueOf(product[4]));
            item.put("preferential_amount_text", product[4].equals("0") ? "" : "限时优惠");
            item.put("tip", product[5]);
            item.put("is_selected", products.isEmpty());
            products.add(item);
        }
        return withChannels(products);
    }

    private Map<String, Object> diamondRecharge(String from) {
        Map<String, Object> recharge = new LinkedHashMap<>();
        recharge.put("rechargeAndroidDiamond", true);
        recharge.put("fee_fr", from);
        return recharge;
    }

    /**
     * A sealed account takes no calls (a tip popup says so), and a call needs at least one minute
     * of the callee's price in diamonds; else it asks for a recharge.
     */
    private Map<String, Object> requestCall(Map<String, Object> me, int target) {
        Map<String, Object> callee = users.get(target);
        if (callee == null) {
            return error(-1, "用户不存在");
        }
        if (Boolean.TRUE.equals(callee.get("sealAccount"))) {
            Map<String, Object> button = new LinkedHashMap<>();
            button.put("content", "看看其他人");
            button.put("style", "background");
            button.put("client_url", "app://main");
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("title", "无法通话");
            tip.put("content", "对方账号已被封禁");
            tip.put("show_close", true);
            tip.put("buttons", list(button));
            Map<String, Object> reply = error(-2, "对方账号已被封禁");
            reply.put("tip_popup", tip);
            return reply;
        }
        if ((Integer) me.getOrDefault("diamonds", 0) < (Integer) callee.getOrDefault("audio_price", 0)) {
            Map<String, Object> reply = error(-1, "钻石不足");
            reply.put("recharge", diamondRecharge("call"));
            return reply;
        }
        return ok();
    }

    /**
     * Pays a gift with the sender's diamonds; the receiver's charm grows by its price.
     */
    private Map<String, Object> sendGift(Map<String, Object> me, int target, int giftId, int count) {
        Map<String, Object> receiver = users.get(target);
        int price = 0;
        for (String[] gift : GIFTS) {
            if (Integer.parseInt(gift[0]) == giftId) {
                price = Integer.parseInt(gift[2]) * count;
            }
        }
        int diamonds = (Integer) me.getOrDefault("diamonds", 0);
        if (receiver == null || price == 0) {
            return error(-1, "礼物不存在");
        }
        if (price > diamonds) {
            Map<String, Object> reply = error(-1, "钻石不足");
            reply.put("recharge", diamondRecharge("gift"));
            return reply;
        }
        me.put("diamonds", diamonds - price);
        receiver.put("charm", (Integer) receiver.getOrDefault("charm", 0) + price);
        Map<String, Object> reply = ok();
        reply.put("error_reason", "赠送成功");
        return reply;
    }

    /**
     * Accosts each user of the comma-separated list with the greeting.
     */
    private Map<String, Object> sendBatchRing(Map<String, Object> me, String userIds, String content) {
        if (content == null || content.trim().isEmpty() || content.length() > 30) {
            return error(-1, "搭讪内容需为1到30个字");
        }
        int sent = 0;
        for (String id : userIds == null ? new String[0] : userIds.split(",")) {
            if (id.matches("\\d{1,9}") && users.containsKey(Integer.valueOf(id))) {
                accosted((Integer) me.get("id")).add(Integer.valueOf(id));
                lastGreeting.put(me.get("id") + "/" + id, content);
                sent++;
            }
        }
        if (sent == 0) {
            return error(-1, "没有可搭讪的用户");
        }
        Map<String, Object> reply = ok();
        reply.put("error_reason", "已向" + sent + "人打招呼");
        return reply;
    }

    /**
     * The greeting one user last sent another in a batch accost, or null.
     */
    /**
     * A seeded user sends a chat message; the receiver's long connection fetches it.
     */
    public synchronized void sendMessage(int from, int to, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("sender", seenBy(users.get(from), users.get(to)));
        message.put("content", text);
        message.put("prompts", true);
        deliver(inbox, to, message);
    }

    /**
     * A seeded user calls another; the callee's long connection fetches the call, which has not
     * been closed, cancelled or rejected.
     */
    public synchronized void sendCall(int from, int to) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("sender", seenBy(users.get(from), users.get(to)));
        call.put("close", false);
        call.put("cancel", false);
        call.put("reject", false);
        deliver(ringing, to, call);
    }

    private static void deliver(Map<Integer, List<Map<String, Object>>> box, int to, Map<String, Object> item) {
        List<Map<String, Object>> items = box.get(to);
        if (items == null) {
            items = new ArrayList<>();
            box.put(to, items);
        }
        items.add(item);
    }

    public synchronized boolean hasUnfetchedMessages(int userId) {
        return inbox.containsKey(userId);
    }

    public synchronized String lastGreeting(int userId, int target) {
        return lastGreeting.get(userId + "/" + target);
    }

    private List<Map<String, Object>> greetings(Map<String, Object> me) {
        int id = (Integer) me.get("id");
        if (!ringMessages.containsKey(id)) {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(greeting("你好呀，很高兴认识你", 1, "已通过"));
            list.add(greeting("周末有空一起喝咖啡吗", 2, "未通过"));
            list.add(greeting("", 1, ""));
            ringMessages.put(id, list);
        }
        return ringMessages.get(id);
    }

    private static Map<String, Object> greeting(String content, int status, String statusText) {
        Map<String, Object> greeting = new LinkedHashMap<>();
        greeting.put("content", content);
        greeting.put("status", status);
        greeting.put("status_text", statusText);
        greeting.put("hour_text", "09:00");
        return greeting;
    }

    private Map<String, Object> ringMessages(Map<String, Object> me) {
        Map<String, Object> reply = ok();
        reply.put("ring_messages", greetings(me));
        return reply;
    }

    /**
     * Takes the whole list back; a greeting whose text changed waits for review again (status 0).
     */
    private Map<String, Object> saveRingMessages(Map<String, Object> me, String content) {
        List<Map<String, Object>> stored = greetings(me);
        List<?> sent = (List<?>) Json.parse(content);
        List<Map<String, Object>> saved = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            String text = String.valueOf(((Map<?, ?>) sent.get(i)).get("content"));
            if (text.length() > 20) {
                return error(-1, "最多20个字");
            }
            Map<String, Object> old = i < stored.size() ? stored.get(i) : null;
            saved.add(old != null && text.equals(old.get("content")) ? old : greeting(text, 0, "待审核"));
        }
        ringMessages.put((Integer) me.get("id"), saved);
        Map<String, Object> reply = ok();
        reply.put("ring_messages", saved);
        return reply;
    }

    public synchronized List<Map<String, Object>> ringMessages(int userId) {
        return greetings(users.get(userId));
    }

    /**
     * One's monologues: the text of one's profile, approved, and one's voice, if any; each keeps
     * its id (from one's own id) from one request to the next.
     */
    private List<Map<String, Object>> monologues(Map<String, Object> me) {
        int id = (Integer) me.get("id");
        List<Map<String, Object>> list = new ArrayList<>();
        if (me.get("monologue") != null && !"".equals(me.get("monologue"))) {
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("id", id * 10 + 1);
            text.put("content_type", "text");
            text.put("content", me.get("monologue"));
            text.put("status", 1);
            list.add(text);
        }
        if (me.get("audio_url") != null) {
            Map<String, Object> voice = new LinkedHashMap<>();
            voice.put("id", id * 10 + 2);
            voice.put("content_type", "audio");
            voice.put("content", me.get("audio_url"));
            voice.put("duration", me.get("audio_duration"));
            voice.put("status", 1);
            list.add(voice);
        }
        return list;
    }

    public synchronized List<Map<String, Object>> monologues(int userId) {
        return new ArrayList<>(monologues(users.get(userId)));
    }

    /**
     * A real-name check: the name, an 18-character ID number and both photos from the file store;
     * the check then waits for review (status 2).
     */
    private Map<String, Object> realNameAuth(Map<String, Object> me, Map<String, String> p) {
        String number = p.get("idNumber");
        if (p.get("name") == null || p.get("name").trim().isEmpty() || number == null || !number.matches("\\d{17}[\\dXx]")) {
            return error(-1, "姓名或身份证号码不正确");
        }
        if (!String.valueOf(p.get("frontImage")).startsWith(url()) || !String.valueOf(p.get("backImage")).startsWith(url())) {
            return error(-1, "请上传证件照片");
        }
        me.put("id_card_status", 2);
        me.put("id_card_status_text", "审核中");
        me.put("id_card_photos", list(p.get("frontImage"), p.get("backImage")));
        Map<String, Object> reply = ok();
        reply.put("status", 2);
        reply.put("status_text", "审核中");
        reply.put("error_reason", "提交成功，请等待审核");
        return reply;
    }

    public synchronized boolean isFollowing(int userId, int target) {
        return set(follows, userId).contains(target);
    }

    public synchronized boolean isBlacking(int userId, int target) {
        return set(blacks, userId).contains(target);
    }

    private Map<String, Object> accost(Map<String, Object> me, int target) {
        if (!users.containsKey(target)) {
            return error(-1, "用户不存在");
        }
        if (!accosted((Integer) me.get("id")).add(target)) {
            return error(-1, "已经搭讪过了");
        }
        Map<String, Object> reply = ok();
        reply.put("error_reason", "搭讪成功");
        return reply;
    }

    /**
     * Headlines of the newest users of each sex: the men's text names a woman, the women's a man.
     */
    private Map<String, Object> headlines() {
        List<Map<String, Object>> women = new ArrayList<>();
        List<Map<String, Object>> men = new ArrayList<>();
        for (Map<String, Object> user : users.values()) {
            if (!"".equals(user.get("nickname"))) {
                (Integer.valueOf(0).equals(user.get("sex")) ? women : men).add(user);
            }
        }
        List<Map<String, Object>> headlines = new ArrayList<>();
        for (int i = 0; i < Math.min(3, Math.min(women.size(), men.size())); i++) {
            Map<String, Object> woman = women.get(women.size() - 1 - i);
            Map<String, Object> man = men.get(men.size() - 1 - i);
            Map<String, Object> headline = new LinkedHashMap<>();
            headline.put("content_man", "<b>" + woman.get("nickname") + "</b> 来自" + woman.get("city_name") + "，正在等你搭讪");
            headline.put("content_girl", "<b>" + man.get("nickname") + "</b> 来自" + man.get("city_name") + "，正在等你回应");
            headline.put("duration", 5);
            headlines.add(headline);
        }
        Map<String, Object> reply = ok();
        reply.put("headlines", headlines);
        return reply;
    }

    /**
     * Opens one's speed dating of that type; the reply shows who of the other sex takes part.
     */
    private Map<String, Object> startSpeedDating(Map<String, Object> me, String type) {
        speedDating.put(me.get("id") + "/" + type, "open");
        Map<String, Object> reply = ok();
        reply.put("status", "open");
        List<Map<String, Object>> others = recommended(me);
        reply.put("title", "<b>" + others.size() + "</b>位异性正在" + ("video".equals(type) ? "视频" : "语音") + "速配");
        reply.put("sub_title", "正在为你匹配");
        reply.put("bg_url", "");
        reply.put("backend_wait_tip", "后台等待，有人来时提醒我");
        reply.put("users", others);
        return reply;
    }

    /**
     * One's calls of a scene ("fast": speed dating, "single": with one user) and, if given, a
     * type ("video", "audio"), newest first, page by page.
     */
    private Map<String, Object> callRecords(Map<String, Object> me, Map<String, String> p) {
        int myId = (Integer) me.get("id");
        List<Map<String, Object>> histories = new ArrayList<>();
        for (Map<String, Object> call : calls) {
            boolean mine = call.get("sender").equals(myId) || call.get("receiver").equals(myId);
            String type = p.get("type");
            if (mine && call.get("scene").equals(p.get("scene")) && (type == null || type.isEmpty() || type.equals(call.get("type")))) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("sender", seenBy(users.get((Integer) call.get("sender")), me));
                record.put("receiver", seenBy(users.get((Integer) call.get("receiver")), me));
                record.put("type", call.get("type"));
                int duration = (Integer) call.get("duration");
                record.put("status", duration > 0 ? 2 : 3);
                record.put("status_text", duration > 0 ? "已接通" : "未接通");
                record.put("description", duration > 0 ? "通话" + (duration / 60) + "分钟" : "未接通");
                record.put("created_at", call.get("created_at"));
                histories.add(record);
            }
        }
        Collections.sort(histories, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return (Integer) b.get("created_at") - (Integer) a.get("created_at");
            }
        });
        int page = p.containsKey("histories") && p.get("current_page") != null ? Integer.parseInt(p.get("current_page")) + 1 : 1;
        Map<String, Object> reply = pageOf(histories, page, 3);
        reply.put("histories", reply.remove("users"));
        return reply;
    }

    /**
     * Closes (state "close") or puts to wait (state "wait") one's speed dating of that type.
     */
    private Map<String, Object> updateSpeedDating(Map<String, Object> me, String state, String type) {
        String key = me.get("id") + "/" + type;
        if (!speedDating.containsKey(key) || "close".equals(speedDating.get(key))) {
            return error(-1, "速配未开启");
        }
        speedDating.put(key, state);
        Map<String, Object> reply = ok();
        reply.put("status", state);
        return reply;
    }

    /**
     * One's speed dating of that type: "open", "wait", "close", or null when never started.
     */
    public synchronized String speedDatingState(int userId, String type) {
        return speedDating.get(userId + "/" + type);
    }

    public synchronized boolean hasAccosted(int userId, int target) {
        return accosted(userId).contains(target);
    }

    private Map<String, Object> options(String type) {
        Map<String, Object> reply = ok();
        List<String> heights = new ArrayList<>();
        for (int cm = 150; cm <= 200; cm += 5) {
            heights.add(cm + "cm");
        }
        reply.put("height", heights);
        reply.put("education", list("高中", "大专", "本科", "硕士", "博士"));
        reply.put("income", list("5000以下", "5000-10000", "10000-20000", "20000以上"));
        reply.put("constellation", list("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"));
        reply.put("marriage", list("未婚", "离异", "丧偶"));
        reply.put("audio_tag_options", list("用你的声音读一句：今天天气真好", "说说你最近的一次旅行", "唱一句你最喜欢的歌"));
        reply.put("min_duration", 3);
        reply.put("max_duration", 30);
        return reply;
    }

    private Map<String, Object> upload(String type, String name, byte[] body) {
        String key = type + "-" + (nextId++) + "-" + name;
        files.put(key, body);
        Map<String, Object> reply = ok();
        reply.put("url", url() + "files/" + key);
        return reply;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> reply(Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>(data);
        reply.remove("phone");
        reply.put("error_code", 0);
        reply.put("error_reason", "");
        return reply;
    }

    private static Map<String, Object> ok() {
        return reply(new LinkedHashMap<String, Object>());
    }

    private static Map<String, Object> error(int code, String reason) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", code);
        reply.put("error_reason", reason);
        return reply;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
