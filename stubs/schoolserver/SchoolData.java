// Stand-in for the school server: the data it holds (seeded from seed.json) and the answer to each
// "m/a" call of the app, computed from that data. A refusal carries the errcode the app checks.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class SchoolData {
    static final Gson GSON = new Gson();
    /** Keys of a user record that only the server sees. */
    static final List<String> SECRET = Arrays.asList("password", "easep", "org_ids", "score", "auth", "disabled",
            "verify", "collection", "cards", "subscribed", "unrecommended", "client_id", "client_id_ex");
    /** Keys of a notice record that hold its receivers' states. */
    static final List<String> NOTICE_STATE = Arrays.asList("receivers", "fetched", "read", "receipts", "deleted");

    public final JsonObject root;
    /** Base URLs of the plain HTTP port and of the HTTPS port, set by SchoolServer.start. */
    String httpBase;
    String httpsBase;
    /** By student number: the code drawn in the last captcha image, and the last code sent by SMS. */
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The mails the server sent (receipt exports): to, msg_id, body. */
    public final List<JsonObject> mails = new ArrayList<>();
    final Map<String, String> pendingPhones = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    final Map<String, JsonObject> qrCodes = new HashMap<>();
    /** The file server's files by name (uploads, and what tests put there to download). */
    public final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int lastId = 9000;
    /** The parameters of the call being answered, and the user its aid names (null when none). */
    Map<String, String> p;
    JsonObject signedIn;

    SchoolData(String seed) {
        root = JsonParser.parseString(seed).getAsJsonObject();
    }

    /** Answers the call "m/a"; the caller holds the lock on this object. */
    Object answer(String route, Map<String, String> params) {
        p = params;
        signedIn = user(p("aid"));
        // A session's verify is the one its last login got; an older one has expired.
        refuseIf(signedIn != null && p.containsKey("verify") && !route.startsWith("confInfo/")
                && !route.equals("user/userLogin") && !p("verify").equals(s(signedIn, "verify")), 11005, "登录已过期，请重新登录");
        switch (route) {
            case "confInfo/getSchoolList": return schoolList();
            case "user/userLogin": return login();
            case "user/checkVerifyImageCode": return obj("image", captcha(p("student_number")));
            case "user/setClientId": return setClientId();
            case "user/userVersionOpt": return version();
            case "user/checkStudentNumber": return obj("user_info", view(account()));
            case "user/sendPhoneVerifyCode": return sendPhoneCode();
            case "user/checkCardStudentNumber": return checkCard();
            case "user/checkPhoneVerifyCode": return resetPassword();
            case "user/bindPhoneNumber": return bindPhone();
            case "user/checkVerifyCode": checkCode(account()); return new JsonObject();
            case "user/getSchoolCardResult": return cardResult();
            case "QRCode/generateTimeLimitedStr": return qrCode();
            case "QRCode/scanLogin": return loginQr(false);
            case "QRCode/confirmLogin": return loginQr(true);
            case "orginfo/getUserInfo": return obj("my_info", view(other(p("otheraid"))));
            case "orginfo/getOrgInfo": return orgInfo();
            case "orginfo/searchUsrOrOrgInfo": case "authority/searchAuthorityInfo": return search();
            case "orginfo/getEaseUseEn": return s(me(), "easep");
            case "orginfo/setUserInfo": return setUserInfo();
            case "orginfo/setUserPassInfo": return setPassword();
            case "orginfo/getCustomGroupList": return groups();
            case "authority/setCustomAuthorityGroupInfo": return addGroup();
            case "authority/optCustomAuthorityGroupInfo": return changeGroup();
            case "authority/getCustomAuthorityGroupInfo": return groupInfo();
            case "authority/getFilterList": return filterList();
            case "authority/getUsrAuthority": return me().get("auth");
            case "authority/sendAuthMsgInfo": return send();
            case "orginfo/getMsgInfo": return msgInfo();
            case "orginfo/reSendMsgInfo": return unfetched();
            case "orginfo/setMsgReadState": return markRead();
            case "receipt/countMsgReceiptEdState": return readState(notice(p("msg_id"), true), "receipted_usrlist", true);
            case "receipt/countMsgUnReceiptState": return readState(notice(p("msg_id"), true), "unreceipt_usrlist", false);
            case "receipt/getReceiptNoOptInfoForApp": return optUsers(null);
            case "receipt/getReceiptOptInfoDetail": return optUsers(p("receipt_opt"));
            case "receipt/setMsgReceiptState": return receipt();
            case "receipt/sendReceiptToUser": return exportReceipts();
            case "notice/getMsgList": return sentList();
            case "notice/msgDelOpt": return deleteSent();
            case "notice/getFailSMSList": return failedSms();
            case "notice/share": return sharePage();
            case "imInfo/getUserInfo": return imUsers();
            case "kidsclass/getClassList": return classList();
            case "kidsclass/getClassInfo": return classInfo();
            case "orginfo/getGallery": return obj("carousel_gallery", appList(apps(strings(root.get("carousel"))), me(), 0).get("list_data"));
            case "app/collectCard": return appList(apps(strings(me().get("cards"))), me(), 0);
            case "app/cardList": return cardList();
            case "app/addCard": return addCard();
            case "app/delCard": return mark("cards", false);
            case "collection/list": return collectionList();
            case "collection/add": return mark("collection", true);
            case "collection/del": return mark("collection", false);
            case "app/setSubscription": return subscribe();
            case "app/cancelRecommendApp": return mark("unrecommended", true);
            case "app/reCancelRecommendApp": return mark("unrecommended", false);
            case "app/search": return searchApps();
            case "app/detail": return appView(app(true), me());
            case "app/setAppPV": return pageView();
            case "app/sortApp": return sortApps();
            case "app/sortCard": reorder("cards"); return null;
            case "app/list": return listApps();
            case "comment/list": return comments();
            case "comment/add": return addComment();
            case "gift/getScore": return score();
            case "gift/getScoreList": return scoreList();
            case "gift/getGiftList": return obj("count", list("gifts").size(), "gift_list", page(list("gifts")));
            case "gift/getUserRecvGift": return obj("recv_list", giftRecords("to"));
            case "gift/getUserSendGift": return obj("send_list", giftRecords("from"));
            case "gift/getUserRecvGiftDetail": return giftDetail();
            case "gift/sendGift": return sendGift();
            case "statistics/setFunInfo": return funInfo();
            default:
                // The config server answers its environment's action with every school's config.
                if (route.startsWith("confInfo/")) {
                    return configs();
                }
                throw new Refused(404, "no such call: " + route, null);
        }
    }

    static void refuseIf(boolean when, int code, String message) {
        if (when) {
            throw new Refused(code, message, null);
        }
    }

    /** Refuses a call with the errcode the app checks. */
    static final class Refused extends RuntimeException {
        final int code;
        final Object data;

        Refused(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    // ---- schools and accounts ----

    Object schoolList() {
        JsonArray items = new JsonArray();
        for (JsonObject school : list("schools")) {
            JsonObject item = school.deepCopy();
            item.remove("config");
            items.add(item);
        }
        return obj("items", items);
    }

    /** The CloudConfig of each school that has one, pointing at this server's ports. */
    JsonObject configs() {
        JsonArray items = new JsonArray();
        for (JsonObject school : list("schools")) {
            if (school.has("config")) {
                JsonObject config = school.getAsJsonObject("config").deepCopy();
                config.addProperty("name", s(school, "name"));
                config.addProperty("domain", s(school, "domain"));
                config.addProperty("url_main_server", httpsBase + "/whistle/index.php");
                config.addProperty("url_upload", httpBase + "/upload");
                config.addProperty("url_download", httpBase + "/download");
                config.addProperty("app_url", httpBase + "/");
                config.getAsJsonObject("app_cfg").addProperty("version_url", httpBase + "/version");
                items.add(config);
            }
        }
        return obj("items", items);
    }

    Object login() {
        String sn = p("student_number");
        JsonObject u = find("users", "student_number", sn);
        refuseIf(sn.isEmpty() || p("password").isEmpty(), 60002, "账号或密码不能为空");
        int failed = counts.getOrDefault("login:" + sn, 0);
        // After three failures the captcha drawn last must be typed as well.
        if (failed >= 3 && !p("verfiy_image_code").equals(captchas.get(sn))) {
            throw new Refused(60061, "请输入正确的验证码", obj("image", captcha(sn)));
        }
        if (u == null || !s(u, "password").equals(p("password"))) {
            throw new Refused(60056, "账号或密码错误", bump("login:" + sn) >= 3 ? obj("image", captcha(sn)) : null);
        }
        refuseIf(bool(u, "disabled"), 60057, "账号已停用");
        counts.remove("login:" + sn);
        captchas.remove(sn);
        String verify = Long.toHexString(random.nextLong());
        u.addProperty("verify", verify);
        JsonObject info = view(u);
        info.addProperty("skey", verify);
        return obj("my_info", info, "verify", verify, "easep", s(u, "easep"), "image", "");
    }

    /** Draws four random digits as seven-segment figures into a PNG, in Base64. */
    String captcha(String sn) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(sn, code);
        int[][] segments = {{0, 0, 12, 2}, {10, 0, 2, 14}, {10, 14, 2, 14}, {0, 26, 12, 2}, {0, 14, 2, 14},
                {0, 0, 2, 14}, {0, 13, 12, 2}};
        String[] digits = {"abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        for (int k = 0; k < 4; k++) {
            for (char segment : digits[code.charAt(k) - '0'].toCharArray()) {
                int[] r = segments[segment - 'a'];
                g.fillRect(10 + k * 22 + r[0], 6 + r[1], r[2], r[3]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    Object setClientId() {
        JsonObject u = me();
        u.addProperty("client_id", p("client_id"));
        u.addProperty("client_id_ex", p("client_id_ex"));
        return p("client_id");
    }

    Object version() {
        JsonObject v = root.getAsJsonObject("version");
        return obj("need_update", newer(s(v, "version"), p("app_version")),
                "force_update", newer(s(v, "min_version"), p("app_version")), "version", s(v, "version"),
                "url", httpBase + "/download/" + s(v, "apk"), "md5", s(v, "md5"));
    }

    /** The account of student_number, for the calls made before signing in. */
    JsonObject account() {
        JsonObject u = find("users", "student_number", p("student_number"));
        refuseIf(u == null, 80006, "账号不存在");
        refuseIf(bool(u, "disabled"), 80018, "账号已停用");
        return u;
    }

    Object sendPhoneCode() {
        JsonObject u = account();
        String phone = p("verify_phone");
        refuseIf(phone.isEmpty() || !phone.equals(s(u, "verify_phone")) && !phone.equals(pendingPhones.get(s(u, "student_number"))), 80001, "验证手机号不存在");
        return sendCode(u, phone);
    }

    Object checkCard() {
        JsonObject u = account();
        refuseIf(!p("card_number").equals(s(u, "card_number")), 80004, "用户信息有误");
        return sendCode(u, p("verify_phone"));
    }

    Object resetPassword() {
        JsonObject u = account();
        checkCode(u);
        u.addProperty("password", p("password"));
        counts.remove("login:" + s(u, "student_number"));
        return null;
    }

    Object bindPhone() {
        JsonObject u = account();
        refuseIf(!s(u, "password").equals(p("password")), 80011, "密码错误");
        return sendCode(u, p("verify_phone"));
    }

    /** "Sends" a code by SMS to a phone no other account is bound to: it is printed and kept. */
    Object sendCode(JsonObject u, String phone) {
        for (JsonObject other : list("users")) {
            refuseIf(other != u && phone.equals(s(other, "verify_phone")), 80016, "该手机号已被绑定");
        }
        String sn = s(u, "student_number");
        refuseIf(bump("sms:" + sn) > 5, 80003, "验证码发送次数过多");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(sn, code);
        pendingPhones.put(sn, phone);
        System.out.println("[school server] SMS to " + phone + ": verify code " + code);
        return null;
    }

    /** Accepts the code sent last; the phone it went to becomes the account's verify phone. */
    void checkCode(JsonObject u) {
        String sn = s(u, "student_number");
        refuseIf(counts.getOrDefault("code:" + sn, 0) >= 5, 80005, "验证码输入次数过多");
        if (!p("code").equals(smsCodes.get(sn))) {
            bump("code:" + sn);
            throw new Refused(80007, "验证码错误", null);
        }
        smsCodes.remove(sn);
        counts.remove("code:" + sn);
        u.addProperty("verify_phone", pendingPhones.remove(sn));
    }

    Object qrCode() {
        return obj("url", httpBase + "/qr/" + newQr(obj("user_id", id(me()))));
    }

    /** Keeps a new QR code entry, expiring in five minutes, under a random id; returns the id. */
    String newQr(JsonObject entry) {
        String qr = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        entry.addProperty("expires", now() + 300);
        qrCodes.put(qr, entry);
        return qr;
    }

    /** A web page's sign-in code: GET /qrlogin makes one, GET /qrlogin/ID tells its state (and the user once signed in). */
    JsonObject webLogin(String path) {
        if (path.length() <= 1) {
            String qr = newQr(obj("state", "waiting"));
            return obj("qr_id", qr, "url", httpBase + "/qrlogin/" + qr);
        }
        JsonObject code = qrCodes.get(path.substring(1));
        JsonObject u = user(s(code, "user_id"));
        return obj("state", code == null ? "invalid" : s(code, "state"),
                "user", "login".equals(s(code, "state")) && u != null ? view(u) : null);
    }

    /** The app scanned a sign-in code (it waits, or the user scanned it before), or confirms it: action login or cancel. */
    Object loginQr(boolean confirm) {
        String uid = id(me());
        JsonObject code = qrCodes.get(p("qr_id"));
        String state = s(code, "state");
        boolean mine = "scanned".equals(state) && uid.equals(s(code, "user_id"));
        refuseIf(code == null || n(code, "expires") < now() || !(mine || !confirm && "waiting".equals(state)), 1, "二维码已失效");
        refuseIf(confirm && !Arrays.asList("login", "cancel").contains(p("action")), 1, "无效的操作");
        code.addProperty("state", confirm ? p("action") : "scanned");
        code.addProperty("user_id", uid);
        return obj("state", s(code, "state"));
    }

    /** A card terminal scanned a card's QR code (GET /qr/{id}?app_id=...): the result it and the card get. */
    JsonObject scan(String qr, Map<String, String> params) {
        p = params;
        JsonObject code = qrCodes.get(qr);
        if (code == null) {
            return obj("ok", false, "result", "无效的二维码");
        }
        JsonObject u = user(s(code, "user_id"));
        JsonObject app = find("apps", "app_id", p("app_id"));
        boolean ok = n(code, "expires") >= now();
        JsonObject result = obj("ok", ok, "result", ok ? "验证成功" : "二维码已过期",
                "description", s(u, "name") + " " + s(u, "student_number"), "appId", s(app, "app_id"),
                "appName", s(app, "app_name"), "needRefresh", !ok);
        code.add("result", result);
        return result;
    }

    /** The scan of the card's code, or null while no terminal has scanned it. */
    Object cardResult() {
        JsonObject code = qrCodes.get(p("qr_id"));
        refuseIf(code == null || !id(me()).equals(s(code, "user_id")), 1, "二维码不存在");
        return code.get("result");
    }

    // ---- users, orgs and groups ----

    Object setUserInfo() {
        JsonObject u = me();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p("param")).getAsJsonObject().entrySet()) {
            if (!SECRET.contains(e.getKey()) && !Arrays.asList("user_id", "student_number", "identity").contains(e.getKey())) {
                u.add(e.getKey(), e.getValue());
            }
        }
        return view(u);
    }

    Object setPassword() {
        JsonObject u = me();
        refuseIf(!s(u, "password").equals(p("oldPass")), 60054, "原密码错误");
        u.addProperty("password", p("newPass"));
        return null;
    }

    Object orgInfo() {
        String parent = p("parent_id");
        JsonArray orgs = new JsonArray();
        for (JsonObject o : list("orgs")) {
            if (s(o, "parent_id").equals(parent)) {
                orgs.add(orgView(o));
            }
        }
        List<String> users = new ArrayList<>();
        for (JsonObject u : list("users")) {
            if (has(u, "org_ids", parent)) {
                users.add(id(u));
            }
        }
        return tree(orgs, users, users.size());
    }

    /** An OrgTreeBean: the orgs, the users (ids) and the count of all users asked for. */
    JsonObject tree(JsonArray orgs, List<String> users, int userCount) {
        return obj("org", orgs, "user", views(users), "orgCount", orgs.size(), "userCount", userCount);
    }

    Object search() {
        String q = p("search").toLowerCase();
        JsonArray orgs = new JsonArray();
        if (!"user".equals(p("range")) && num("offset", 0) == 0) {
            for (JsonObject o : list("orgs")) {
                if (s(o, "name").toLowerCase().contains(q)) {
                    orgs.add(orgView(o));
                }
            }
        }
        List<String> users = new ArrayList<>();
        for (JsonObject u : list("users")) {
            if ((s(u, "name") + " " + s(u, "pinyin") + " " + s(u, "student_number")).toLowerCase().contains(q)) {
                users.add(id(u));
            }
        }
        return tree(orgs, page(users), users.size());
    }

    /** The users of the chat names (jid) or user ids in recv_user_list. */
    Object imUsers() {
        List<String> names = Arrays.asList(p("recv_user_list").split(","));
        List<String> ids = new ArrayList<>();
        for (JsonObject u : list("users")) {
            if (names.contains(s(u, "jid")) || names.contains(id(u))) {
                ids.add(id(u));
            }
        }
        return tree(new JsonArray(), ids, ids.size());
    }

    /** The user's classes, as orgs whose id is the class id. */
    Object classList() {
        String uid = id(me());
        JsonArray orgs = new JsonArray();
        for (JsonObject c : list("classes")) {
            if (inClass(c, uid)) {
                orgs.add(obj("organization_id", s(c, "class_id"), "name", s(c, "name")));
            }
        }
        return tree(orgs, new ArrayList<>(), 0);
    }

    static boolean inClass(JsonObject c, String uid) {
        return has(c, "teach", uid) || has(c, "student", uid) || has(c, "parent", uid);
    }

    /** The members of the user's class whose id the call sends as identity. */
    Object classInfo() {
        JsonObject c = find("classes", "class_id", p("identity"));
        refuseIf(c == null || !inClass(c, id(me())), 1, "班级不存在");
        JsonObject members = new JsonObject();
        for (String role : Arrays.asList("teach", "student", "parent")) {
            members.add(role, views(strings(c.get(role))));
        }
        return members;
    }

    Object groups() {
        String uid = id(me());
        JsonArray groups = new JsonArray();
        for (JsonObject g : list("groups")) {
            if (uid.equals(s(g, "owner"))) {
                groups.add(obj("group_id", s(g, "group_id"), "group_name", s(g, "group_name")));
            }
        }
        return groups;
    }

    /** Saves the receivers group_num (as the notice screen sends them: their orgs and users) as a new group of the sender. */
    Object addGroup() {
        JsonObject r = JsonParser.parseString(p("group_num")).getAsJsonObject();
        String groupId = "g" + newId();
        root.getAsJsonArray("groups").add(obj("group_id", groupId, "group_name", decode(p("group_name")),
                "owner", id(me()), "user", r.get("user"), "org", r.get("org")));
        return obj("group_id", groupId);
    }

    /** A group of the user's. */
    JsonObject group() {
        JsonObject g = find("groups", "group_id", p("group_id"));
        refuseIf(g == null || !id(me()).equals(s(g, "owner")), 1, "无法修改该群组");
        return g;
    }

    Object groupInfo() {
        JsonObject g = group();
        JsonArray orgs = new JsonArray();
        for (String orgId : strings(g.get("org"))) {
            JsonObject o = org(orgId);
            if (o != null) {
                orgs.add(orgView(o));
            }
        }
        List<String> users = strings(g.get("user"));
        return tree(orgs, users, users.size());
    }

    /**
     * Type 1 adds the receivers of group_num (orgs, users and the members of custom groups), 2 takes
     * its orgs and users out, 3 renames the group, 4 deletes it.
     */
    Object changeGroup() {
        JsonObject g = group();
        int type = num("type", 0);
        if (type == 3) {
            g.addProperty("group_name", decode(p("group_name")));
        } else if (type == 4) {
            root.getAsJsonArray("groups").remove(g);
        } else {
            refuseIf(type != 1 && type != 2, 1, "无效的操作");
            JsonObject r = JsonParser.parseString(p("group_num")).getAsJsonObject();
            List<JsonObject> parts = new ArrayList<>(Collections.singletonList(r));
            for (String groupId : strings(r.get("custom"))) {
                JsonObject custom = find("groups", "group_id", groupId);
                if (custom != null) {
                    parts.add(custom);
                }
            }
            for (JsonObject part : parts) {
                for (String key : Arrays.asList("org", "user")) {
                    for (String value : strings(part.get(key))) {
                        if (type == 1) {
                            add(g, key, value);
                        } else {
                            remove(g, key, value);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The chat groups, which are these groups: a group's id, name and members by chat name (jid),
     * the owner first. The chat stand-in (com.hyphenate) reads them in this process.
     */
    public synchronized List<JsonObject> chatGroups() {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : list("groups")) {
            Set<String> ids = new LinkedHashSet<>(Collections.singletonList(s(g, "owner")));
            ids.addAll(receivers(g));
            JsonArray members = new JsonArray();
            for (String userId : ids) {
                members.add(s(user(userId), "jid"));
            }
            groups.add(obj("group_id", s(g, "group_id"), "group_name", s(g, "group_name"), "members", members));
        }
        return groups;
    }

    /** The receiver filters: per filter of the seed, its item names. */
    Object filterList() {
        JsonArray filters = new JsonArray();
        for (JsonObject f : list("filters")) {
            JsonArray items = new JsonArray();
            for (Map.Entry<String, JsonElement> e : f.getAsJsonObject("names").entrySet()) {
                items.add(obj("name", e.getValue().getAsString(), "selected", false));
            }
            filters.add(obj("value", items));
        }
        return filters;
    }

    /** Keeps the receivers who match, for every filter chosen in fiter_str ({"index":[items]}), one of its items. */
    void filter(Set<String> to) {
        if (!p("fiter_str").startsWith("{")) {
            return;
        }
        List<JsonObject> filters = list("filters");
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p("fiter_str")).getAsJsonObject().entrySet()) {
            int i = (int) parse(e.getKey(), -1);
            Set<String> names = new HashSet<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                names.add(s(item.getAsJsonObject(), "name"));
            }
            if (i >= 0 && i < filters.size() && !names.isEmpty()) {
                JsonObject f = filters.get(i);
                to.removeIf(uid -> !names.contains(s(f.getAsJsonObject("names"), s(user(uid), s(f, "key")))));
            }
        }
    }

    // ---- notices ----

    /** A notice reaches its receivers once sent: at once, or at its send_time when scheduled. */
    static boolean sent(JsonObject n) {
        return n(n, "isSendFlag") == 1 || n(n, "send_time") <= now();
    }

    /** The users a receiver JSON names: users, members of custom groups and everybody in an org's subtree. */
    Set<String> receivers(JsonObject r) {
        Set<String> ids = new LinkedHashSet<>(strings(r.get("user")));
        for (String groupId : strings(r.get("custom"))) {
            JsonObject group = find("groups", "group_id", groupId);
            if (group != null) {
                ids.addAll(receivers(group));
            }
        }
        for (String orgId : strings(r.get("org"))) {
            for (JsonObject u : list("users")) {
                if (inOrg(u, orgId)) {
                    ids.add(id(u));
                }
            }
        }
        return ids;
    }

    Object send() {
        JsonObject u = me();
        boolean conversation = "conversation".equals(p("type"));
        refuseIf(!conversation && n(u.getAsJsonObject("auth"), "flag") != 1, 1, "没有发送通知的权限");
        Set<String> to = receivers(JsonParser.parseString(p(conversation ? "recv_user_list" : "recv_auth_user_list")).getAsJsonObject());
        filter(to);
        refuseIf(to.isEmpty(), 1, "没有接收人");
        long sendTime = parse(p("send_time"), 0);
        // A private message's send_time comes in milliseconds, a notice's in seconds.
        sendTime = sendTime > 99999999999L ? sendTime / 1000 : sendTime;
        String msgId = newId();
        root.getAsJsonArray("notices").add(obj("msg_id", msgId, "msg_type", 1, "type", conversation ? "conversation" : "notice",
                "send_uid", id(u), "send_time", sendTime > 0 ? sendTime : now(), "create_time", now(),
                "title", p("title"), "msgTitle", p("msgTitle"), "msg_content", p("msg_content"),
                "isSendFlag", "0".equals(p("isSendFlag")) ? 0 : 1, "isCancel", 0,
                "is_authoritative", num("is_authoritative", 0), "is_receipt", num("is_receipt", 0),
                "receipt_opt_json", p("receipt_opt_json"), "sms_content", p("sms_content"),
                "receivers", to, "fetched", new JsonArray(), "read", new JsonArray(), "receipts", new JsonObject()));
        return obj("msg_id", msgId);
    }

    /** The notice msgId as the signed-in user may see it: its sender always, a receiver once it is sent. */
    JsonObject notice(String msgId, boolean senderOnly) {
        String uid = id(me());
        JsonObject n = find("notices", "msg_id", msgId);
        refuseIf(n == null, 60201, "消息不存在");
        refuseIf(bool(n, "deleted"), 60200, "消息已被删除");
        refuseIf(!uid.equals(s(n, "send_uid")) && (senderOnly || !has(n, "receivers", uid) || !sent(n)), 60025, "您不在该消息的接收范围内");
        return n;
    }

    JsonObject noticeView(JsonObject n, JsonObject u) {
        JsonObject v = n.deepCopy();
        for (String key : NOTICE_STATE) {
            v.remove(key);
        }
        JsonObject r = receipts(n).getAsJsonObject(id(u));
        v.addProperty("is_receipted_flag", r == null ? 0 : n(r, "is_receipted_flag"));
        v.addProperty("receipt_opt", s(r, "receipt_opt"));
        v.addProperty("receipt_opt_info", s(r, "receipt_opt_info"));
        v.addProperty("is_read", has(n, "read", id(u)) ? 1 : 0);
        v.addProperty("isSendFlag", sent(n) ? 1 : 0);
        v.add("user_info", view(user(s(n, "send_uid"))));
        JsonObject app = find("apps", "app_id", s(n, "app_id"));
        if (app != null) {
            v.add("app_info", appView(app, u));
        }
        return v;
    }

    /** The notices msg_id (comma separated); a receiver has them delivered from now on. */
    Object msgInfo() {
        JsonObject u = me();
        JsonArray notices = new JsonArray();
        for (String msgId : p("msg_id").split(",")) {
            JsonObject n = notice(msgId, false);
            if (has(n, "receivers", id(u))) {
                add(n, "fetched", id(u));
            }
            notices.add(noticeView(n, u));
        }
        return obj("msg_info", notices);
    }

    /** The ids of the sent messages the user has not fetched yet, by kind. */
    Object unfetched() {
        String uid = id(me());
        List<String> notices = new ArrayList<>();
        List<String> appMessages = new ArrayList<>();
        List<String> systemMessages = new ArrayList<>();
        List<String> conversations = new ArrayList<>();
        for (JsonObject n : list("notices")) {
            if (has(n, "receivers", uid) && !has(n, "fetched", uid) && !bool(n, "deleted") && sent(n)) {
                List<String> kind = "conversation".equals(s(n, "type")) ? conversations
                        : n(n, "msg_type") == 2 ? appMessages : n(n, "msg_type") == 3 ? systemMessages : notices;
                kind.add(s(n, "msg_id"));
            }
        }
        return obj("msg_id", notices, "app_msg_id", appMessages, "sys_msg_id", systemMessages, "conver_msg_id", conversations);
    }

    Object markRead() {
        JsonObject n = notice(p("msg_id"), false);
        if (has(n, "receivers", id(me()))) {
            add(n, "read", id(me()));
        }
        JsonObject state = readState(n, null, false);
        // The reader's screen shows count as the number of those who have read it.
        state.addProperty("count", state.get("count").getAsInt() - state.get("unread_count").getAsInt());
        return state;
    }

    /** Read and receipt counts of a notice; listKey adds a page of the receipted or unreceipted users. */
    JsonObject readState(JsonObject n, String listKey, boolean receipted) {
        List<String> to = strings(n.get("receivers"));
        List<String> done = new ArrayList<>();
        List<String> open = new ArrayList<>();
        int unread = 0;
        for (String uid : to) {
            boolean read = has(n, "read", uid);
            // A plain notice is answered once read (the app lists its readers by these calls).
            (receipts(n).has(uid) || n(n, "is_receipt") == 0 && read ? done : open).add(uid);
            unread += read ? 0 : 1;
        }
        JsonObject state = obj("count", to.size(), "unread_count", unread, "receipted_count", done.size(),
                "unreceipt_count", open.size(), "isSendFlag", sent(n) ? 1 : 0, "update_time", now() * 1000);
        if (listKey != null) {
            state.add(listKey, receiptUsers(n, page(receipted ? done : open)));
        }
        return state;
    }

    /** Receivers without a receipt (opt null), or those who chose the option opt. */
    Object optUsers(String opt) {
        JsonObject n = notice(p("msg_id"), true);
        List<String> to = strings(n.get("receivers"));
        List<String> match = new ArrayList<>();
        for (String uid : to) {
            JsonObject r = receipts(n).getAsJsonObject(uid);
            if (opt == null ? r == null : r != null && opt.equals(s(r, "receipt_opt"))) {
                match.add(uid);
            }
        }
        return obj("count", match.size(), "all_count", to.size(), "isSendFlag", sent(n) ? 1 : 0,
                "opt_user_list", receiptUsers(n, page(match)));
    }

    JsonArray receiptUsers(JsonObject n, List<String> ids) {
        JsonArray users = views(ids);
        for (JsonElement e : users) {
            JsonObject r = receipts(n).getAsJsonObject(id(e.getAsJsonObject()));
            e.getAsJsonObject().addProperty("receipt_opt_info", s(r, "receipt_opt_info"));
        }
        return users;
    }

    /** Records a receiver's receipt; a receipt given before is returned instead, unchanged. */
    Object receipt() {
        JsonObject n = notice(p("msg_id"), false);
        String uid = id(me());
        JsonObject r = receipts(n).getAsJsonObject(uid);
        if (r != null) {
            return Collections.singletonList(obj("receipt_opt", s(r, "receipt_opt"), "receipt_opt_info", s(r, "receipt_opt_info")));
        }
        refuseIf(!has(n, "receivers", uid), 60025, "您不在该消息的接收范围内");
        receipts(n).add(uid, obj("is_receipted_flag", num("is_receipted_flag", 2), "receipt_opt", p("receipt_opt"),
                "receipt_opt_info", p("receipt_opt_info"), "time", now()));
        add(n, "read", uid);
        return new JsonArray();
    }

    /** Mails the receipts of a sent notice, one line a receiver: name, option, answer. */
    Object exportReceipts() {
        JsonObject n = notice(p("msg_id"), true);
        StringBuilder body = new StringBuilder();
        for (String uid : strings(n.get("receivers"))) {
            JsonObject r = receipts(n).getAsJsonObject(uid);
            body.append(s(user(uid), "name")).append(',').append(r == null ? "-" : s(r, "receipt_opt")).append(',')
                    .append(decode(s(r, "receipt_opt_info"))).append('\n');
        }
        JsonObject mail = obj("to", p("mail"), "msg_id", s(n, "msg_id"), "body", body.toString());
        mails.add(mail);
        System.out.println("[school server] mail to " + p("mail") + ":\n" + body);
        return mail;
    }

    Object sentList() {
        JsonObject u = me();
        JsonArray notices = new JsonArray();
        for (JsonObject n : list("notices")) {
            if (id(u).equals(s(n, "send_uid")) && !bool(n, "deleted") && n(n, "msg_type") == 1 && !"conversation".equals(s(n, "type"))) {
                JsonObject v = noticeView(n, u);
                JsonObject state = readState(n, null, false);
                v.add("receipted_count", state.get("receipted_count"));
                v.add("unreceipt_count", state.get("unreceipt_count"));
                v.add("unRead", GSON.toJsonTree(Collections.singletonList(obj("count", state.get("unread_count")))));
                notices.add(v);
            }
        }
        return obj("msg_info", notices);
    }

    Object deleteSent() {
        JsonObject n = find("notices", "msg_id", p("msg_id"));
        boolean mine = n != null && id(me()).equals(s(n, "send_uid"));
        if (mine) {
            n.addProperty("deleted", true);
        }
        return mine;
    }

    /** The public page of a shared notice: its title and text. */
    byte[] sharePage() {
        JsonObject n = find("notices", "msg_id", p("msg_id"));
        refuseIf(n == null || bool(n, "deleted") || !sent(n), 404, "");
        JsonElement content = JsonParser.parseString(decode(s(n, "msg_content")));
        String text = String.join("\n", strings(content.isJsonObject() ? content.getAsJsonObject().get("message") : null));
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(decode(s(n, "title"))) + "</title></head><body><h1>"
                + html(decode(s(n, "title"))) + "</h1><p>" + html(text).replace("\n", "<br>") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The version page of About: the current version and what it brings. */
    byte[] versionPage() {
        JsonObject v = root.getAsJsonObject("version");
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>版本介绍</title></head><body><h1>V")
                .append(html(s(v, "version"))).append("</h1><ul>");
        for (String note : strings(v.get("notes"))) {
            page.append("<li>").append(html(note)).append("</li>");
        }
        return page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The receivers an SMS copy could not reach: those without a phone number. */
    Object failedSms() {
        JsonObject n = notice(p("msg_id"), true);
        List<String> failed = new ArrayList<>();
        for (String uid : strings(n.get("receivers"))) {
            if (!s(n, "sms_content").isEmpty() && s(user(uid), "celphone").isEmpty()) {
                failed.add(uid);
            }
        }
        return obj("count", failed.size(), "user_list", views(page(failed)));
    }

    static JsonObject receipts(JsonObject n) {
        if (!n.has("receipts")) {
            n.add("receipts", new JsonObject());
        }
        return n.getAsJsonObject("receipts");
    }

    // ---- apps, cards, collections and comments ----

    /** The app named by app_id; a missing app, or one out of use where usable is asked, is refused. */
    JsonObject app(boolean usable) {
        JsonObject app = find("apps", "app_id", p("app_id"));
        refuseIf(app == null || usable && bool(app, "notCanUse"), 60082, "应用不可用");
        return app;
    }

    JsonObject appView(JsonObject app, JsonObject u) {
        String appId = s(app, "app_id");
        JsonObject v = app.deepCopy();
        v.remove("comments");
        v.remove("add_time");
        v.remove("recommend");
        v.addProperty("iscollection", has(u, "collection", appId));
        v.addProperty("isAddCard", has(u, "cards", appId));
        v.addProperty("isRecommend", bool(app, "recommend"));
        v.addProperty("isCanelRecomend", has(u, "unrecommended", appId));
        v.addProperty("issubscription", subscription(app, u));
        v.addProperty("isNewApp", n(app, "add_time") > now() - 30 * 86400 ? 1 : 0);
        v.add("score", stats(app));
        return v;
    }

    /** 2 for an app that cannot be unsubscribed, else 1 when the user subscribes to it, 0 when not. */
    static int subscription(JsonObject app, JsonObject u) {
        return n(app, "issubscription") == 2 ? 2 : has(u, "subscribed", s(app, "app_id")) ? 1 : 0;
    }

    /** A page of apps in their order; sort counts down from the first; count is all of them (the home page compares the collected ones with 11). */
    JsonObject appList(List<JsonObject> all, JsonObject u, int newCount) {
        JsonArray apps = new JsonArray();
        List<JsonObject> shown = page(all);
        for (JsonObject app : shown) {
            JsonObject v = appView(app, u);
            v.addProperty("sort", all.size() - all.indexOf(app));
            apps.add(v);
        }
        return obj("total", all.size(), "count", all.size(), "new_count", newCount, "list_data", apps);
    }

    List<JsonObject> apps(Collection<String> ids) {
        List<JsonObject> apps = new ArrayList<>();
        for (String appId : ids) {
            JsonObject app = find("apps", "app_id", appId);
            if (app != null) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** The apps with a card that the user has not put on the home page. */
    Object cardList() {
        JsonObject u = me();
        return appList(where("apps", app -> !s(app, "card_url").isEmpty() && !bool(app, "notCanUse")
                && !has(u, "cards", s(app, "app_id"))), u, 0);
    }

    Object addCard() {
        String appId = s(app(true), "app_id");
        JsonObject u = me();
        List<String> cards = strings(u.get("cards"));
        cards.remove(appId);
        // The cards are listed with sort values counting down to 1; the new one goes after those with a sort of at least its own.
        cards.add(Math.max(0, Math.min(cards.size() - num("sort", 0) + 1, cards.size())), appId);
        u.add("cards", GSON.toJsonTree(cards));
        return null;
    }

    /** Adds the app to, or takes it from, one of the user's lists (collection, cards ...). */
    Object mark(String key, boolean on) {
        String appId = s(app(on), "app_id");
        if (on) {
            add(me(), key, appId);
        } else {
            remove(me(), key, appId);
        }
        return null;
    }

    Object subscribe() {
        boolean on = num("opt_type", 0) == 1;
        refuseIf(!on && n(app(true), "issubscription") == 2, 1, "该应用不可取消订阅");
        return mark("subscribed", on);
    }

    /** The user's collected apps, and the recommended ones not yet collected or declined. */
    Object collectionList() {
        JsonObject u = me();
        long since = parse(p("begin_time"), 0);
        List<JsonObject> recommended = new ArrayList<>();
        int fresh = 0;
        for (JsonObject app : list("apps")) {
            String appId = s(app, "app_id");
            if (bool(app, "recommend") && !has(u, "collection", appId) && !has(u, "unrecommended", appId)) {
                recommended.add(app);
                fresh += n(app, "add_time") > since ? 1 : 0;
            }
        }
        return obj("collection", appList(apps(strings(u.get("collection"))), u, 0), "recommend", appList(recommended, u, fresh));
    }

    /** name in the usable apps: all ("opening"), those the user subscribes to, or those with a card. */
    Object searchApps() {
        String q = p("name").toLowerCase();
        String type = p.containsKey("type") ? p("type") : p("list_type");
        JsonObject u = me();
        return appList(where("apps", app -> s(app, "app_name").toLowerCase().contains(q) && !bool(app, "notCanUse")
                && !("card".equals(type) && s(app, "card_url").isEmpty())
                && !("subscription".equals(type) && subscription(app, u) == 0)), u, 0);
    }

    Object pageView() {
        JsonObject app = app(true);
        app.addProperty("popularity", String.valueOf(parse(s(app, "popularity"), 0) + 1));
        root.getAsJsonObject("statistics").getAsJsonArray("pv").add(obj("user_id", id(me()), "app_id", s(app, "app_id"),
                "type", p("type"), "app_ip", p("app_ip"), "optfun", p("optfun"), "time", now()));
        return obj("popularity", s(app, "popularity"));
    }

    /** Orders the user's list key (collection, cards) by the sort values of data ([{"app_id","sort"}], highest first). */
    Set<String> reorder(String key) {
        JsonObject u = me();
        List<JsonObject> order = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(p("data")).getAsJsonArray()) {
            order.add(e.getAsJsonObject());
        }
        order.sort((a, b) -> Long.compare(n(b, "sort"), n(a, "sort")));
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject o : order) {
            ids.add(s(o, "app_id"));
        }
        ids.addAll(strings(u.get(key)));
        ids.retainAll(strings(u.get(key)));
        u.add(key, GSON.toJsonTree(ids));
        return ids;
    }

    /** Orders the user's collection and drops the deleted apps. */
    Object sortApps() {
        Set<String> ids = reorder("collection");
        for (JsonElement e : JsonParser.parseString(p("del")).getAsJsonArray()) {
            ids.removeAll(strings(e.getAsJsonObject().get("app_id")));
        }
        me().add("collection", GSON.toJsonTree(ids));
        return null;
    }

    /** The usable apps of a category ("all": every one), most popular ("popularity") or newest ("time") first. */
    Object listApps() {
        String key = "time".equals(p("order")) ? "add_time" : "popularity";
        List<JsonObject> apps = where("apps", app -> !bool(app, "notCanUse")
                && ("all".equals(p("category")) || p("category").equals(s(app, "category"))));
        apps.sort((a, b) -> Long.compare(n(b, key), n(a, key)));
        return appList(apps, me(), 0);
    }

    static JsonObject stats(JsonObject app) {
        int[] stars = new int[6];
        int sum = 0;
        int total = 0;
        for (JsonElement e : app.getAsJsonArray("comments")) {
            int score = (int) n(e.getAsJsonObject(), "score");
            if (score >= 1 && score <= 5) {
                stars[score]++;
                sum += score;
                total++;
            }
        }
        JsonObject score = new JsonObject();
        for (int i = 1; i <= 5; i++) {
            score.addProperty(String.valueOf(i), stars[i]);
        }
        return obj("average", total == 0 ? 0f : (float) sum / total, "score", score);
    }

    Object comments() {
        JsonObject app = app(false);
        String uid = id(me());
        List<JsonObject> newestFirst = new ArrayList<>();
        boolean commented = false;
        for (JsonElement e : app.getAsJsonArray("comments")) {
            newestFirst.add(0, e.getAsJsonObject());
            commented |= uid.equals(s(e.getAsJsonObject(), "user_id"));
        }
        JsonArray shown = new JsonArray();
        for (JsonObject c : page(newestFirst)) {
            JsonObject writer = user(s(c, "user_id"));
            shown.add(obj("jid", s(writer, "jid"), "score", n(c, "score"), "add_time", s(c, "add_time"),
                    "comment", s(c, "comment"), "reply_info", s(c, "reply_info"), "user_info", writer == null ? null : view(writer)));
        }
        return obj("total", newestFirst.size(), "iscomment", commented ? 1 : 0, "statistics", stats(app), "list_data", shown);
    }

    Object addComment() {
        JsonObject app = app(true);
        String uid = id(me());
        for (JsonElement e : app.getAsJsonArray("comments")) {
            refuseIf(uid.equals(s(e.getAsJsonObject(), "user_id")), 60028, "您已评论过此应用");
        }
        app.getAsJsonArray("comments").add(obj("user_id", uid, "score", num("score", 0), "comment", p("comment"),
                "add_time", now(), "reply_info", ""));
        return null;
    }

    // ---- gifts, scores and statistics ----

    Object score() {
        JsonObject u = me();
        int unread = 0;
        for (JsonObject r : list("gift_records")) {
            unread += id(u).equals(s(r, "to")) && !bool(r, "readed") ? 1 : 0;
        }
        return obj("score", String.valueOf(n(u, "score")), "unread_count", unread);
    }

    /** "in": the scores the user earned by tasks; "out": the gifts the user paid scores for. */
    Object scoreList() {
        String uid = id(me());
        List<JsonObject> tasks = new ArrayList<>();
        if ("in".equals(p("type"))) {
            for (JsonObject t : list("tasks")) {
                if (uid.equals(s(t, "user_id"))) {
                    tasks.add(0, obj("task_type", s(t, "task_type"), "score", n(t, "score"), "create_time", n(t, "create_time")));
                }
            }
        }
        return obj("task_list", page(tasks), "send_list", "out".equals(p("type")) ? giftRecords("from") : new JsonArray());
    }

    /** A page of the gifts the user received ("to") or sent ("from"), newest first, with the other side. */
    JsonArray giftRecords(String side) {
        String uid = id(me());
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject r : list("gift_records")) {
            if (uid.equals(s(r, side))) {
                records.add(0, r);
            }
        }
        JsonArray gifts = new JsonArray();
        for (JsonObject r : page(records)) {
            gifts.add(giftView(r, "to".equals(side) ? "from" : "to"));
        }
        return gifts;
    }

    JsonObject giftView(JsonObject r, String otherSide) {
        JsonObject gift = find("gifts", "gift_id", s(r, "gift_id"));
        JsonObject v = gift == null ? new JsonObject() : gift.deepCopy();
        v.addProperty("recv_gift_id", s(r, "recv_gift_id"));
        v.addProperty("prevail_price", parse(s(gift, "price"), 0));
        // The words are kept as the app sent them (URL-encoded) and shown as text.
        v.addProperty("words", decode(s(r, "words")));
        v.addProperty("send_words", decode(s(r, "words")));
        v.addProperty("create_time", n(r, "create_time"));
        v.addProperty("readed", bool(r, "readed"));
        JsonObject other = user(s(r, otherSide));
        if (other != null) {
            v.add("su_info", view(other));
        }
        return v;
    }

    /** A received gift; type 1 marks it read. */
    Object giftDetail() {
        JsonObject r = find("gift_records", "recv_gift_id", p("recv_gift_id"));
        refuseIf(r == null || !id(me()).equals(s(r, "to")), 1, "礼物不存在");
        if (num("type", 0) == 1) {
            r.addProperty("readed", true);
        }
        return obj("recv_gift", giftView(r, "from"));
    }

    /** Pays the gift's price (the server's, not the one sent) from the sender's score. */
    Object sendGift() {
        JsonObject u = me();
        JsonObject to = user(p("recv_user_id"));
        JsonObject gift = find("gifts", "gift_id", p("gift_id"));
        refuseIf(to == null || gift == null, 1, "礼物或接收人不存在");
        long left = n(u, "score") - parse(s(gift, "price"), 0);
        refuseIf(left < 0, 1, "积分不足");
        u.addProperty("score", left);
        root.getAsJsonArray("gift_records").add(obj("recv_gift_id", "r" + newId(), "gift_id", s(gift, "gift_id"),
                "from", id(u), "to", id(to), "words", p("words"), "create_time", now(), "readed", false));
        return obj("score", String.valueOf(left));
    }

    Object funInfo() {
        JsonArray fun = root.getAsJsonObject("statistics").getAsJsonArray("fun");
        fun.add(obj("user_id", id(me()), "optfun", p("optfun"), "time", now()));
        return obj("count", fun.size());
    }

    // ---- helpers ----

    String p(String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    int num(String key, int fallback) {
        return (int) parse(p(key), fallback);
    }

    /** The first page: offset and limit of the call, all when they are not given. */
    <T> List<T> page(List<T> all) {
        int from = Math.min(Math.max(num("offset", 0), 0), all.size());
        int to = (int) Math.min(all.size(), (long) from + Math.max(num("limit", all.size()), 0));
        return new ArrayList<>(all.subList(from, to));
    }

    /** The signed-in user of the call (aid). */
    JsonObject me() {
        refuseIf(signedIn == null, 10000, "请先登录");
        return signedIn;
    }

    JsonObject other(String userId) {
        JsonObject u = user(userId);
        refuseIf(u == null, 1, "用户不存在");
        return u;
    }

    public JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    static String id(JsonObject u) {
        return s(u, "user_id");
    }

    JsonObject org(String orgId) {
        return find("orgs", "organization_id", orgId);
    }

    /** What the app sees of a user: no secrets, with the orgs and the path to the first one. */
    JsonObject view(JsonObject u) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!SECRET.contains(e.getKey())) {
                v.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        List<String> orgIds = strings(u.get("org_ids"));
        JsonArray orgs = new JsonArray();
        for (String orgId : orgIds) {
            orgs.add(orgView(org(orgId)));
        }
        LinkedList<JsonObject> path = new LinkedList<>();
        for (JsonObject o = orgIds.isEmpty() ? null : org(orgIds.get(0)); o != null; o = org(s(o, "parent_id"))) {
            path.addFirst(orgView(o));
        }
        v.add("org", orgs);
        v.add("orgPath", GSON.toJsonTree(path));
        return v;
    }

    JsonArray views(Collection<String> ids) {
        JsonArray users = new JsonArray();
        for (String userId : ids) {
            JsonObject u = user(userId);
            if (u != null) {
                users.add(view(u));
            }
        }
        return users;
    }

    static JsonObject orgView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("parent_id");
        return v;
    }

    boolean inOrg(JsonObject u, String orgId) {
        for (String own : strings(u.get("org_ids"))) {
            for (JsonObject o = org(own); o != null; o = org(s(o, "parent_id"))) {
                if (s(o, "organization_id").equals(orgId)) {
                    return true;
                }
            }
        }
        return false;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(key)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The records of list key that match. */
    List<JsonObject> where(String key, Predicate<JsonObject> match) {
        List<JsonObject> items = list(key);
        items.removeIf(match.negate());
        return items;
    }

    public JsonObject find(String key, String idKey, String value) {
        for (JsonElement e : root.getAsJsonArray(key)) {
            if (s(e.getAsJsonObject(), idKey).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    int bump(String key) {
        counts.put(key, counts.getOrDefault(key, 0) + 1);
        return counts.get(key);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String key) {
        return parse(s(o, key), 0);
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    static long parse(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static List<String> strings(JsonElement array) {
        List<String> items = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                items.add(e.getAsString());
            }
        }
        return items;
    }

    static boolean has(JsonObject o, String key, String value) {
        return strings(o.get(key)).contains(value);
    }

    static void add(JsonObject o, String key, String value) {
        if (!has(o, key, value)) {
            if (!o.has(key)) {
                o.add(key, new JsonArray());
            }
            o.getAsJsonArray(key).add(value);
        }
    }

    static void remove(JsonObject o, String key, String value) {
        if (o.has(key)) {
            o.getAsJsonArray(key).remove(new JsonPrimitive(value));
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** Whether version a ("5.3.1") is higher than version b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = parse(i < x.length ? x[i] : "0", 0) - parse(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
