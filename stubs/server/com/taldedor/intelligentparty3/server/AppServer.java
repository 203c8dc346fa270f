// Stand-in for the app's own server (network.HttpService, the server list, the update file, H5 pages), on loopback.
package com.taldedor.intelligentparty3.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Keeps accounts (password, phone, person info), hands out an RSA public key and decrypts what the app
 * encrypts with it, issues captcha images and SMS codes, keeps uploaded files and feedback, and serves the
 * server list with its own address AES-encrypted. Every answer is {code, msg, data}; code 0 is success.
 * Rules: a wrong password answers 302 and makes the next account login of that account need the captcha
 * (304 until the text of the last captcha image is sent along); an SMS code is good for one phone login;
 * an unknown account or a wrong SMS code answers 500.
 */
public class AppServer {
    public static final String APP_ID = "intelligentparty3-meeting-app";
    public static final String APP_KEY = "intelligentparty3-meeting-app-key";
    private static final String[] NATIONS = {"汉族", "回族", "蒙古族", "藏族"};
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    public static class Account {
        public String account, password, phone, userId, eid, orgId;
        public boolean needCaptcha;
        public final Map<String, Object> person = new LinkedHashMap<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String aesKey;
    private final KeyPair keyPair;
    private final HttpServer server;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final Map<String, String> bindings = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public int updateVersionCode;

    public AppServer(String aesKey) throws Exception {
        this.aesKey = aesKey;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        reset();
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the starting data: one account, nothing uploaded, no update. */
    public synchronized void reset() {
        accounts.clear();
        captchas.clear();
        smsCodes.clear();
        files.clear();
        feedback.clear();
        bindings.clear();
        tokens.clear();
        requests.clear();
        updateVersionCode = 1;
        Account a = new Account();
        a.account = "zhangsan";
        a.password = "123456";
        a.phone = "13800000001";
        a.userId = "u1";
        a.eid = "e1";
        a.orgId = "o1";
        a.person.put("name", "张三");
        a.person.put("gender", "1");
        a.person.put("nation_id", "1");
        a.person.put("phone_number", a.phone);
        a.person.put("politic_countenance", "1");
        a.person.put("employee_type", "1");
        a.person.put("join_party_date", "2010-07-01");
        a.person.put("head_image", null);
        accounts.put(a.account, a);
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        requests.add(path);
        Map<String, List<String>> p = params(ex);
        Account user = tokens.get(ex.getRequestHeaders().getFirst("Authorization") == null ? ""
                : ex.getRequestHeaders().getFirst("Authorization").trim());
        switch (path) {
            case "PB3ServerList.json":
                Map<String, Object> server = new LinkedHashMap<>();
                server.put("id", 1);
                server.put("isDefault", true);
                server.put("name", "本机服务器");
                server.put("url", aes(url().replaceFirst("/$", "")));
                server.put("h5Url", aes(url() + "h5"));
                ok(ex, Collections.singletonList(server));
                return;
            case "apk/partyBuild3Update.json":
                Map<String, Object> update = new LinkedHashMap<>();
                update.put("versionCode", updateVersionCode);
                update.put("path", "apk/partyBuild3.apk");
                update.put("describe", "版本 " + updateVersionCode);
                ok(ex, update);
                return;
            case "apk/partyBuild3.apk":
                send(ex, 200, ("apk " + updateVersionCode).getBytes(StandardCharsets.UTF_8), "application/octet-stream");
                return;
            case "sso/ssologin/getPublicKey":
                ok(ex, Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                return;
            case "sso/ssologin/logIn":
                login(ex, p);
                return;
            case "sso/ssologin/msgCode":
                Account byPhone = byPhone(first(p, "account"));
                if (byPhone == null) {
                    reply(ex, 1, "手机号未注册", null);
                    return;
                }
                smsCodes.put(byPhone.phone, String.format("%06d", random.nextInt(1000000)));
                ok(ex, null);
                return;
            case "sso/ssologin/imgCode":
                String text = String.format("%04d", random.nextInt(10000));
                captchas.put(first(p, "account"), text);
                send(ex, 200, captchaImage(text), "image/png");
                return;
            case "user/bindinguserlogin":
            case "user/unbindinguserlogin":
                bind(ex, p, path.startsWith("user/bind"));
                return;
            default:
                if (path.startsWith("html/") || path.startsWith("h5/")) {
                    send(ex, 200, ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
                    return;
                }
                if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    send(ex, 200, files.get(path.substring(6)), "application/octet-stream");
                    return;
                }
        }
        if (user == null) {
            reply(ex, 401, "登录已过期", null);
            return;
        }
        switch (path) {
            case "sso/ssologin/verification":
                Map<String, Object> verify = new LinkedHashMap<>();
                verify.put("userid", user.userId);
                verify.put("eid", user.eid);
                verify.put("org_id", user.orgId);
                ok(ex, verify);
                return;
            case "sso/ssologin/logout":
                tokens.values().remove(user);
                send(ex, 200, "0".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            case "tools/meet/GetHuaWeiCloudVideoAppId":
                ok(ex, meetingCredentials(user));
                return;
            case "sysparty/sysPartEmp/getEmpListInfo":
                List<Object> pageData = new ArrayList<>();
                List<String> ids = Arrays.asList(first(p, "emp_ids").split(","));
                for (Account a : accounts.values()) {
                    if (ids.contains(a.eid)) {
                        pageData.add(personOf(a));
                    }
                }
                ok(ex, Collections.singletonMap("page_data", pageData));
                return;
            case "sysbase/sysEmployees/getFileUrls":
                Map<String, String> urls = new HashMap<>();
                for (String filePath : p.getOrDefault("paths", Collections.emptyList())) {
                    urls.put(filePath, url() + "files/" + filePath);
                }
                ok(ex, urls);
                return;
            case "upload/api/upload/file":
            case "upload/api/upload/files":
                List<Object> uploaded = new ArrayList<>();
                for (Map.Entry<String, byte[]> file : multipart(ex).entrySet()) {
                    String filePath = "upload/" + UUID.randomUUID() + "_" + file.getKey();
                    files.put(filePath, file.getValue());
                    Map<String, String> bean = new LinkedHashMap<>();
                    bean.put("file_path", filePath);
                    bean.put("download_url", url() + "files/" + filePath);
                    uploaded.add(bean);
                }
                ok(ex, path.endsWith("files") ? uploaded : uploaded.get(0));
                return;
            case "sysbase/sysdic/getListByCondition":
                List<Object> dicts = new ArrayList<>();
                for (int i = 0; first(p, "dic_types").contains("301") && i < NATIONS.length; i++) {
                    dicts.add(dict(String.valueOf(i + 1), NATIONS[i]));
                }
                ok(ex, dicts);
                return;
            case "sysbase/sysEmployees/createModel":
                Account target = null;
                for (Account a : accounts.values()) {
                    target = a.eid.equals(first(p, "id")) ? a : target;
                }
                if (target == null) {
                    reply(ex, 1, "人员不存在", null);
                    return;
                }
                for (String key : target.person.keySet()) {
                    if (p.containsKey(key)) {
                        target.person.put(key, first(p, key));
                    }
                }
                ok(ex, null);
                return;
            case "sysbase/sysuser/editUser":
                for (Account a : accounts.values()) {
                    if (a.userId.equals(first(p, "id")) && !first(p, "password").isEmpty()) {
                        a.password = first(p, "password");
                        ok(ex, null);
                        return;
                    }
                }
                reply(ex, 1, "用户不存在", null);
                return;
            case "advice/api/advice/add":
                Map<String, String> advice = new LinkedHashMap<>();
                advice.put("account", user.account);
                advice.put("advice", first(p, "advice"));
                advice.put("added_img", first(p, "added_img"));
                feedback.add(advice);
                ok(ex, null);
                return;
            default:
                send(ex, 404, new byte[0], "text/plain");
        }
    }

    private void login(HttpExchange ex, Map<String, List<String>> p) throws IOException {
        String name = rsa(first(p, "account"));
        boolean phoneLogin = "2".equals(first(p, "ptype"));
        Account a = phoneLogin ? byPhone(name) : accounts.get(name);
        if (a == null) {
            reply(ex, 500, "账号不存在", null);
            return;
        }
        if (phoneLogin) {
            String code = smsCodes.remove(a.phone);
            if (code == null || !code.equals(rsa(first(p, "password")))) {
                reply(ex, 500, "短信验证码错误", null);
                return;
            }
        } else {
            if (a.needCaptcha && !first(p, "codestr").equals(captchas.get(name))) {
                reply(ex, 304, "请输入正确的验证码", null);
                return;
            }
            if (!a.password.equals(rsa(first(p, "password")))) {
                a.needCaptcha = true;
                reply(ex, 302, "密码错误", null);
                return;
            }
            a.needCaptcha = false;
        }
        ok(ex, loginBean(a, null));
    }

    private void bind(HttpExchange ex, Map<String, List<String>> p, boolean bind) throws IOException {
        Account a = accounts.get(first(p, "account"));
        if (a != null && a.needCaptcha && !first(p, "code").equals(captchas.get(a.account))) {
            reply(ex, 501, "请输入正确的验证码", null);
            return;
        }
        if (a == null || !a.password.equals(first(p, "password"))) {
            if (a != null) {
                a.needCaptcha = true;
            }
            reply(ex, 1, "账号或密码错误", null);
            return;
        }
        a.needCaptcha = false;
        String accessUid = first(p, "accessUId");
        if (bind) {
            bindings.put(accessUid, a.account);
        } else {
            bindings.remove(accessUid);
        }
        ok(ex, loginBean(a, bind ? accessUid : null));
    }

    private Map<String, Object> loginBean(Account a, String accessUid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", token);
        bean.put("access_token", accessUid == null ? null : UUID.randomUUID().toString());
        bean.put("access_uid", accessUid);
        return bean;
    }

    private Map<String, Object> personOf(Account a) {
        Map<String, Object> person = new LinkedHashMap<>(a.person);
        String nationId = (String) a.person.get("nation_id");
        boolean known = nationId != null && nationId.matches("[1-" + NATIONS.length + "]");
        person.put("nation_model", known ? dict(nationId, NATIONS[Integer.parseInt(nationId) - 1]) : null);
        person.put("politic_countenance_model", Collections.singletonMap("name",
                "1".equals(a.person.get("politic_countenance")) ? "中共党员" : "群众"));
        return person;
    }

    private Map<String, Object> meetingCredentials(Account a) throws Exception {
        String expire = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder signature = new StringBuilder();
        for (byte b : mac.doFinal((APP_ID + ":" + a.userId + ":" + expire + ":" + nonce).getBytes(StandardCharsets.UTF_8))) {
            signature.append(String.format("%02x", b));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("expire_time", expire);
        bean.put("signature", signature.toString());
        bean.put("nonce", nonce);
        bean.put("user_id", a.userId);
        bean.put("user_name", a.person.get("name"));
        bean.put("app_key", APP_KEY);
        bean.put("app_id", APP_ID);
        return bean;
    }

    private static Map<String, Object> dict(String id, String name) {
        Map<String, Object> dict = new LinkedHashMap<>();
        dict.put("id", id);
        dict.put("dictionariey_type", 301);
        dict.put("name", name);
        return dict;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private String rsa(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private String aes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Four digits drawn as seven-segment figures (no fonts needed). */
    private static byte[] captchaImage(String text) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        int[][] bars = {{2, 0, 12, 2}, {12, 2, 2, 12}, {12, 16, 2, 12}, {2, 28, 12, 2}, {0, 16, 2, 12}, {0, 2, 2, 12}, {2, 14, 12, 2}};
        for (int i = 0; i < text.length(); i++) {
            int mask = SEGMENTS[text.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 0) {
                    continue;
                }
                for (int x = 0; x < bars[s][2]; x++) {
                    for (int y = 0; y < bars[s][3]; y++) {
                        image.setRGB(8 + i * 24 + bars[s][0] + x, 5 + bars[s][1] + y, 0xC8161D);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String first(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> p = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String query = ex.getRequestURI().getRawQuery();
        String body = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(readAll(ex), StandardCharsets.UTF_8) : "";
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                p.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return p;
    }

    /** File parts of a multipart body, by file name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        byte[] body = readAll(ex);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("filename=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void ok(HttpExchange ex, Object data) throws IOException {
        reply(ex, 0, "成功", data);
    }

    private void reply(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        send(ex, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
