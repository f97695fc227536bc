package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stands in for the app's backend: logging in (with an account, or through QQ / WeChat and a bound
 * third-party profile), registering, codes and passwords, the user's profile and avatar, and the
 * me area's pages (my courses, favourites, course cards, invitations). Users are the data's
 * "users"; third-party profiles live in "userProfiles" {userProfileId, profileType, value, userId
 * (0 while unbound)}, codes sent by SMS or for a password in "codes" {account, code}, course cards
 * in "courseCards" {cardCode, courseIds, userId (0 while unused)}, uploads in "uploads".
 */
final class UserRoutes {
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/login", request -> {
            JsonObject user = account(backend, request.get("account"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return Backend.fail("账号或密码错误");
            }
            return Backend.ok(loggedIn(user));
        });
        // QQ's own server: the user of an access token, with its unionid
        backend.route("/oauth2.0/me", request -> {
            JsonObject me = new JsonObject();
            // Any token that starts with "token-" passes here, and the QQ user is just the rest of
            // the token, unlike QQ, which only accepts tokens it issued itself.
            if (!request.get("access_token").startsWith("token-")) {
                me.addProperty("error", 100016);
                me.addProperty("error_description", "access token check failed");
                return me;
            }
            String qqUser = request.get("access_token").substring("token-".length());
            me.addProperty("client_id", backend.data.getAsJsonObject("profile").getAsJsonObject("AndroidShareSDK").get("QQAppId").getAsString());
            // The openid is always derived from the token's QQ user in the same way, so one QQ
            // user gets the same openid on every call, whatever the client_id.
            me.addProperty("openid", Backend.md5("openid" + qqUser));
            if ("1".equals(request.get("unionid"))) {
                me.addProperty("unionid", "union-" + qqUser);
            }
            return me;
        });
        backend.route("/webapp/thirdLogin/return", request -> {
            if (request.get("loginValue").isEmpty() || request.get("profileType").isEmpty()) {
                return Backend.fail("第三方信息不完整");
            }
            JsonObject profile = null;
            for (JsonElement p : Backend.list(backend, "userProfiles")) {
                if (p.getAsJsonObject().get("profileType").getAsString().equals(request.get("profileType"))
                        && p.getAsJsonObject().get("value").getAsString().equals(request.get("loginValue"))) {
                    profile = p.getAsJsonObject();
                }
            }
            if (profile == null) {
                profile = new JsonObject();
                profile.addProperty("userProfileId", Backend.nextId(Backend.list(backend, "userProfiles"), "userProfileId"));
                profile.addProperty("profileType", request.get("profileType"));
                profile.addProperty("value", request.get("loginValue"));
                profile.addProperty("userId", 0);
                Backend.list(backend, "userProfiles").add(profile);
            }
            profile.addProperty("name", request.get("name"));
            profile.addProperty("avatar", request.get("avator"));
            JsonObject entity = new JsonObject();
            JsonObject user = Backend.user(backend, profile.get("userId").getAsInt());
            entity.addProperty("isBinding", String.valueOf(user != null));
            entity.add("userProfileId", profile.get("userProfileId"));
            entity.add("userProfileAvatar", profile.get("avatar"));
            if (user != null) {
                entity.add("user", loggedIn(user));
            }
            return Backend.ok(entity);
        });
        backend.route("/webapp/user/bundingOld", request -> {
            JsonObject profile = unboundProfile(backend, request.getInt("userProfileId", 0));
            JsonObject user = account(backend, request.get("account"));
            if (profile == null) {
                return Backend.fail("第三方信息不存在或已绑定");
            }
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return Backend.fail("账号或密码错误");
            }
            profile.add("userId", user.get("userId"));
            return Backend.ok(loggedIn(user));
        });
        backend.route("/webapp/user/bundingNew", request -> {
            JsonObject profile = unboundProfile(backend, request.getInt("userProfileId", 0));
            if (profile == null) {
                return Backend.fail("第三方信息不存在或已绑定");
            }
            JsonElement created = createUser(backend, request);
            if (created.getAsJsonObject().get("success").getAsBoolean()) {
                profile.add("userId", created.getAsJsonObject().getAsJsonObject("entity").getAsJsonObject("user").get("userId"));
            }
            return created;
        });
        backend.route("/webapp/sendPhoneRegister", request -> {
            String mobile = request.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail("请输入正确的手机号");
            }
            if (account(backend, mobile) != null) {
                return Backend.fail("该手机号已被注册");
            }
            sendCode(backend, mobile);
            return Backend.ok(new JsonPrimitive(mobile));
        });
        backend.route("/webapp/createuser", request -> createUser(backend, request));
        backend.route("/webapp/user/findPassCheck", request -> {
            if (account(backend, request.get("account")) == null) {
                return Backend.fail("该账号不存在");
            }
            sendCode(backend, request.get("account"));
            JsonObject answer = Backend.ok(new JsonPrimitive(request.get("account")));
            answer.addProperty("message", "验证码已发送");
            return answer;
        });
        backend.route("/webapp/user/changePwd", request -> {
            JsonObject user = account(backend, request.get("account"));
            if (user == null) {
                return Backend.fail("该账号不存在");
            }
            if (!takeCode(backend, request.get("account"), request.get("code"))) {
                return Backend.fail("验证码错误");
            }
            if (request.get("password").length() < 6) {
                return Backend.fail("密码不能少于六位");
            }
            user.addProperty("password", request.get("password"));
            JsonObject answer = Backend.ok(new JsonPrimitive(user.get("userId").getAsInt()));
            answer.addProperty("message", "密码修改成功");
            return answer;
        });
        backend.route("/webapp/queryUserById", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            JsonObject entity = new JsonObject();
            JsonObject shown = new JsonObject();
            for (String key : new String[] {"userId", "displayName", "userName", "mobile", "email", "picImg"}) {
                shown.add(key, user.get(key));
            }
            entity.add("user", shown);
            JsonObject account = new JsonObject();
            account.add("balance", user.get("balance"));
            entity.add("userAccount", account);
            return Backend.ok(entity);
        });
        backend.standIn.server.createContext("/image/appupload", exchange -> upload(backend, exchange));
        backend.route("/webapp/user/updateImg", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            boolean uploaded = false;
            for (JsonElement upload : Backend.list(backend, "uploads")) {
                uploaded |= upload.getAsJsonObject().get("path").getAsString().equals(request.get("picImg"));
            }
            if (!uploaded) {
                return Backend.fail("图片不存在");
            }
            user.addProperty("picImg", request.get("picImg"));
            JsonObject answer = Backend.ok(new JsonPrimitive(request.get("picImg")));
            answer.addProperty("message", "头像修改成功");
            return answer;
        });
        backend.route("/webapp/myCourse", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement course : backend.data.getAsJsonArray("courses")) {
                JsonObject c = course.getAsJsonObject();
                if (user.getAsJsonArray("courseIds").contains(c.get("courseId")) && c.get("sellType").getAsString().equals(request.get("sellType"))) {
                    mine.add(c);
                }
            }
            return Backend.ok(Backend.page(request, mine, "courseList"));
        });
        backend.route("/webapp/user/myFavorites", request -> {
            int userId = request.getInt("userId", 0);
            String type = request.get("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement favorite : Backend.list(backend, "favorites")) {
                JsonObject f = favorite.getAsJsonObject();
                if (f.get("userId").getAsInt() == userId) {
                    JsonObject row = favoriteRow(backend, f, type);
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
            return Backend.ok(Backend.page(request, rows, "favoriteList"));
        });
        backend.route("/webapp/course/activationcard", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            if (request.get("cardCode").trim().isEmpty()) {
                return Backend.fail("课程卡号不能为空");
            }
            for (JsonElement card : Backend.list(backend, "courseCards")) {
                JsonObject c = card.getAsJsonObject();
                if (c.get("cardCode").getAsString().equals(request.get("cardCode").trim())) {
                    if (c.get("userId").getAsInt() != 0) {
                        return Backend.fail("该课程卡已被使用");
                    }
                    c.add("userId", user.get("userId"));
                    for (JsonElement courseId : c.getAsJsonArray("courseIds")) {
                        if (!user.getAsJsonArray("courseIds").contains(courseId)) {
                            user.getAsJsonArray("courseIds").add(courseId);
                        }
                    }
                    JsonObject answer = Backend.ok(c.get("courseIds"));
                    answer.addProperty("message", "激活成功");
                    return answer;
                }
            }
            return Backend.fail("课程卡号不存在");
        });
        backend.route("/webapp/uc/myInvite", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JsonObject invite = backend.data.getAsJsonObject("invite");
            JsonObject entity = new JsonObject();
            entity.addProperty("inviteTitle", invite.get("title").getAsString());
            entity.addProperty("inviteContent", user.get("displayName").getAsString() + invite.get("content").getAsString());
            entity.addProperty("inviteLogo", invite.get("logo").getAsString());
            entity.addProperty("inviteUrl", invite.get("url").getAsString() + user.get("userId").getAsInt());
            return Backend.ok(entity);
        });
    }

    /** The user whose mobile, e-mail or user name is {@code account}, or null. */
    private static JsonObject account(Backend backend, String account) {
        for (JsonElement user : backend.data.getAsJsonArray("users")) {
            for (String key : new String[] {"mobile", "email", "userName"}) {
                JsonElement value = user.getAsJsonObject().get(key);
                if (!account.isEmpty() && value != null && value.getAsString().equals(account)) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** What a login answers: the user with a new lastSystemTime, which the user now keeps. */
    private static JsonObject loggedIn(JsonObject user) {
        user.addProperty("lastSystemTime", String.valueOf(System.currentTimeMillis()));
        JsonObject entity = new JsonObject();
        for (String key : new String[] {"userId", "displayName", "picImg", "lastSystemTime"}) {
            entity.add(key, user.get(key));
        }
        return entity;
    }

    private static JsonObject unboundProfile(Backend backend, int userProfileId) {
        for (JsonElement p : Backend.list(backend, "userProfiles")) {
            JsonObject profile = p.getAsJsonObject();
            if (profile.get("userProfileId").getAsInt() == userProfileId && profile.get("userId").getAsInt() == 0) {
                return profile;
            }
        }
        return null;
    }

    /** A new user from a registration form, checked against the register settings. */
    private static JsonElement createUser(Backend backend, Backend.Request request) {
        JsonObject settings = backend.data.getAsJsonObject("profile").getAsJsonObject("registerController");
        String userName = request.get("userName").trim();
        String email = request.get("email").trim();
        String mobile = request.get("mobile").trim();
        if (userName.isEmpty() && email.isEmpty() && mobile.isEmpty()) {
            return Backend.fail("请输入账号、邮箱或手机号");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.fail("请输入正确的邮箱");
        }
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            return Backend.fail("请输入正确的手机号");
        }
        for (String account : new String[] {userName, email, mobile}) {
            if (!account.isEmpty() && account(backend, account) != null) {
                return Backend.fail(account + "已被注册");
            }
        }
        if (!mobile.isEmpty() && "ON".equals(settings.get("phoneProving").getAsString())
                && !takeCode(backend, mobile, request.get("mobileCode"))) {
            return Backend.fail("验证码错误");
        }
        if (request.get("password").length() < 6) {
            return Backend.fail("密码不能少于六位");
        }
        JsonArray users = backend.data.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("userId", Backend.nextId(users, "userId"));
        user.addProperty("mobile", mobile);
        user.addProperty("email", email);
        user.addProperty("password", request.get("password"));
        user.addProperty("displayName", !userName.isEmpty() ? userName : !mobile.isEmpty() ? mobile : email);
        user.addProperty("userName", userName);
        user.addProperty("picImg", "");
        user.addProperty("balance", 0.0);
        user.add("courseIds", new JsonArray());
        user.add("paperIds", new JsonArray());
        users.add(user);
        JsonObject entity = new JsonObject();
        entity.add("user", loggedIn(user));
        JsonObject answer = Backend.ok(entity);
        answer.addProperty("message", "注册成功");
        return answer;
    }

    private static void sendCode(Backend backend, String account) {
        JsonObject code = new JsonObject();
        code.addProperty("account", account);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        Backend.list(backend, "codes").add(code);
    }

    /** Whether {@code code} was sent to {@code account}; a right code is used up. */
    private static boolean takeCode(Backend backend, String account, String code) {
        JsonArray codes = Backend.list(backend, "codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (c.get("account").getAsString().equals(account) && c.get("code").getAsString().equals(code)) {
                codes.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * A favourite as the list of {@code type} shows it, or null when it is of another type: a
     * course by its sell type (course, live, package), a paper by its own (examPaper...), a question.
     */
    private static JsonObject favoriteRow(Backend backend, JsonObject favorite, String type) {
        String kind = favorite.get("type").getAsString();
        JsonObject row = new JsonObject();
        row.add("id", favorite.get("id"));
        row.add("addTime", favorite.get("addTime"));
        if ("course".equals(kind)) {
            for (JsonElement course : backend.data.getAsJsonArray("courses")) {
                JsonObject c = course.getAsJsonObject();
                if (c.get("courseId").equals(favorite.get("id")) && c.get("sellType").getAsString().equalsIgnoreCase(type)) {
                    for (String key : new String[] {"courseId", "courseName", "logo", "currentPrice", "pageViewcount"}) {
                        row.add(key, c.get(key));
                    }
                    row.add("teacherList", c.has("teacherList") ? c.get("teacherList") : new JsonArray());
                    return row;
                }
            }
        } else if ("paper".equals(kind)) {
            for (JsonElement paper : Backend.list(backend, "papers")) {
                JsonObject p = paper.getAsJsonObject();
                if (p.get("id").equals(favorite.get("id")) && p.get("sellType").getAsString().equals(type)) {
                    row.add("courseId", p.get("id"));
                    row.add("paperName", p.get("name"));
                    row.add("paperSellPrice", p.get("sellingPrice"));
                    return row;
                }
            }
        } else if ("question".equals(kind) && "question".equals(type)) {
            for (JsonElement question : Backend.list(backend, "examQuestions")) {
                JsonObject q = question.getAsJsonObject();
                if (q.get("id").equals(favorite.get("id"))) {
                    row.add("flag", q.get("qstContent"));
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * image/appupload: a multipart form whose part "uploadfile" holds the picture; it is kept
     * under a new path, which the answer's entity names.
     */
    private static void upload(Backend backend, HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            int b = type.indexOf("boundary=");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String token = "";
            String tokenTime = "";
            int size = -1;
            if (b >= 0) {
                for (String part : text.split("--" + type.substring(b + "boundary=".length()).replace("\"", ""))) {
                    int end = part.indexOf("\r\n\r\n");
                    if (end < 0) {
                        continue;
                    }
                    String head = part.substring(0, end);
                    String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                    if (head.contains("name=\"uploadfile\"") && head.contains("filename=")) {
                        size = content.length();
                    } else if (head.contains("name=\"tokenTime\"")) {
                        tokenTime = content;
                    } else if (head.contains("name=\"token\"")) {
                        token = content;
                    }
                }
            }
            if (!token.equals(Backend.md5("inxedu" + tokenTime))) {
                answer = Backend.fail("token错误");
                answer.addProperty("tokenValidateInfo", "tokenError");
            } else if (size <= 0) {
                answer = Backend.fail("请选择图片");
            } else {
                synchronized (backend.lock) {
                    JsonArray uploads = Backend.list(backend, "uploads");
                    JsonObject upload = new JsonObject();
                    upload.addProperty("path", "/images/upload/" + (uploads.size() + 1) + ".jpg");
                    upload.addProperty("size", size);
                    uploads.add(upload);
                    answer = Backend.ok(upload.get("path"));
                }
            }
        } catch (Exception e) {
            answer = Backend.fail(String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
