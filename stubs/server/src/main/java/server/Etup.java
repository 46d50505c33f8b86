// Stand-in for the app's back end: the eTUP paths (online orders and their shipping, the courier list, eTUP goods,
// their stock and shelf state, the store's delivery settings) over resources/standin/etup.json and what requests save.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Etup {
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonArray couriers;
    private final List<JsonObject> goods = new ArrayList<>();
    /** store code -> its delivery types [{type, money}]. */
    private final JsonObject pick;

    Etup() {
        JsonObject file;
        try (InputStream in = Etup.class.getResourceAsStream("/standin/etup.json")) {
            if (in == null) throw new IOException("missing data file standin/etup.json");
            file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : file.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            // countdowns in the file run from the moment the server starts
            if (o.has("payCountdownTime")) o.addProperty("payDeadline", now + o.get("payCountdownTime").getAsLong());
            if (o.has("confirmCountdownTime")) o.addProperty("confirmDeadline", now + o.get("confirmCountdownTime").getAsLong());
            orders.add(o);
        }
        couriers = file.getAsJsonArray("couriers");
        for (JsonElement e : file.getAsJsonArray("goods")) goods.add(e.getAsJsonObject());
        pick = file.getAsJsonObject("pick");
    }

    // ---- orders -----------------------------------------------------------------------------------

    /**
     * Body {condition {storeCode, status, orderType, memberId, keyword}, pagingQuery {pageIndex, pageSize}}: the
     * store's orders, newest first. status -1 is every order, 0 the unpaid ones (with those waiting for the rest of a
     * deposit, 11), 6 those in refund or after-sale; orderType absent is every type; memberId 0 is every member; the
     * keyword is looked for in the order number, goods names, receiver and mobile.
     */
    JsonObject orders(Req r, String storeCode, String base) {
        JsonObject c = r.obj("condition");
        int status = num(c, "status", -1);
        Integer type = c.has("orderType") && !c.get("orderType").isJsonNull() ? c.get("orderType").getAsInt() : null;
        int member = num(c, "memberId", 0);
        String keyword = text(c, "keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!storeCode.equals(text(o, "storeCode"))) continue;
            if (!statusMatches(o, status)) continue;
            if (type != null && type != num(o, "type", 0)) continue;
            if (member != 0 && member != num(o, "memberId", 0)) continue;
            if (keyword != null && !keyword.trim().isEmpty() && !orderHas(o, keyword.trim())) continue;
            out.add(view(o, base));
        }
        out.sort((a, b) -> text(b, "orderNo").compareTo(text(a, "orderNo")));
        JsonObject paging = r.obj("pagingQuery");
        return Api.okList(out, Math.max(1, num(paging, "pageIndex", 1)), Math.max(1, num(paging, "pageSize", 10)));
    }

    private static boolean statusMatches(JsonObject o, int status) {
        int s = num(o, "status", 0);
        switch (status) {
            case -1:
                return true;
            case 0:
                return s == 0 || s == 11;
            case 6:
                return s == 3 || s == 7 || !text(o, "aftersaleStatus", "").isEmpty();
            default:
                return s == status;
        }
    }

    private static boolean orderHas(JsonObject o, String keyword) {
        if (text(o, "orderNo", "").contains(keyword) || text(o, "recName", "").contains(keyword)
                || text(o, "recMobile", "").contains(keyword)) return true;
        for (JsonElement g : o.getAsJsonArray("goodsInfo")) {
            if (text(g.getAsJsonObject(), "name", "").contains(keyword)) return true;
        }
        return false;
    }

    /** Body {orderId, type}: model = the order with its receiver, prices and times. */
    JsonObject orderInfo(Req r, String storeCode, String base) {
        JsonObject o = order(storeCode, (int) r.num("orderId", 0));
        return o == null ? Api.fail("1101", "订单不存在") : Api.ok(view(o, base));
    }

    /** The reply's copy: countdowns as what is left now, pictures as addresses on this server. */
    private static JsonObject view(JsonObject o, String base) {
        JsonObject v = o.deepCopy();
        long now = System.currentTimeMillis();
        if (v.has("payDeadline")) v.addProperty("payCountdownTime", Math.max(0, v.get("payDeadline").getAsLong() - now));
        if (v.has("confirmDeadline")) v.addProperty("confirmCountdownTime", Math.max(0, v.get("confirmDeadline").getAsLong() - now));
        v.remove("payDeadline");
        v.remove("confirmDeadline");
        absolute(v, base);
        return v;
    }

    private JsonObject order(String storeCode, int id) {
        for (JsonObject o : orders) {
            if (num(o, "id", 0) == id && storeCode.equals(text(o, "storeCode"))) return o;
        }
        return null;
    }

    /** models [{cmpId, cmpName}]. */
    JsonObject couriers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : couriers) out.add(e.getAsJsonObject());
        return Api.okList(out);
    }

    /**
     * Body {orderId, type, logisticsCmyId, logisticsCompany, logisticsNum}: ships an order waiting to be shipped
     * (a group order only once its group is complete). Orders sent by courier need the company and the tracking
     * number; pickup (-1) and store delivery (0) orders are only marked shipped. The order becomes 已发货 and keeps the
     * tracking number.
     */
    JsonObject deliver(Req r, String storeCode) {
        JsonObject o = order(storeCode, (int) r.num("orderId", 0));
        if (o == null) return Api.fail("1101", "订单不存在");
        if (num(o, "status", 0) != 1) return Api.fail("1102", "订单当前状态不可发货");
        if (num(o, "type", 0) == 1 && num(o, "groupStatus", 0) != 1) return Api.fail("1103", "该订单未成团，不可发货");
        int deliveryType = num(o, "deliveryType", 1);
        String company = r.str("logisticsCompany");
        String number = r.str("logisticsNum");
        boolean byCourier = deliveryType != -1 && deliveryType != 0;
        if (byCourier) {
            if (blank(company) || blank(r.str("logisticsCmyId"))) return Api.fail("1104", "请选择快递公司");
            if (blank(number)) return Api.fail("1105", "请输入快递单号");
            o.addProperty("logisticsCompany", company);
            o.addProperty("logisticsCode", number.trim());
        }
        o.addProperty("status", 2);
        o.addProperty("statusValue", "已发货");
        o.addProperty("deliveryTimeValue", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        o.addProperty("confirmDeadline", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        JsonObject m = new JsonObject();
        m.addProperty("orderId", String.valueOf(num(o, "id", 0)));
        m.addProperty("type", num(o, "type", 0));
        m.addProperty("logisticsCompany", text(o, "logisticsCompany"));
        m.addProperty("logisticsNum", text(o, "logisticsCode"));
        return Api.ok(m);
    }

    // ---- goods ------------------------------------------------------------------------------------

    /**
     * Body {condition {storeCode, goodsName, stockFlag}, pagingQuery}: the store's eTUP goods whose name holds
     * goodsName; stockFlag "0" (or "3") those with no stock left in any type, "1" (or "2") those with some.
     */
    JsonObject goodsList(Req r, String storeCode, String base) {
        JsonObject c = r.obj("condition");
        String name = text(c, "goodsName");
        String flag = text(c, "stockFlag", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!storeCode.equals(text(g, "storeCode"))) continue;
            if (name != null && !text(g, "goodsName", "").contains(name.trim())) continue;
            long stock = stock(g);
            if (("0".equals(flag) || "3".equals(flag)) && stock > 0) continue;
            if (("1".equals(flag) || "2".equals(flag)) && stock == 0) continue;
            JsonObject v = g.deepCopy();
            absolute(v, base);
            out.add(v);
        }
        JsonObject paging = r.obj("pagingQuery");
        return Api.okList(out, Math.max(1, num(paging, "pageIndex", 1)), Math.max(1, num(paging, "pageSize", 20)));
    }

    private static long stock(JsonObject g) {
        long sum = 0;
        for (JsonElement t : g.getAsJsonArray("typeList")) sum += t.getAsJsonObject().get("stock").getAsLong();
        return sum;
    }

    /** Body {storeCode, groupId}: puts the group goods on sale; refused while it has no stock. */
    JsonObject groupOn(Req r, String storeCode) {
        long groupId = r.num("groupId", 0);
        for (JsonObject g : goods) {
            JsonObject group = g.has("groupInfo") ? g.getAsJsonObject("groupInfo") : null;
            if (group == null || group.get("groupId").getAsLong() != groupId || !storeCode.equals(text(g, "storeCode"))) continue;
            if (stock(g) == 0) return Api.fail("1201", "库存不足，请先锁定库存");
            if (num(group, "groupStatus", 0) == 1) return Api.fail("1202", "该商品已上架");
            group.addProperty("groupStatus", 1);
            return Api.ok(null);
        }
        return Api.fail("1203", "商品不存在");
    }

    private JsonObject goods(String storeCode, long goodsId) {
        for (JsonObject g : goods) {
            if (g.get("goodsId").getAsLong() == goodsId && storeCode.equals(text(g, "storeCode"))) return g;
        }
        return null;
    }

    /** Body {storeCode, goodsId, stockFlag}: models = the goods' types with their stock and locked stock. */
    JsonObject stockDetail(Req r, String storeCode) {
        JsonObject g = goods(storeCode, r.num("goodsId", 0));
        if (g == null) return Api.fail("1203", "商品不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("typeList")) out.add(t.getAsJsonObject().deepCopy());
        return Api.okList(out);
    }

    /**
     * Body {storeCode, goodsId, stockFlag, goodsStock [{goodsTypeId, oldStock, stock}]}: each type takes its new
     * stock; refused when a type is unknown or a stock is below zero. model {goodsStock} = the types as saved.
     */
    JsonObject stockUpdate(Req r, String storeCode) {
        JsonObject g = goods(storeCode, r.num("goodsId", 0));
        if (g == null) return Api.fail("1203", "商品不存在");
        JsonElement sent = r.body.get("goodsStock");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) return Api.fail("1204", "无可提交数据");
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (type(g, s.get("goodsTypeId").getAsLong()) == null) return Api.fail("1205", "商品规格不存在");
            if (s.get("stock").getAsLong() < 0) return Api.fail("1206", "库存不能小于0");
        }
        JsonArray saved = new JsonArray();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            JsonObject t = type(g, s.get("goodsTypeId").getAsLong());
            JsonObject row = new JsonObject();
            row.addProperty("goodsTypeId", s.get("goodsTypeId").getAsLong());
            row.addProperty("oldStock", t.get("stock").getAsInt());
            row.addProperty("stock", s.get("stock").getAsInt());
            t.addProperty("stock", s.get("stock").getAsInt());
            saved.add(row);
        }
        JsonObject m = new JsonObject();
        m.add("goodsStock", saved);
        return Api.ok(m);
    }

    private static JsonObject type(JsonObject g, long typeId) {
        for (JsonElement t : g.getAsJsonArray("typeList")) {
            if (t.getAsJsonObject().get("typeId").getAsLong() == typeId) return t.getAsJsonObject();
        }
        return null;
    }

    // ---- delivery settings ------------------------------------------------------------------------

    /** GET ?storeCode=: models = the store's delivery types [{type 0 pickup / 1 home delivery / 2 free shipping, money}]. */
    JsonObject pickList(Req r, String storeCode) {
        String code = r.str("storeCode") == null ? storeCode : r.str("storeCode");
        if (!code.equals(storeCode)) return Api.fail("1011", "门店不存在");
        List<JsonObject> out = new ArrayList<>();
        if (pick.has(code)) for (JsonElement e : pick.getAsJsonArray(code)) out.add(e.getAsJsonObject());
        return Api.okList(out);
    }

    /** Body {storeCode, datas [{type, money}]}: the store's delivery types; a fee must be an amount of 0 or more. */
    JsonObject pickUpdate(Req r, String storeCode) {
        String code = r.str("storeCode") == null ? storeCode : r.str("storeCode");
        if (!code.equals(storeCode)) return Api.fail("1011", "门店不存在");
        JsonElement datas = r.body.get("datas");
        if (datas == null || !datas.isJsonArray() || datas.getAsJsonArray().size() == 0) return Api.fail("1301", "请至少选择一种取货方式");
        JsonArray saved = new JsonArray();
        for (JsonElement e : datas.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            int type = num(d, "type", -1);
            if (type < 0 || type > 2) return Api.fail("1302", "取货方式不存在");
            JsonObject row = new JsonObject();
            row.addProperty("type", type);
            if (type != 0) {
                String money = text(d, "money", "").trim();
                try {
                    if (Double.parseDouble(money) < 0) return Api.fail("1303", "请输入正确的金额");
                } catch (NumberFormatException ex) {
                    return Api.fail("1303", "请输入正确的金额");
                }
                row.addProperty("money", money);
            }
            saved.add(row);
        }
        pick.add(code, saved);
        return Api.ok(null);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static void absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) absolute(c, base);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(key);
                if ((key.equals("img") || key.equals("goodsImg") || key.equals("link")) && v.isJsonPrimitive()) {
                    String s = v.getAsString();
                    if (!s.isEmpty() && !s.startsWith("http")) o.addProperty(key, base + s);
                } else {
                    absolute(v, base);
                }
            }
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String text(JsonObject o, String name, String fallback) {
        String s = text(o, name);
        return s == null ? fallback : s;
    }

    private static int num(JsonObject o, String name, int fallback) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }
}
