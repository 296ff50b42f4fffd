// Stand-in for the app's servers: Recharge and payment paths (group D).
package example.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coin balance (Accounts.User.coins/points), the H5 pay, agent and wallet pages, and the cashier SDK's payment server.
 * Orders stay unpaid: no page or call here pays one; only a test's own call to pay() does.
 */
public final class PayHandler implements StandIn.Handler {
    private static final AtomicLong nextOrder = new AtomicLong(1000001);
    /** H5 recharge orders by number, and the cashier SDK's orders by payId. */
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Order> cashierOrders = new LinkedHashMap<>();

    static final class Order {
        final String id;
        final long userId;
        final long coins;
        final String money;
        final String payType;
        final String goods;
        boolean paid;

        Order(String id, long userId, long coins, String money, String payType, String goods) {
            this.id = id;
            this.userId = userId;
            this.coins = coins;
            this.money = money;
            this.payType = payType;
            this.goods = goods;
        }
    }

    /**
     * A test's own paid answer: marks the order (an H5 order number or a cashier payId) paid; an H5 order adds its
     * coins to its user. Returns false for an unknown or already paid order.
     */
    public static synchronized boolean pay(String orderId) {
        Order order = orders.containsKey(orderId) ? orders.get(orderId) : cashierOrders.get(orderId);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        Accounts.User user = Accounts.byId(order.userId);
        if (user != null) {
            user.coins += order.coins;
        }
        return true;
    }

    @Override
    public void routes(StandIn server) {
        // D01 (api.primary) and D02 (api.streamsite): the balance of the session's user.
        server.on("/userinfo/getuserinfo/virtual.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", new JSONObject()
                    .put("price", String.valueOf(user.coins)).put("point", user.points)));
        });
        server.on("/list/json/pay.json", req -> StandIn.Reply.text(StandIn.data("pay.json"), "application/json"));
        server.on("/userinfo/site/payh5.html", this::payPage);
        server.on("/userinfo/agent.html", this::agentPage);
        server.on("/wallet/index.html", this::walletPage);

        // D05: the cashier SDK's payment server (its own hosts, reached through the same setting).
        server.on("/api/getAvailableChannels.do", req -> {
            JSONObject request = req.json();
            String refusal = refuseCashierOrder(request);
            if (refusal != null) {
                return StandIn.Reply.json(new JSONObject().put("code", 3).put("message", refusal));
            }
            JSONObject config = new JSONObject(StandIn.data("cashier.json"));
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("message", "ok")
                    .put("channels", config.getJSONArray("channels")));
        });
        server.on("/api/submitOrder.htm", req -> {
            JSONObject request = req.json();
            String refusal = refuseCashierOrder(request);
            if (refusal == null && channel(request.optString("payMethodChannel")) == null) {
                refusal = "unknown pay channel";
            }
            if (refusal != null) {
                return StandIn.Reply.json(new JSONObject().put("code", 3).put("message", refusal));
            }
            Order order = cashierOrder(req, request);
            String payUrl = "https://" + req.host + "/pay/wap.htm?payId=" + order.id;
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("message", "ok").put("payUrl", payUrl)
                    .put("payData", new JSONObject().put("payInfo", payUrl)));
        });
        server.on("/api/startPayByApi.do", req -> {
            JSONObject request = req.json();
            String refusal = refuseCashierOrder(request);
            if (refusal != null) {
                return StandIn.Reply.json(new JSONObject().put("code", 3).put("message", refusal));
            }
            Order order = cashierOrder(req, request);
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("message", "ok").put("data", new JSONObject()
                    .put("payInfo", "https://" + req.host + "/pay/wap.htm?payId=" + order.id)));
        });
        server.on("/api/queryOrder.do", req -> {
            Order order;
            synchronized (PayHandler.class) {
                order = cashierOrders.get(req.json().optString("payId"));
            }
            int code = order == null ? 2 : order.paid ? 0 : 1;
            return StandIn.Reply.json(new JSONObject().put("code", code)
                    .put("message", order == null ? "no such order" : order.paid ? "paid" : "unpaid"));
        });
        server.on("/pay/wap.htm", req -> {
            Order order;
            synchronized (PayHandler.class) {
                order = cashierOrders.get(req.param("payId"));
            }
            if (order == null) {
                return StandIn.Reply.status(404, "no such order");
            }
            return StandIn.Reply.html("<html><head><title>Pay " + order.id + "</title></head><body><p>Order " + order.id
                    + ": " + escape(order.goods) + ", " + order.money + "</p><p id=\"state\">"
                    + (order.paid ? "paid" : "awaiting payment") + "</p></body></html>");
        });
    }

    /**
     * The H5 recharge page for u (coins in ten thousands) and point (money): a new unpaid order of the user. Without
     * an amount (u=0, as the room's recharge opens it) the page offers pay.json's amounts.
     */
    private StandIn.Reply payPage(StandIn.Req req) throws Exception {
        Accounts.User user = Accounts.byId(req.param("user_id"));
        long units = req.longParam("u");
        long money = req.longParam("point");
        if (user != null && units == 0 && money == 0) {
            StringBuilder page = new StringBuilder("<html><head><title>Recharge</title></head><body>");
            JSONArray amounts = new JSONObject(StandIn.data("pay.json")).getJSONArray("amounts");
            for (int i = 0; i < amounts.length(); i++) {
                JSONObject amount = amounts.getJSONObject(i);
                page.append("<p><a href=\"").append(req.path).append("?user_id=").append(user.id).append("&u=")
                        .append(amount.getLong("c") / 10000).append("&point=").append(amount.getLong("m"))
                        .append("&pay_type=").append(escape(req.param("pay_type"))).append("\">").append(amount.getLong("m"))
                        .append(" yuan: ").append(amount.getLong("c")).append(" coins</a></p>");
            }
            return StandIn.Reply.html(page.append("</body></html>").toString());
        }
        if (user == null || units <= 0 || money <= 0) {
            return StandIn.Reply.html("<html><body><p id=\"error\">"
                    + (user == null ? "unknown user" : "invalid amount") + "</p></body></html>");
        }
        Order order = newOrder(user.id, units * 10000, String.valueOf(money), req.param("pay_type"));
        return StandIn.Reply.html("<html><head><title>Recharge</title></head><body><p id=\"order\">" + order.id
                + "</p><p>" + money + " yuan for " + order.coins + " coins, pay type " + escape(order.payType)
                + "</p><p id=\"state\">awaiting payment</p><button onclick=\"local_kingkr_obj.payType('" + order.id + "','"
                + escape(order.payType) + "','')\">Pay</button></body></html>");
    }

    /** The room agent's page: the session's user buys from the agent; the amount is chosen on the page. */
    private StandIn.Reply agentPage(StandIn.Req req) throws Exception {
        Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
        if (user == null) {
            return StandIn.Reply.html("<html><body><p id=\"error\">token error</p></body></html>");
        }
        return StandIn.Reply.html("<html><head><title>Agent</title></head><body><p>Agent " + escape(req.param("agent_id"))
                + " for " + escape(user.nick) + ", balance " + user.coins + "</p><a href=\"upointpay://close\">Close</a>"
                + "</body></html>");
    }

    /** The wallet page of "me": the session's user and balance, and the link to Google Play's recharge. */
    private StandIn.Reply walletPage(StandIn.Req req) throws Exception {
        Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
        if (user == null) {
            return StandIn.Reply.html("<html><body><p id=\"error\">token error</p></body></html>");
        }
        return StandIn.Reply.html("<html><head><title>Wallet</title></head><body><p>" + escape(user.nick) + "</p><p id=\"balance\">"
                + user.coins + "</p><a href=\"googlepay://recharge\">Recharge</a></body></html>");
    }

    private static synchronized Order newOrder(long userId, long coins, String money, String payType) {
        Order order = new Order(String.valueOf(nextOrder.getAndIncrement()), userId, coins, money, payType, coins + " coins");
        orders.put(order.id, order);
        return order;
    }

    /** The cashier order of the request's payId (the host app's order number), made on first submit. */
    private static synchronized Order cashierOrder(StandIn.Req req, JSONObject request) {
        String payId = request.optString("payId");
        Order order = cashierOrders.get(payId);
        if (order == null) {
            order = new Order(payId, 0, 0, request.optString("amount"), request.optString("payMethodChannel"),
                    request.optString("goodsName"));
            cashierOrders.put(payId, order);
        }
        return order;
    }

    /** Why the payment server refuses the order, or null: it needs an app, an order number and a positive amount. */
    private static String refuseCashierOrder(JSONObject request) {
        if (request.optString("appId").isEmpty() || request.optString("payId").isEmpty()) {
            return "missing appId or payId";
        }
        try {
            if (Double.parseDouble(request.optString("amount")) > 0) {
                synchronized (PayHandler.class) {
                    Order order = cashierOrders.get(request.optString("payId"));
                    return order != null && order.paid ? "order already paid" : null;
                }
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        return "invalid amount";
    }

    private static JSONObject channel(String payChannel) throws Exception {
        JSONArray channels = new JSONObject(StandIn.data("cashier.json")).getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).optString("payChannel").equals(payChannel)) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
