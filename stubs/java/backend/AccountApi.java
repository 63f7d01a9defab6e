// Part of the backend replacement (see BackendServer): accounts — log in (phone or WeChat), SMS
// codes, register, reset password, profile and payout account (../shared/survey/api.md §2).
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.ApiError;

class AccountApi {

    /** How long an SMS code stays valid. */
    static final long SMS_CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountApi(BackendServer server) {
        this.store = server.store;
        server.register("login", this::login);
        server.register("wxlogin", this::wxlogin);
        server.register("duanxin", this::duanxin);
        server.register("register", this::register);
        server.register("lostpwd", this::lostpwd);
        server.register("upuserinfo", this::upuserinfo);
        server.register("alipay", this::alipay);
    }

    private Object login(Map<String, String> p) throws ApiError {
        JsonObject user = byField("telphone", p.get("phone"));
        String password = p.getOrDefault("password", "");
        if (user == null || password.isEmpty() || !password.equals(Store.str(user, "password"))) {
            throw new ApiError("1", "手机号或密码错误");
        }
        return session(user);
    }

    /** Logs in the account this WeChat user is bound to; code "1" when none is. */
    private Object wxlogin(Map<String, String> p) throws ApiError {
        JsonObject user = byField("unionid", p.get("unionid"));
        if (user == null) {
            throw new ApiError("1", "该微信未绑定手机号");
        }
        return session(user);
    }

    /** Sends a code: type 1 to register a new phone (or bind one to WeChat), type 2 to reset a password. */
    private Object duanxin(Map<String, String> p) throws ApiError {
        String phone = p.getOrDefault("phone", "");
        String type = p.getOrDefault("type", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new ApiError("1", "手机号格式错误");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError("1", "参数错误");
        }
        JsonObject user = byField("telphone", phone);
        if ("1".equals(type) && user != null && !p.containsKey("unionid")) {
            throw new ApiError("1", "该手机号已注册");
        } else if ("2".equals(type) && user == null) {
            throw new ApiError("1", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject sms = new JsonObject();
        sms.addProperty("telphone", phone);
        sms.addProperty("code", code);
        sms.addProperty("type", type);
        sms.addProperty("expires", System.currentTimeMillis() + SMS_CODE_LIFETIME_MS);
        store.smsCodes.add(sms);
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是 " + code + "，5分钟内有效");
        return null;
    }

    /**
     * A new account from a phone, its SMS code and a password; or, with WeChat ids and no password,
     * the phone's account (new, or existing without WeChat) bound to that WeChat user.
     */
    private Object register(Map<String, String> p) throws ApiError {
        String phone = p.getOrDefault("telphone", "");
        String unionid = p.getOrDefault("unionid", "");
        JsonObject user = byField("telphone", phone);
        if (unionid.isEmpty()) {
            if (user != null) {
                throw new ApiError("1", "该手机号已注册");
            }
            if (p.getOrDefault("password", "").length() < 6) {
                throw new ApiError("1", "请输入最小六位密码");
            }
            useCode(phone, "1", p.get("code"));
            return session(store.newUser(phone, p.get("password")));
        }
        if (user != null && !Store.str(user, "unionid").isEmpty()) {
            throw new ApiError("1", "该手机号已绑定其他微信");
        }
        wechatFree(null, unionid);
        useCode(phone, "1", p.get("code"));
        if (user == null) {
            user = store.newUser(phone, "");
            if (!p.getOrDefault("wxname", "").isEmpty()) {
                user.addProperty("username", p.get("wxname"));
            }
            user.addProperty("headpic", p.getOrDefault("wxheadimg", ""));
        }
        bindWechat(user, p);
        return session(user);
    }

    /** A new password for the phone's account, on a reset code; its old sessions lapse. */
    private Object lostpwd(Map<String, String> p) throws ApiError {
        String phone = p.getOrDefault("telphone", "");
        String password = p.getOrDefault("password", "");
        JsonObject user = byField("telphone", phone);
        if (user == null) {
            throw new ApiError("1", "该手机号未注册");
        }
        if (!password.equals(p.get("confirmpassword"))) {
            throw new ApiError("1", "两次密码不一致");
        }
        if (password.length() < 6) {
            throw new ApiError("1", "密码小于六位");
        }
        useCode(phone, "2", p.get("code"));
        user.addProperty("password", password);
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return null;
    }

    /** Saves the nickname and Alipay name/account, and the WeChat binding when it is sent. */
    private Object upuserinfo(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String username = p.getOrDefault("username", "").trim();
        if (username.isEmpty() || username.length() > 12) {
            throw new ApiError("1", "昵称须为1到12个字");
        }
        if (p.containsKey("unionid")) {
            wechatFree(user, p.get("unionid"));
            bindWechat(user, p);
        }
        user.addProperty("username", username);
        user.addProperty("alipay", p.getOrDefault("alipay", ""));
        user.addProperty("truename", p.getOrDefault("truename", ""));
        return null;
    }

    /** Saves the payout account: real name, Alipay account and the WeChat user paid out to. */
    private Object alipay(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        if (p.getOrDefault("truename", "").isEmpty() || p.getOrDefault("alipay", "").isEmpty()) {
            throw new ApiError("1", "请填写真实姓名和支付宝账号");
        }
        if (p.getOrDefault("openid", "").isEmpty()) {
            throw new ApiError("1", "请绑定微信账户");
        }
        wechatFree(user, p.getOrDefault("unionid", ""));
        bindWechat(user, p);
        user.addProperty("truename", p.get("truename"));
        user.addProperty("alipay", p.get("alipay"));
        return null;
    }

    /** What the app keeps of a logged-in account. */
    private static JsonObject session(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"id", "username", "headpic", "token"}) {
            data.addProperty(key, Store.str(user, key));
        }
        return data;
    }

    /** The account whose field has this (non-empty) value, or null. */
    private JsonObject byField(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject user : store.users.values()) {
            if (value.equals(Store.str(user, key))) {
                return user;
            }
        }
        return null;
    }

    /** Refuses a WeChat user already bound to an account other than this one. */
    private void wechatFree(JsonObject user, String unionid) throws ApiError {
        JsonObject owner = byField("unionid", unionid);
        if (owner != null && owner != user) {
            throw new ApiError("1", "该微信已与其他账户绑定");
        }
    }

    private static void bindWechat(JsonObject user, Map<String, String> p) {
        for (String key : new String[] {"openid", "unionid", "wxname", "wxheadimg"}) {
            user.addProperty(key, p.getOrDefault(key, ""));
        }
    }

    /** Checks the newest code sent to the phone for this purpose and uses it up. */
    private void useCode(String phone, String type, String code) throws ApiError {
        JsonObject sent = null;
        for (JsonObject sms : store.smsCodes) {
            if (phone.equals(Store.str(sms, "telphone")) && type.equals(Store.str(sms, "type"))) {
                sent = sms;
            }
        }
        if (sent == null || !Store.str(sent, "code").equals(code)) {
            throw new ApiError("1", "验证码错误");
        }
        if (sent.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError("1", "验证码已过期");
        }
        for (Iterator<JsonObject> it = store.smsCodes.iterator(); it.hasNext(); ) {
            JsonObject sms = it.next();
            if (phone.equals(Store.str(sms, "telphone")) && type.equals(Store.str(sms, "type"))) {
                it.remove();
            }
        }
    }
}
