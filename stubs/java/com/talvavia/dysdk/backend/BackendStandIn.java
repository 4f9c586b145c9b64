/*
 * Runs a small HTTP server whose one handler sends each request to serve, and answers with status
 * 500 and the exception text when serve throws. serve merges query and form-body parameters, where
 * param reads the last value given for a name, then returns a data-file entry for the path, an
 * HTML user page, a 302 redirect carrying a new naver token, or a JSON envelope from answer (code
 * 0 with data, or code 1 with a message). Apart from sdk/init and sdk/login, the JSON calls need a
 * session token that sdk/login issued. Purchases follow sdk/order, then sdk/verify; verifying the
 * same purchase token again succeeds without crediting the order a second time. The mutable maps
 * and counter are read and changed while holding this, and requests run on a pool of four threads
 * between start() and stop().
 */
package com.talvavia.dysdk.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the SDK's sign-in and billing server, for tests and the example.
 * It listens on a free port of 127.0.0.1, keeps its state (users, sessions, roles, orders,
 * shares) in memory and computes every answer from what it is sent and from its data file,
 * stubs/backend/games.json (read relative to the working directory).
 */
public final class BackendStandIn {

    private static final String DATA_FILE = "stubs/backend/games.json";
    private static final String NAVER_REDIRECT = "qqy://gdk/oauth/token/";
    private static final List<String> TOKEN_PATHS = Arrays.asList("sdk/role", "sdk/deeplink", "sdk/order",
            "sdk/verify", "sdk/gifts", "sdk/gift", "sdk/share", "sdk/share/report");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    // 数据文件: 游戏 (按 game id) 与服务的文件 (按路径)
    private final Map<String, JSONObject> games = new HashMap<>();
    private final JSONObject files;

    // 内存中的状态, 由 this 保护
    private final Map<String, String> users = new HashMap<>();         // platform:openid -> user id
    private final Map<String, String> sessions = new HashMap<>();      // session token -> user id
    private final Map<String, String> naverSessions = new HashMap<>(); // naver token -> naver id
    private final Map<String, String> roles = new LinkedHashMap<>();   // user:server:role -> name:server name
    private final Map<String, Order> orders = new HashMap<>();         // order id -> order
    private final Map<String, String> purchases = new HashMap<>();     // purchase key -> order id
    private final Map<String, String> shares = new HashMap<>();        // share id -> user id
    private final List<String> deeplinks = new ArrayList<>();
    private final List<String> shareReports = new ArrayList<>();
    private int counter;

    private static final class Order {
        final String productId;
        String purchaseKey;
        int credits;

        Order(String productId) {
            this.productId = productId;
        }
    }

    private BackendStandIn() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), "UTF-8"));
        JSONArray list = data.getJSONArray("games");
        for (int i = 0; i < list.length(); i++) {
            JSONObject game = list.getJSONObject(i);
            games.put(game.getString("game_id"), game);
        }
        files = data.getJSONObject("files");

        executor = Executors.newFixedThreadPool(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * 读数据文件并在 127.0.0.1 的空闲端口上启动
     */
    public static BackendStandIn start() {
        try {
            BackendStandIn standIn = new BackendStandIn();
            standIn.server.start();
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /**
     * "http://127.0.0.1:PORT/"
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * 该订单被入账的次数 (未知订单为 0)
     */
    public synchronized int getCreditCount(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? 0 : order.credits;
    }

    public synchronized List<String> getDeeplinks() {
        return new ArrayList<>(deeplinks);
    }

    /**
     * 每次上报一项: "shareId:result"
     */
    public synchronized List<String> getShareReports() {
        return new ArrayList<>(shareReports);
    }

    /**
     * 每个角色一项: "userId:serverId:roleId:roleName:serverName"
     */
    public synchronized List<String> getRoles() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : roles.entrySet()) {
            list.add(entry.getKey() + ":" + entry.getValue());
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);

        if (files.has(path)) {
            JSONObject file = files.getJSONObject(path);
            send(exchange, 200, file.getString("content_type"), fileBytes(file));
        } else if ("/sdk/user".equals(path)) {
            String userId = userOf(params);
            if (userId == null) {
                send(exchange, 403, "text/html; charset=utf-8", page("<p>token无效</p>"));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page("<p>用户ID: " + userId + "</p>"
                        + "<button id=\"logout\" onclick=\"window.dysdk.logout()\">退出登录</button>"));
            }
        } else if ("/sdk/naver".equals(path)) {
            if (!games.containsKey(param(params, "gameid"))) {
                send(exchange, 404, "text/html; charset=utf-8", page("<p>游戏不存在</p>"));
                return;
            }
            String naverToken;
            synchronized (this) {
                naverToken = newToken();
                naverSessions.put(naverToken, "naver" + (++counter));
            }
            exchange.getResponseHeaders().set("Location", NAVER_REDIRECT + naverToken + "/");
            exchange.sendResponseHeaders(302, -1);
        } else {
            JSONObject answer;
            synchronized (this) {
                answer = answer(path.substring(1), params);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
            }
        }
    }

    /**
     * 接口的应答, 未知路径为 null; 调用者持有 this
     */
    private JSONObject answer(String path, Map<String, List<String>> params) throws JSONException {
        if ("sdk/init".equals(path)) {
            JSONObject game = games.get(param(params, "cpgameid"));
            if (game == null || !game.getString("cpid").equals(param(params, "cpid"))) {
                return fail("游戏不存在");
            }
            return ok(new JSONObject().put("cafe_url", game.optString("cafe_url"))
                    .put("pay_apk_url", absolute(game.optString("pay_apk_url"))));
        }
        if ("sdk/login".equals(path)) {
            return login(params);
        }

        // 其余接口都需要有效的 token
        if (!TOKEN_PATHS.contains(path)) {
            return null;
        }
        String userId = userOf(params);
        if (userId == null) {
            return fail("token无效");
        }

        if ("sdk/role".equals(path)) {
            String roleId = param(params, "role_id");
            String serverId = param(params, "server_id");
            if (roleId.trim().isEmpty() || serverId.trim().isEmpty()) {
                return fail("角色信息不完整");
            }
            String value = param(params, "role_name") + ":" + param(params, "server_name");
            boolean isNew = roles.put(userId + ":" + serverId + ":" + roleId, value) == null;
            return ok(new JSONObject().put("upload_state", isNew ? "1" : "0"));
        }
        if ("sdk/deeplink".equals(path)) {
            deeplinks.add(param(params, "deeplink"));
            return ok(new JSONObject());
        }
        if ("sdk/order".equals(path)) {
            return order(params);
        }
        if ("sdk/verify".equals(path)) {
            return verify(params);
        }
        if ("sdk/gifts".equals(path)) {
            JSONObject game = games.get(param(params, "game_id"));
            if (game == null) {
                return fail("游戏不存在");
            }
            JSONArray items = new JSONArray();
            JSONArray gifts = game.getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                JSONObject gift = gifts.getJSONObject(i);
                items.put(new JSONObject().put("type", gift.getInt("type"))
                        .put("gift_id", gift.getString("gift_id"))
                        .put("title", gift.optString("title"))
                        .put("content", gift.optString("content"))
                        .put("image_url", absolute(gift.optString("image_url")))
                        .put("link", gift.optString("link")));
            }
            return ok(new JSONObject().put("items", items));
        }
        if ("sdk/gift".equals(path)) {
            JSONObject gift = findGift(param(params, "gift_id"));
            if (gift == null) {
                return fail("礼包不存在");
            }
            return ok(new JSONObject().put("gift_id", gift.getString("gift_id"))
                    .put("title", gift.optString("title"))
                    .put("code", gift.optString("code"))
                    .put("content", gift.optString("content")));
        }
        if ("sdk/share".equals(path)) {
            JSONObject game = games.get(param(params, "game_id"));
            if (game == null) {
                return fail("游戏不存在");
            }
            JSONObject share = game.getJSONObject("share");
            String shareId = "S" + (++counter);
            shares.put(shareId, userId);
            return ok(new JSONObject().put("share_id", shareId)
                    .put("text", share.optString("text"))
                    .put("link", share.optString("link"))
                    .put("image_url", absolute(share.optString("image_url")))
                    .put("share_url", share.optString("share_url"))
                    .put("line_text", share.optString("line_text")));
        }
        // sdk/share/report
        String shareId = param(params, "share_id");
        if (!shares.containsKey(shareId)) {
            return fail("分享不存在");
        }
        shareReports.add(shareId + ":" + param(params, "result"));
        return ok(new JSONObject());
    }

    private JSONObject login(Map<String, List<String>> params) throws JSONException {
        String way = param(params, "platform");
        String openid = param(params, "openid");
        String token = param(params, "token");
        String userId;
        if ("facebook".equals(way) || "google".equals(way)) {
            if (openid.trim().isEmpty() || token.trim().isEmpty()) {
                return fail("登录信息不完整");
            }
            userId = userFor(way, openid);
        } else if ("naver".equals(way)) {
            String naverId = naverSessions.get(token);
            if (naverId == null) {
                return fail("token无效");
            }
            userId = userFor(way, naverId);
        } else if ("token".equals(way)) {
            userId = sessions.get(token);
            if (userId == null) {
                return fail("token无效");
            }
        } else {
            return fail("不支持的登录方式");
        }
        String session = newToken();
        sessions.put(session, userId);
        return ok(new JSONObject().put("user_id", userId).put("token", session));
    }

    private JSONObject order(Map<String, List<String>> params) throws JSONException {
        JSONObject game = games.get(param(params, "game_id"));
        if (game == null) {
            return fail("游戏不存在");
        }
        JSONObject product = null;
        JSONArray products = game.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("product_id").equals(param(params, "product_id"))) {
                product = products.getJSONObject(i);
            }
        }
        if (product == null) {
            return fail("商品不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(param(params, "amount").trim());
        } catch (NumberFormatException e) {
            return fail("金额无效");
        }
        if (amount.compareTo(new BigDecimal(product.optString("price"))) != 0
                || !product.getString("currency").equalsIgnoreCase(param(params, "currency"))) {
            return fail("金额与商品价格不符");
        }
        String orderId = "O" + (++counter) + String.format("%04x", random.nextInt(0x10000));
        orders.put(orderId, new Order(product.getString("product_id")));
        return ok(new JSONObject().put("order_id", orderId));
    }

    private JSONObject verify(Map<String, List<String>> params) throws JSONException {
        JSONObject purchase;
        try {
            purchase = new JSONObject(param(params, "purchase_data"));
        } catch (JSONException e) {
            return fail("支付数据无效");
        }
        String orderId = param(params, "developer_payload");
        String payload = purchase.optString("developerPayload");
        Order order = orders.get(orderId);
        if (order == null || (!payload.isEmpty() && !payload.equals(orderId))) {
            return fail("订单不存在");
        }
        if (!order.productId.equals(purchase.optString("productId"))) {
            return fail("商品与订单不符");
        }
        if (purchase.optInt("purchaseState", 0) != 0) {
            return fail("订单未支付");
        }
        String key = purchase.optString("purchaseToken");
        if (key.isEmpty()) {
            key = purchase.optString("orderId");
        }
        if (key.isEmpty()) {
            return fail("支付数据无效");
        }
        // 同一笔购买再次校验时成功但不重复入账
        String credited = purchases.get(key);
        if (credited == null) {
            if (order.purchaseKey != null) {
                return fail("订单已支付");
            }
            purchases.put(key, orderId);
            order.purchaseKey = key;
            order.credits++;
        } else if (!credited.equals(orderId)) {
            return fail("订单不存在");
        }
        return ok(new JSONObject().put("order_id", orderId));
    }

    private synchronized String userOf(Map<String, List<String>> params) {
        return sessions.get(param(params, "token"));
    }

    private String userFor(String platform, String openid) {
        String userId = users.get(platform + ":" + openid);
        if (userId == null) {
            userId = String.valueOf(10000 + users.size() + 1);
            users.put(platform + ":" + openid, userId);
        }
        return userId;
    }

    private JSONObject findGift(String giftId) throws JSONException {
        for (JSONObject game : games.values()) {
            JSONArray gifts = game.getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                if (gifts.getJSONObject(i).getString("gift_id").equals(giftId)) {
                    return gifts.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * 数据文件中以 "/" 开头的地址由本服务提供
     */
    private String absolute(String url) {
        return url.startsWith("/") ? baseUrl + url.substring(1) : url;
    }

    /**
     * 有 color 的文件是该颜色的 PNG, 有 size 的补足到该大小
     */
    private static byte[] fileBytes(JSONObject file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String color = file.optString("color");
        if (!color.isEmpty()) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(color.substring(1), 16);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ImageIO.write(image, "png", out);
        }
        for (int i = out.size(); i < file.optInt("size", 0); i++) {
            out.write(i & 0xff);
        }
        return out.toByteArray();
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg).put("data", new JSONObject());
    }

    private static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null ? "" : values.get(values.size() - 1);
    }

    private static void parseForm(String form, Map<String, List<String>> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int index = pair.indexOf('=');
            String name = URLDecoder.decode(index < 0 ? pair : pair.substring(0, index), "UTF-8");
            String value = index < 0 ? "" : URLDecoder.decode(pair.substring(index + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, new ArrayList<String>());
            }
            params.get(name).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static byte[] page(String body) throws IOException {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户中心</title></head><body>"
                + body + "</body></html>").getBytes("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
