package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import configserver.Billing;
import crypto.XxteaUtils;

/**
 * Stand-in for the account ("udb") service, the host of config.HostConfig, which is not reachable from
 * here: a small HTTP server on this machine that keeps accounts, their babies and their sessions. It
 * starts from the plain data file accounts.json beside this class ("accounts": each account's accountID,
 * email, password, phone, nickName, babies...; "captchaCode": the code its mail and SMS carry) and keeps
 * what is registered or changed through it while it runs.
 * <p>
 * Requests come as the app's account requests send them: the path after the host ({@code OAuthApi/...},
 * {@code BabyInfo/...}), a JSON body encrypted with XXTEA (key {@code key} of the data file, empty when
 * the app has no signature module) and sent as Base64, and the signed-in account in the headers
 * {@code AccountID} and {@code LoginSignature}. Answers come in the app's envelope (code, message,
 * success, timestamp, data), encrypted the same way. A request that needs a session and carries none that
 * this server issued answers the code {@code Login}.
 * <ul>
 * <li>Codes: {@code SendRegisterEmailCaptchaClient}, {@code SendLoginEmailCaptcha},
 * {@code ForgetPasswordEmailCaptchaClient} (to an email), {@code SendSmsCaptcha} (to a phone),
 * {@code SendAccountCaptcha} (to the signed-in account's phone), {@code CheckAccountCaptcha}. A code is
 * good for the address it was sent to.</li>
 * <li>Sign-in: {@code RegisterEmail} (email, MD5 password, the code sent to the email),
 * {@code LoginEmail} (email with the password or the code), {@code PhoneLoginRegister} (phone and its
 * code; a new phone gets a new account), each answering the signed-in user (UserBean) with a new
 * session; {@code LoginAuto}, {@code LoginRefresh}, {@code LoginOnlyDevice} (the session's user),
 * {@code Loginout} (ends the session), {@code GetLoginQrCode}.</li>
 * <li>Account: {@code BindLoginDetailInfo} (bound third-party logins by provider),
 * {@code ChangeAccountPhone} (the old phone's code and the new phone's), {@code BabyInfo/GetBabyInfoList},
 * {@code AddBabyInfo}, {@code UpdateBabyInfo}.</li>
 * <li>VIP packages: {@code VipApi/GetVipSuperAndProductPackage}, the data file's {@code vipPackages}.</li>
 * <li>VIP orders: {@code VipApi/CreateVipPackageOrder}, {@code SearchVipOrder}, made and answered by the billing
 * stand-in {@code configserver.Billing}, which takes no payment; the user's VIP groups ({@code vipGroupList}) are
 * the ones that billing stand-in holds for the account.</li>
 * </ul>
 * An account without a phone answers its login name (the email) as {@code phone}: the app counts only a
 * user with a phone as signed in. Anything else answers 404.
 */
public final class AccountServer {

    private final HttpServer server;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<Long, Set<String>> sessions = new HashMap<>();
    private final String captchaCode;
    private final String key;
    private final JsonObject vipPackages;
    private long nextAccountId;
    private long nextBabyId;

    private AccountServer(File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        captchaCode = data.get("captchaCode").getAsString();
        key = data.has("key") ? data.get("key").getAsString() : "";
        vipPackages = data.getAsJsonObject("vipPackages");
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject stored = account.getAsJsonObject().deepCopy();
            if (stored.has("password")) {
                stored.addProperty("passwordHash", md5(stored.remove("password").getAsString()));
            }
            accounts.add(stored);
            nextAccountId = Math.max(nextAccountId, stored.get("accountID").getAsLong());
            for (JsonElement baby : babies(stored)) {
                nextBabyId = Math.max(nextBabyId, baby.getAsJsonObject().get("babyID").getAsLong());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine that begins with the given data file. */
    public static AccountServer start(File dataFile) throws IOException {
        AccountServer accountServer = new AccountServer(dataFile);
        accountServer.server.start();
        return accountServer;
    }

    /** The base URL to give the app (the app appends e.g. "OAuthApi/LoginEmail"). */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject body = readBody(exchange);
        JsonObject user = sessionAccount(exchange);
        JsonObject answer;
        synchronized (this) {
            answer = answer(name, body, user);
        }
        if (answer == null) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        send(exchange, 200, encrypt(answer.toString()));
    }

    private JsonObject answer(String name, JsonObject body, JsonObject user) {
        switch (name) {
            case "sendregisteremailcaptchaclient":
                return byEmail(text(body, "email")) != null ? fail("Email_Registered", "该邮箱已注册") : sendCode(text(body, "email"));
            case "sendloginemailcaptcha":
            case "forgetpasswordemailcaptchaclient":
                return byEmail(text(body, "email")) == null ? fail("Email_Not_Registered", "该邮箱未注册") : sendCode(text(body, "email"));
            case "sendsmscaptcha":
                return sendCode(text(body, "phone"));
            case "registeremail":
                return registerEmail(body);
            case "loginemail":
                return loginEmail(body);
            case "phoneloginregister":
                return loginPhone(body);
            case "getvipsuperandproductpackage":
                return ok(vipPackages);
            case "getloginqrcode":
                JsonObject qr = new JsonObject();
                qr.addProperty("id", UUID.randomUUID().toString());
                qr.addProperty("qrCode", baseUrl() + "OAuthApi/QrCodeLogin?id=" + qr.get("id").getAsString());
                return ok(qr);
            default:
                break;
        }
        if (name.equals("createvippackageorder") || name.equals("searchviporder")) {
            return user == null ? fail("Login", "帐号已过期，请重新登录！") : vipOrder(name, body);
        }
        if (!name.equals("sendaccountcaptcha") && !name.equals("checkaccountcaptcha") && !name.equals("loginauto")
                && !name.equals("loginrefresh") && !name.equals("loginonlydevice") && !name.equals("loginout")
                && !name.equals("bindlogindetailinfo") && !name.equals("changeaccountphone")
                && !name.equals("getbabyinfolist") && !name.equals("addbabyinfo") && !name.equals("updatebabyinfo")) {
            return null;
        }
        if (user == null) {
            return fail("Login", "帐号已过期，请重新登录！");
        }
        switch (name) {
            case "sendaccountcaptcha":
                return sendCode(text(user, "phone"));
            case "checkaccountcaptcha":
                return codeMatches(text(user, "phone"), text(body, "captchano")) ? ok(null) : fail("Captcha_Failure", "验证码错误");
            case "loginauto":
            case "loginrefresh":
                return ok(userBean(user, session(user, null)));
            case "loginonlydevice":
                return ok(null);
            case "loginout":
                sessions.remove(user.get("accountID").getAsLong());
                return ok(null);
            case "bindlogindetailinfo":
                return ok(user.has("bindings") ? user.get("bindings") : new JsonObject());
            case "changeaccountphone":
                return changePhone(user, body);
            case "getbabyinfolist":
                JsonObject list = new JsonObject();
                list.add("babyList", babies(user));
                return ok(list);
            default:
                return saveBaby(user, body, name.equals("addbabyinfo"));
        }
    }

    /** A VIP order (VipApi/CreateVipPackageOrder) and its state (SearchVipOrder), from the billing stand-in. */
    private static JsonObject vipOrder(String name, JsonObject body) {
        JsonObject data = name.equals("createvippackageorder")
                ? Billing.createOrder(body.get("packageid").getAsLong(), body.get("channelid").getAsLong())
                : Billing.orderState(text(body, "tradeno"));
        return data == null ? fail("Order_Not_Found", "订单不存在") : ok(data);
    }

    private JsonObject sendCode(String address) {
        if (address.isEmpty()) {
            return fail("3001", "参数不能为空，请检查");
        }
        sentCodes.put(address.toLowerCase(Locale.ROOT), captchaCode);
        System.out.println("account server: code " + captchaCode + " sent to " + address);
        return ok(null);
    }

    private boolean codeMatches(String address, String code) {
        return !code.isEmpty() && code.equals(sentCodes.get(address.toLowerCase(Locale.ROOT)));
    }

    private JsonObject registerEmail(JsonObject body) {
        String email = text(body, "email");
        if (byEmail(email) != null) {
            return fail("Email_Registered", "该邮箱已注册");
        }
        if (!codeMatches(email, text(body, "captchano"))) {
            return fail("Captcha_Failure", "验证码错误");
        }
        JsonObject account = newAccount();
        account.addProperty("email", email);
        account.addProperty("passwordHash", text(body, "password"));
        sentCodes.remove(email.toLowerCase(Locale.ROOT));
        return ok(userBean(account, session(account, "email")));
    }

    private JsonObject loginEmail(JsonObject body) {
        String email = text(body, "email");
        JsonObject account = byEmail(email);
        if (account == null) {
            return fail("Email_Not_Registered", "该邮箱未注册");
        }
        String password = text(body, "password");
        if (!password.isEmpty()) {
            if (!password.equalsIgnoreCase(text(account, "passwordHash"))) {
                return fail("PasswordError", "密码错误");
            }
        } else if (!codeMatches(email, text(body, "captchano"))) {
            return fail("Captcha_Failure", "验证码错误");
        }
        return ok(userBean(account, session(account, "email")));
    }

    private JsonObject loginPhone(JsonObject body) {
        String phone = text(body, "phone");
        if (!codeMatches(phone, text(body, "captchano"))) {
            return fail("Captcha_Failure", "验证码错误");
        }
        sentCodes.remove(phone.toLowerCase(Locale.ROOT));
        JsonObject account = null;
        for (JsonObject candidate : accounts) {
            if (phone.equals(text(candidate, "phone"))) {
                account = candidate;
            }
        }
        if (account == null) {
            account = newAccount();
            account.addProperty("phone", phone);
        }
        return ok(userBean(account, session(account, "phone")));
    }

    private JsonObject changePhone(JsonObject account, JsonObject body) {
        String phone = text(body, "phone");
        if (!codeMatches(text(account, "phone"), text(body, "oldcaptchano")) || !codeMatches(phone, text(body, "captchano"))) {
            return fail("Captcha_Failure", "验证码错误");
        }
        for (JsonObject other : accounts) {
            if (other != account && phone.equals(text(other, "phone"))) {
                return fail("Phone_Exists", "该手机号已绑定其他帐号");
            }
        }
        account.addProperty("phone", phone);
        return ok(null);
    }

    /** Adds a baby (add) or changes the one of babyID (update) with the fields the body names. */
    private JsonObject saveBaby(JsonObject account, JsonObject body, boolean add) {
        JsonArray babies = babies(account);
        JsonObject baby = null;
        if (add) {
            baby = new JsonObject();
            baby.addProperty("babyID", ++nextBabyId);
            baby.addProperty("accountID", account.get("accountID").getAsLong());
            babies.add(baby);
        } else {
            for (JsonElement candidate : babies) {
                if (candidate.getAsJsonObject().get("babyID").getAsString().equals(text(body, "babyid"))) {
                    baby = candidate.getAsJsonObject();
                }
            }
            if (baby == null) {
                return fail("3001", "宝宝不存在");
            }
        }
        if (body.has("nickname") && !body.get("nickname").isJsonNull()) {
            baby.addProperty("nickName", text(body, "nickname"));
        }
        if (body.has("birthday")) {
            baby.addProperty("birthday", body.get("birthday").getAsLong());
        }
        if (body.has("sex")) {
            baby.addProperty("sex", body.get("sex").getAsInt());
        }
        if (body.has("avatarurl") && !body.get("avatarurl").isJsonNull()) {
            baby.addProperty("avatarUrl", text(body, "avatarurl"));
        }
        JsonObject modify = new JsonObject();
        modify.add("babyInfo", baby);
        return ok(modify);
    }

    private JsonObject newAccount() {
        JsonObject account = new JsonObject();
        account.addProperty("accountID", ++nextAccountId);
        account.addProperty("registerDate", System.currentTimeMillis() / 1000);
        accounts.add(account);
        return account;
    }

    /** A new session for the account (when loginCode is given), else the one the request came with. */
    private String session(JsonObject account, String loginCode) {
        long id = account.get("accountID").getAsLong();
        if (loginCode == null) {
            return account.get("lastSignature").getAsString();
        }
        String signature = UUID.randomUUID().toString().replace("-", "");
        sessions.computeIfAbsent(id, k -> new HashSet<>()).add(signature);
        account.addProperty("lastSignature", signature);
        account.addProperty("loginCode", loginCode);
        account.addProperty("loginStamp", System.currentTimeMillis() / 1000);
        return signature;
    }

    /** The user as UserBean carries it. */
    private JsonObject userBean(JsonObject account, String signature) {
        JsonObject user = new JsonObject();
        for (String field : new String[]{"accountID", "email", "avatarUrl", "sex", "birthday",
                "loginCode", "loginStamp", "registerDate"}) {
            if (account.has(field)) {
                user.add(field, account.get(field));
            }
        }
        user.addProperty("nickName", text(account, "nickName"));
        String phone = text(account, "phone");
        user.addProperty("phone", phone.isEmpty() ? text(account, "email") : phone);
        user.addProperty("account", phone.isEmpty() ? text(account, "email") : phone);
        user.addProperty("accountIDSignature", md5("account:" + account.get("accountID").getAsString()));
        user.addProperty("loginSignature", signature);
        user.addProperty("isPassword", account.has("passwordHash") ? 1 : 0);
        user.addProperty("appRegisterDate", account.get("registerDate").getAsLong());
        user.add("vipGroupList", Billing.vipGroups(account.get("accountID").getAsLong()));
        return user;
    }

    private JsonObject sessionAccount(HttpExchange exchange) {
        String id = exchange.getRequestHeaders().getFirst("AccountID");
        String signature = exchange.getRequestHeaders().getFirst("LoginSignature");
        synchronized (this) {
            for (JsonObject account : accounts) {
                String accountId = account.get("accountID").getAsString();
                if (accountId.equals(id) && sessions.getOrDefault(Long.parseLong(accountId), new HashSet<>()).contains(signature)) {
                    account.addProperty("lastSignature", signature);
                    return account;
                }
            }
        }
        return null;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject account : accounts) {
            if (!email.isEmpty() && email.equalsIgnoreCase(text(account, "email"))) {
                return account;
            }
        }
        return null;
    }

    private static JsonArray babies(JsonObject account) {
        if (!account.has("babies")) {
            account.add("babies", new JsonArray());
        }
        return account.getAsJsonArray("babies");
    }

    /** The body's fields by lower-case name (the app sends "Email" and "phone" alike); empty without a body. */
    private JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject fields = new JsonObject();
        if (text.isEmpty()) {
            return fields;
        }
        if (!text.startsWith("{")) {
            text = new String(XxteaUtils.decrypt(Base64.getDecoder().decode(text), key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        }
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            fields.add(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
        }
        return fields;
    }

    private String encrypt(String text) {
        return Base64.getEncoder().encodeToString(XxteaUtils.encrypt(text.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = envelope("0", "", true);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static JsonObject fail(String code, String message) {
        return envelope(code, message, false);
    }

    private static JsonObject envelope(String code, String message, boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("success", success);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return answer;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
