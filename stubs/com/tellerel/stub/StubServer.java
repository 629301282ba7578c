/*
 * Serves the SDK's HTTP calls on the loopback interface from one handler, which is synchronized
 * like codeFor, markPaid, account and orders, so those calls and requests take turns on the
 * in-memory maps. A GET returns the icon, or an HTML page from the data's pages, with the text 404
 * for any other path. For a POST, read first checks that the appid is known in the data's apps. It
 * then checks the md5 sign against every second from 30 before to 5 after the current one, and
 * decrypts the data field into JSON fields. call answers the paths that need no login and passes
 * the rest to callLoggedIn, which first maps the token field to an account. A Refused gives code 1
 * with its message, and a result gives code 0 with the result under data; both are sent with HTTP
 * status 200.
 */
package com.tellerel.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's server, run by the tests and the demo launcher on this machine. It reads
 * each request as the SDK's RequestUtils writes it (AES fields, md5 sign with the login key, and
 * the pay key for orders) and keeps its state in memory: the licence (always refused), the config,
 * accounts and tokens, SMS codes (a stand-in: printed, and read by a test with codeFor), small
 * accounts, roles, notices, user-centre entries and orders. The payment provider is a stand-in
 * too: orders stay unpaid unless a test's own markPaid call pays one. Fixed data: stubs/data.json.
 */
public class StubServer {
    private static final String AES_KEY = "mtetbpryjhdxmnhx";
    private static final Gson gson = new Gson();

    public final String url;
    /** The fixed data, with $HOST made this server's address. */
    public final JsonObject data;
    public final List<JsonObject> roles = new ArrayList<>();
    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public static class Account {
        public String name, psw, phone, realname, idcard;
        public double coin;
        public List<Small> smalls = new ArrayList<>();
    }

    public static class Small {
        public String uid, name;
    }

    public static class Order {
        public String orderid, account, uid, money, cporder, time;
        public boolean coin, paid;
    }

    private static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://localhost:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("$HOST", url)).getAsJsonObject();
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to phone. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The payment provider's answer for an order becomes paid; a coin order adds its coin. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        order.paid = true;
        if (order.coin) {
            accounts.get(order.account).coin += Double.parseDouble(order.money);
        }
    }

    public synchronized Account account(String name) {
        return accounts.get(name);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if ("GET".equals(exchange.getRequestMethod())) {
            if (path.equals("icon.png")) {
                body = Files.readAllBytes(Paths.get("stubs/icon.png"));
            } else {
                String page = path.startsWith("page/") && data.getAsJsonObject("pages").has(path.substring(5))
                        ? data.getAsJsonObject("pages").get(path.substring(5)).getAsString() : "404";
                body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
            }
        } else {
            JsonObject answer = new JsonObject();
            try (InputStream in = exchange.getRequestBody()) {
                answer.add("data", gson.toJsonTree(call(path, read(path, new String(in.readAllBytes(), StandardCharsets.UTF_8)))));
                answer.addProperty("code", 0);
            } catch (Refused e) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", e.getMessage());
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Checks the form's app and sign and decrypts its fields. */
    private JsonObject read(String path, String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new Refused("参数错误");
            }
        }
        String appId = params.getOrDefault("appid", "");
        JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(appId);
        if (app == null) {
            throw new Refused("应用不存在");
        }
        String signed = appId + params.getOrDefault("data", "")
                + (path.startsWith("order/") ? app.get("payKey").getAsString() : "");
        long now = System.currentTimeMillis() / 1000;
        boolean signOk = false;
        for (long time = now - 30; time <= now + 5 && !signOk; time++) {
            signOk = md5(signed + time + app.get("loginKey").getAsString()).equals(params.get("sign"));
        }
        if (!signOk) {
            throw new Refused("签名错误");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(), "AES"));
            byte[] fields = cipher.doFinal(Base64.getDecoder().decode(params.get("data").replace("_", "+")));
            return JsonParser.parseString(new String(fields, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refused("数据错误");
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(JsonObject fields, String name) {
        return fields.has(name) ? fields.get(name).getAsString() : "";
    }

    private Object call(String path, JsonObject f) {
        switch (path) {
            case "license":
                throw new Refused("授权校验失败");
            case "config":
                return data.get("config");
            case "notice/list":
                return data.get("notices");
            case "notice/current": {
                JsonArray notices = data.getAsJsonArray("notices");
                return notices.get(notices.size() - 1).getAsJsonObject().get("id");
            }
            case "sms/send": {
                String phone = field(f, "phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new Refused("手机号格式错误");
                }
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                System.out.println("[stub SMS] to " + phone + ": " + codes.get(phone));
                return null;
            }
            case "login/phone": {
                String phone = checkCode(f);
                Account account = accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst()
                        .orElseGet(() -> newAccount(phone, null));
                account.phone = phone;
                return login(account);
            }
            case "login/user": {
                Account account = accounts.get(field(f, "user"));
                if (account == null) {
                    throw new Refused("账号不存在");
                }
                if (!field(f, "psw").equals(account.psw)) {
                    throw new Refused("密码错误");
                }
                return login(account);
            }
            case "login/fast": {
                if (field(f, "pseudo").isEmpty()) {
                    throw new Refused("设备标识为空");
                }
                String name = devices.computeIfAbsent(field(f, "pseudo"), pseudo -> "游客" + nextId++);
                Account account = accounts.get(name);
                return login(account != null ? account : newAccount(name, UUID.randomUUID().toString()));
            }
            case "register": {
                String name = field(f, "user");
                if (name.isEmpty() || field(f, "psw").isEmpty()) {
                    throw new Refused("账号和密码不能为空");
                }
                if (accounts.containsKey(name)) {
                    throw new Refused("账号已存在");
                }
                return login(newAccount(name, field(f, "psw")));
            }
            default:
                return callLoggedIn(path, f);
        }
    }

    private Object callLoggedIn(String path, JsonObject f) {
        Account account = accounts.get(tokens.get(field(f, "token")));
        if (account == null) {
            throw new Refused("请先登录");
        }
        switch (path) {
            case "small/list":
                return account.smalls;
            case "small/add": {
                Small small = new Small();
                small.uid = String.valueOf(nextId++);
                small.name = field(f, "name").isEmpty() ? "小号" + (account.smalls.size() + 1) : field(f, "name");
                account.smalls.add(small);
                return small;
            }
            case "role/upload":
                checkSmall(account, f);
                for (String name : new String[]{"rolename", "charid", "level", "power", "serverid", "servername"}) {
                    if (field(f, name).isEmpty()) {
                        throw new Refused("角色信息不完整：" + name + " 为空");
                    }
                }
                roles.add(f);
                return null;
            case "ball": {
                JsonObject ball = new JsonObject();
                ball.addProperty("account", account.name);
                ball.addProperty("coin", String.valueOf(account.coin));
                ball.add("navs", data.get("navs"));
                return ball;
            }
            case "order/create": {
                checkSmall(account, f);
                double money;
                try {
                    money = Double.parseDouble(field(f, "money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (!(money > 0)) {
                    throw new Refused("金额错误");
                }
                Order order = new Order();
                order.orderid = "KY" + nextId++;
                order.account = account.name;
                order.uid = field(f, "uid");
                order.money = field(f, "money");
                order.cporder = field(f, "cporder");
                order.coin = "1".equals(field(f, "coin"));
                order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                orders.put(order.orderid, order);
                return order.orderid;
            }
            case "order/state": {
                Order order = orders.get(field(f, "orderid"));
                if (order == null || !order.account.equals(account.name)) {
                    throw new Refused("订单不存在");
                }
                return order.paid;
            }
            case "order/list":
                return orders.values().stream().filter(o -> o.account.equals(account.name)).toArray();
            case "phone/bind":
                account.phone = checkCode(f);
                return null;
            case "psw/change":
                if (!field(f, "old").equals(account.psw)) {
                    throw new Refused("原密码错误");
                }
                if (field(f, "psw").isEmpty()) {
                    throw new Refused("新密码不能为空");
                }
                account.psw = field(f, "psw");
                return null;
            case "verify":
                if (field(f, "name").isEmpty()) {
                    throw new Refused("姓名不能为空");
                }
                if (field(f, "idcard").length() != 18) {
                    throw new Refused("身份证号须为18位");
                }
                account.realname = field(f, "name");
                account.idcard = field(f, "idcard");
                return null;
            case "account/delete":
                accounts.remove(account.name);
                tokens.values().removeIf(account.name::equals);
                return null;
            default:
                throw new Refused("未知接口");
        }
    }

    private Account newAccount(String name, String psw) {
        Account account = new Account();
        account.name = name;
        account.psw = psw;
        accounts.put(name, account);
        return account;
    }

    private JsonObject login(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.name);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("account", account.name);
        return answer;
    }

    /** The phone whose code the fields give; a wrong or missing code is refused. */
    private String checkCode(JsonObject f) {
        String phone = field(f, "phone");
        if (field(f, "code").isEmpty() || !field(f, "code").equals(codes.get(phone))) {
            throw new Refused("验证码错误");
        }
        codes.remove(phone);
        return phone;
    }

    private static void checkSmall(Account account, JsonObject f) {
        if (account.smalls.stream().noneMatch(s -> s.uid.equals(field(f, "uid")))) {
            throw new Refused("小号不存在");
        }
    }
}
