// Stand-in for the app's back end: purchase orders, their products (the logistics product search), shipping lines and
// packing lists (standin/logistics.json), filtered by the request's fields; deletes, returns, payments, delays and
// receipts kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Logistics {
    private static final long DAY = 86_400_000L;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private final JsonArray team;
    private final List<JsonObject> orders;
    private final List<JsonObject> shipped;
    private final List<JsonObject> unshipped;
    private final List<JsonObject> cancelled;
    private final List<JsonObject> boxing;

    Logistics() {
        JsonObject d = read("logistics.json");
        long now = System.currentTimeMillis();
        team = d.getAsJsonArray("team");
        orders = list(d.getAsJsonArray("orders"));
        for (JsonObject o : orders) o.addProperty("createtime", now - o.get("daysAgo").getAsLong() * DAY);
        shipped = list(d.getAsJsonArray("shipped"));
        for (JsonObject l : shipped) l.addProperty("arrivalTime", time(now + l.get("arrivalDays").getAsLong() * DAY));
        unshipped = list(d.getAsJsonArray("unshipped"));
        cancelled = list(d.getAsJsonArray("cancelled"));
        boxing = list(d.getAsJsonArray("boxing"));
        for (JsonObject b : boxing) {
            b.addProperty("deliverTime", time(now + b.get("deliverDays").getAsLong() * DAY));
            b.addProperty("arrivalTime", time(now + b.get("arrivalDays").getAsLong() * DAY));
        }
    }

    JsonObject team() {
        JsonObject o = Api.ok(null);
        o.add("models", team.deepCopy());
        return o;
    }

    /** Body {orderNo, prdCode, orderStatusForClientList, clientIdList (team only), startTime, endTime, pagingQuery}. */
    JsonObject orders(Req r, String storeCode, boolean teamList) {
        List<String> clients = teamList ? strings(r.body.get("clientIdList")) : null;
        if (clients == null || clients.isEmpty()) {
            clients = new ArrayList<>();
            if (teamList) {
                for (JsonElement m : team) clients.add(m.getAsJsonObject().get("pUid").getAsString());
            } else {
                clients.add(storeCode);
            }
        }
        List<String> statuses = strings(r.body.get("orderStatusForClientList"));
        String orderNo = r.str("orderNo");
        String prdCode = r.str("prdCode");
        long from = r.num("startTime", Long.MIN_VALUE);
        long to = r.num("endTime", Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.has("deleted") || !clients.contains(text(o, "clientId"))) continue;
            if (statuses != null && !statuses.isEmpty() && !statuses.contains(text(o, "orderStatusForClient"))) continue;
            if (orderNo != null && !text(o, "orderNo").contains(orderNo)) continue;
            if (prdCode != null && !hasProduct(o, prdCode)) continue;
            long created = o.get("createtime").getAsLong();
            if (created < from || created > to) continue;
            found.add(o);
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("createtime").getAsLong()).reversed());
        JsonObject paging = r.obj("pagingQuery");
        return Api.okList(found, num(paging, "pageIndex", 1), num(paging, "pageSize", 10));
    }

    /** ?search: the products of the purchase orders whose code or name holds the text, once each. */
    JsonObject products(Req r) {
        String key = r.str("search") == null ? "" : r.str("search").trim().toLowerCase(Locale.ROOT);
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            for (JsonElement e : o.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (key.isEmpty() || !(text(p, "pCode") + "\n" + text(p, "pName")).toLowerCase(Locale.ROOT).contains(key)) continue;
                JsonObject b = new JsonObject();
                b.addProperty("pCode", text(p, "pCode"));
                b.addProperty("pName", text(p, "pName"));
                found.putIfAbsent(text(p, "pCode"), b);
            }
        }
        return Api.okList(new ArrayList<>(found.values()));
    }

    /** GET front/order/v2/delete/{orderNo}: an own order awaiting payment. */
    JsonObject delete(String orderNo, String storeCode) {
        JsonObject o = order(orderNo);
        if (o == null || o.has("deleted") || !storeCode.equals(text(o, "clientId"))) return Api.fail("2001", "订单不存在");
        if (o.get("orderStatusForClient").getAsInt() != 1) return Api.fail("2002", "只能删除待付款订单");
        o.addProperty("deleted", true);
        return Api.ok(null);
    }

    /** Body {orderNo}: an own order awaiting payment goes back (cancelled). */
    JsonObject refund(Req r, String storeCode) {
        JsonObject o = order(r.str("orderNo"));
        if (o == null || o.has("deleted") || !storeCode.equals(text(o, "clientId"))) return Api.fail("2001", "订单不存在");
        if (o.get("orderStatusForClient").getAsInt() != 1) return Api.fail("2003", "该订单不能退单");
        setStatus(o, 7);
        o.addProperty("returnReason", "客户退单");
        return Api.ok(null);
    }

    /** Body {orderNo}: paid from the store's balance (account.balanceAvailable, in cents). */
    JsonObject pay(Req r, String storeCode, JsonObject account) {
        JsonObject o = order(r.str("orderNo"));
        if (o == null || o.has("deleted") || !storeCode.equals(text(o, "clientId"))) return Api.fail("2001", "订单不存在");
        if (o.get("orderStatusForClient").getAsInt() != 1) return Api.fail("2004", "订单已支付");
        long cents = Math.round(o.get("mustPay").getAsDouble() * 100);
        long balance = account.get("balanceAvailable").getAsLong();
        if (balance < cents) return Api.fail("2005", "账户余额不足");
        account.addProperty("balanceAvailable", balance - cents);
        setStatus(o, 2);
        o.addProperty("payStatus", 1);
        return Api.ok(null);
    }

    /** GET front/order/getClientOrderDetail/{orderNo}: the order of the store or of its team. */
    JsonObject detail(String orderNo, JsonObject store) {
        JsonObject o = order(orderNo);
        if (o == null || o.has("deleted")) return Api.fail("2001", "订单不存在");
        JsonObject vo = o.deepCopy();
        vo.remove("products");
        vo.addProperty("orderStatus", o.get("orderstatus").getAsInt());
        vo.addProperty("shipTo", text(o, "clientId"));
        vo.addProperty("shipToName", text(o, "clientName"));
        vo.addProperty("shipAddress", Data.text(store, "storeAddress"));
        vo.addProperty("shipMobile", Data.text(store, "storePhone"));
        vo.addProperty("productPay", o.get("mustPay").getAsDouble());
        vo.addProperty("accountPayable", o.get("mustPay").getAsDouble());
        vo.addProperty("couponTotalAmount", o.get("mustPay").getAsDouble());
        vo.addProperty("discountRate", 100);
        JsonObject audit = new JsonObject();
        audit.addProperty("status", status(o.get("orderStatusForClient").getAsInt()));
        audit.addProperty("remark", o.has("returnReason") ? text(o, "returnReason") : "审核通过");
        audit.addProperty("time", o.get("createtime").getAsLong());
        vo.add("auditInfo", audit);
        JsonObject model = new JsonObject();
        model.add("fmsClientOrderVO", vo);
        model.add("products", o.get("products").deepCopy());
        return Api.ok(model);
    }

    /** Body {orderNo, pagingQuery}: the order's header and a page of its shipped lines. */
    JsonObject shipped(Req r) {
        JsonObject o = order(r.str("orderNo"));
        if (o == null) return Api.fail("2001", "订单不存在");
        JsonObject paging = r.obj("pagingQuery");
        int index = num(paging, "pageIndex", 1);
        int size = num(paging, "pageSize", 10);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject l : shipped) if (text(l, "orderNo").equals(text(o, "orderNo"))) lines.add(l);
        JsonObject model = new JsonObject();
        for (String k : new String[]{"orderNo", "clientId", "clientName", "orderStatusForClient", "totalQty", "deliverQty"}) {
            model.add(k, o.get(k));
        }
        model.addProperty("shipTo", text(o, "clientId"));
        model.addProperty("shipToName", text(o, "clientName"));
        model.addProperty("parentClientId", "D0001");
        model.addProperty("parentClientName", "华东分销商");
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < lines.size() && i < index * size; i++) page.add(lines.get(i).deepCopy());
        model.add("shippedList", page);
        return Api.ok(model);
    }

    /** POST ?id= (pick-list number): the lines of that pick list arrive 10 days later, once. */
    JsonObject delay(Req r, String storeCode) {
        String id = r.str("id");
        boolean found = false;
        for (JsonObject l : shipped) {
            if (!text(l, "id").equals(id) || !storeCode.equals(text(l, "clientId"))) continue;
            found = true;
            if (l.get("isShowDelay").getAsInt() != 1) continue;
            l.addProperty("isShowDelay", 0);
            l.addProperty("arrivalTime", time(ZonedDateTime.parse(text(l, "arrivalTime"), TIME).toInstant().toEpochMilli() + 10 * DAY));
            return Api.ok(null);
        }
        return found ? Api.fail("2006", "延长收货仅可操作一次") : Api.fail("2007", "拣货单不存在");
    }

    /** Body {sddoco, sddcto, sdlnid} (one line) or {orderNo} (every line of the order, which is then complete). */
    JsonObject confirm(Req r, String storeCode) {
        String orderNo = r.str("orderNo");
        int n = 0;
        for (JsonObject l : shipped) {
            if (!storeCode.equals(text(l, "clientId"))) continue;
            boolean match = orderNo != null ? orderNo.equals(text(l, "orderNo"))
                    : text(l, "sddoco").equals(r.str("sddoco")) && text(l, "sddcto").equals(r.str("sddcto"))
                    && text(l, "sdlnid").equals(r.str("sdlnid"));
            if (!match) continue;
            l.addProperty("isConfirmReceive", 1);
            l.addProperty("isShowDelay", 0);
            n++;
        }
        if (n == 0) return Api.fail("2008", "没有可确认收货的产品");
        if (orderNo != null) setStatus(order(orderNo), 8);
        return Api.ok(null);
    }

    /** Body {prdCode, orderNo, clientIdList, pagingQuery}: unshipped or cancelled lines. */
    JsonObject lines(Req r, String storeCode, boolean cancelledLines) {
        List<String> clients = strings(r.body.get("clientIdList"));
        if (clients == null || clients.isEmpty()) {
            clients = new ArrayList<>();
            clients.add(storeCode);
        }
        String orderNo = r.str("orderNo");
        String prdCode = r.str("prdCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : cancelledLines ? cancelled : unshipped) {
            if (!clients.contains(text(l, "clientId"))) continue;
            if (orderNo != null && !orderNo.equals(text(l, "orderNo"))) continue;
            if (prdCode != null && !prdCode.equals(text(l, "pCode"))) continue;
            found.add(l);
        }
        JsonObject paging = r.obj("pagingQuery");
        int index = num(paging, "pageIndex", 1);
        int size = num(paging, "pageSize", 10);
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) page.add(found.get(i).deepCopy());
        JsonObject model = new JsonObject();
        model.addProperty("orderNo", orderNo);
        model.add("shippedList", page);
        return Api.ok(model);
    }

    /** Body {id, orderColumn: "boxing" (by carton) | "prd" (by product), pagingQuery}: a packing list of the store. */
    JsonObject packing(Req r, String storeCode) {
        String id = r.str("id");
        for (JsonObject b : boxing) {
            if (!text(b, "id").equals(id) || !storeCode.equals(text(b, "clientId"))) continue;
            List<JsonObject> picks = list(b.getAsJsonArray("pickList"));
            String column = "prd".equals(r.str("orderColumn")) ? "pCode" : "carton";
            picks.sort(Comparator.comparing((JsonObject p) -> text(p, column)));
            JsonObject paging = r.obj("pagingQuery");
            int index = num(paging, "pageIndex", 1);
            int size = num(paging, "pageSize", 20);
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i >= 0 && i < picks.size() && i < index * size; i++) page.add(picks.get(i));
            JsonObject model = b.deepCopy();
            model.add("pickList", page);
            return Api.ok(model);
        }
        return Api.fail("2009", "拣货单不存在");
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject order(String orderNo) {
        for (JsonObject o : orders) if (text(o, "orderNo").equals(orderNo)) return o;
        return null;
    }

    private static void setStatus(JsonObject o, int status) {
        o.addProperty("orderStatusForClient", status);
        o.addProperty("orderstatus", status);
    }

    private static String status(int status) {
        switch (status) {
            case 1: return "待付款";
            case 2: return "待发货";
            case 6: return "待收货";
            case 7: return "已取消";
            case 8: return "已完成";
            default: return "取消发货";
        }
    }

    private static boolean hasProduct(JsonObject o, String code) {
        for (JsonElement p : o.getAsJsonArray("products")) {
            if (code.equals(text(p.getAsJsonObject(), "pCode"))) return true;
        }
        return false;
    }

    private static String time(long millis) {
        return ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZONE).format(TIME);
    }

    private static String text(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k, int fallback) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static List<String> strings(JsonElement e) {
        if (e == null || !e.isJsonArray()) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    private static JsonObject read(String name) {
        try (InputStream in = Logistics.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IllegalStateException("missing data file standin/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
