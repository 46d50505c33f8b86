// Stand-in for the app's back end: retail order lists, open bills and after-sale records. The reason lists
// come from standin/posorders.json; the orders and carts are the point of sale's (Pos); the after-sale records are
// kept in memory while the server runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PosOrders {
    final JsonArray refundReasons;
    final JsonArray refundMoneyReasons;
    final JsonArray refundReasonsAll;
    /** After-sale records in the shape of AfterSaleListRes.ModelDTO, oldest first. */
    final List<JsonObject> afterSales = new ArrayList<>();
    private final Pos pos;

    private PosOrders(JsonObject d, Pos pos) {
        refundReasons = d.getAsJsonArray("refundReasons");
        refundMoneyReasons = d.getAsJsonArray("refundMoneyReasons");
        refundReasonsAll = d.getAsJsonArray("refundReasonsAll");
        this.pos = pos;
    }

    static PosOrders load(Pos pos) {
        try (InputStream in = PosOrders.class.getResourceAsStream("/standin/posorders.json")) {
            if (in == null) throw new IOException("missing data file standin/posorders.json");
            return new PosOrders(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(), pos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject o, String name) {
        return o == null ? null : Data.text(o, name);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean has(String value, String key) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    /** Whether any item's code, name or bar code holds the key. */
    private static boolean itemsHave(JsonArray items, String key) {
        if (items == null) return false;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            if (has(text(i, "pCode"), key) || has(text(i, "goodsName"), key) || has(text(i, "barCode"), key)) return true;
        }
        return false;
    }

    /**
     * The condition's search field (mobile, memberName, memberId, goodsKey, maker/operator) against a record's
     * member, items and maker; an empty field matches all.
     */
    private static boolean matches(JsonObject c, JsonObject member, JsonArray items, String maker) {
        String v;
        if ((v = text(c, "mobile")) != null && !v.isEmpty() && !has(text(member, "mobile"), v) && !has(text(member, "memberMobile"), v)) return false;
        if ((v = text(c, "memberName")) != null && !v.isEmpty() && !has(text(member, "memberName"), v)) return false;
        if ((v = text(c, "memberId")) != null && !v.isEmpty() && !v.equals(text(member, "memberId"))) return false;
        if ((v = text(c, "goodsKey")) != null && !v.isEmpty() && !itemsHave(items, v)) return false;
        for (String f : new String[]{"maker", "operator"}) {
            if ((v = text(c, f)) != null && !v.isEmpty() && !v.equals(maker)) return false;
        }
        return true;
    }

    /** The store's orders in one status (0 pending, 1 done, 3 cancelled) matching the condition, newest first. */
    List<JsonObject> orders(String storeCode, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        long status = c.has("orderStatus") && !c.get("orderStatus").isJsonNull() ? c.get("orderStatus").getAsLong() : -1;
        for (JsonObject o : pos.orders.values()) {
            if (!storeCode.equals(text(o, "storeCode"))) continue;
            if (status >= 0 && o.get("orderStatus").getAsLong() != status) continue;
            if (matches(c, o, o.getAsJsonArray("orderItemSumVo"), text(o, "maker"))) out.add(0, o);
        }
        return out;
    }

    /** What the store's pending orders still wait for, in yuan with two decimals. */
    String waitPay(String storeCode) {
        double sum = 0;
        for (JsonObject o : pos.orders.values()) {
            if (storeCode.equals(text(o, "storeCode")) && o.get("orderStatus").getAsInt() == 0) sum += o.get("waitPayMny").getAsDouble();
        }
        return String.format(Locale.ROOT, "%.2f", sum);
    }

    /** The store's open and held carts as CarListRes.ModelDTO, matching the condition (null = all). */
    List<JsonObject> carts(String storeCode, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cart : pos.carts.values()) {
            if (!storeCode.equals(text(cart, "storeCode"))) continue;
            JsonArray lines = cart.getAsJsonArray("cartItemDataList");
            if (lines.size() == 0 && !cart.has("memberId")) continue;
            if (c != null && !matches(c, cart, lines, text(cart, "operator"))) continue;
            JsonObject m = Pos.cartModel(cart);
            JsonObject b = new JsonObject();
            b.add("operateId", cart.get("operateId"));
            b.add("id", cart.get("operateId"));
            for (String f : new String[]{"memberId", "memberName", "mobile"}) if (cart.has(f)) b.add(f, cart.get(f));
            b.addProperty("status", String.valueOf(cart.get("status").getAsInt()));
            b.addProperty("pNum", String.valueOf(m.get("pNum").getAsInt()));
            b.addProperty("mny", String.format(Locale.ROOT, "%.2f", m.get("mny").getAsFloat()));
            b.addProperty("updateTime", cart.has("updateTime") ? cart.get("updateTime").getAsLong() : System.currentTimeMillis());
            b.add("updateByName", cart.get("operator"));
            out.add(0, b);
        }
        return out;
    }

    /** The store's after-sale records matching the condition, newest first. */
    List<JsonObject> afterSales(String storeCode, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : afterSales) {
            if (storeCode.equals(text(a, "storeCode")) && matches(c, a, a.getAsJsonArray("orderItemSumVo"), text(a, "operator"))) out.add(0, a);
        }
        return out;
    }

    JsonObject afterSale(String storeCode, String id) {
        for (JsonObject a : afterSales) {
            if (storeCode.equals(text(a, "storeCode")) && a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    private static boolean known(JsonArray reasons, String name) {
        for (JsonElement e : reasons) if (name != null && name.equals(text(e.getAsJsonObject(), "name"))) return true;
        return false;
    }

    private static JsonObject itemOf(JsonArray items, JsonObject sent) {
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            if (same(text(i, "pCode"), text(sent, "pCode")) && same(text(i, "barCode"), text(sent, "barCode"))) return i;
        }
        return null;
    }

    /**
     * An after-sale on a completed order: kind 3 the whole order returned, 1 one item refunded (amount up to its
     * price × quantity), 0 one item returned (quantity up to the bought one; unique-code items need as many codes).
     * An order not completed, or an item already after-sold, gives "1404" (changed elsewhere). Returns null or the
     * refusal as {code, msg}.
     */
    String[] add(String storeCode, JsonObject body, String operator) {
        JsonObject refund = body.has("refundItemVo") && body.get("refundItemVo").isJsonObject() ? body.getAsJsonObject("refundItemVo") : null;
        if (refund == null) return new String[]{"1401", "请填写售后信息"};
        JsonObject o = pos.order(storeCode, text(refund, "orderCode") != null ? text(refund, "orderCode") : text(body, "orderCode"));
        if (o == null) return new String[]{"2010", "订单不存在"};
        if (o.get("orderStatus").getAsInt() != 1) return new String[]{"1404", "该订单已被其他用户操作"};
        int kind = refund.has("kind") ? refund.get("kind").getAsInt() : -1;
        String reason = text(refund, "reason");
        JsonArray items = o.getAsJsonArray("orderItemSumVo");
        List<JsonObject> touched = new ArrayList<>();
        if (kind == 3) {
            if (!known(refundReasons, reason)) return new String[]{"1402", "请选择退款退货原因"};
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                if (i.has("afterFlag")) return new String[]{"1404", "该订单已被其他用户操作"};
                touched.add(i);
            }
            for (JsonObject i : touched) {
                i.addProperty("afterFlag", 2);
                i.add("afterNum", i.get("goodsNum"));
                i.add("afterMny", i.get("totalMny"));
            }
        } else if (kind == 0 || kind == 1) {
            JsonArray sent = body.has("orderItemSumVo") && body.get("orderItemSumVo").isJsonArray() ? body.getAsJsonArray("orderItemSumVo") : new JsonArray();
            JsonObject i = sent.size() == 1 ? itemOf(items, sent.get(0).getAsJsonObject()) : null;
            if (i == null) return new String[]{"1403", "请选择售后产品"};
            if (i.has("afterFlag")) return new String[]{"1404", "该订单已被其他用户操作"};
            if (!known(kind == 1 ? refundMoneyReasons : refundReasonsAll, reason)) return new String[]{"1402", "请选择退款原因"};
            int goodsNum = i.get("goodsNum").getAsInt();
            float price = i.get("price").getAsFloat();
            float mny = refund.has("mny") && !refund.get("mny").isJsonNull() ? refund.get("mny").getAsFloat() : -1;
            if (kind == 1) {
                if (mny <= 0 || mny > price * goodsNum + 0.001f) return new String[]{"1405", "退款金额不可超过商品总价"};
                i.addProperty("afterFlag", 1);
                i.addProperty("afterMny", mny);
            } else {
                int num = refund.has("goodsNum") && !refund.get("goodsNum").isJsonNull() ? refund.get("goodsNum").getAsInt() : 0;
                if (num < 1 || num > goodsNum) return new String[]{"1406", "退货数量不可超过商品购买数量"};
                JsonArray codes = refund.has("qrCodes") && refund.get("qrCodes").isJsonArray() ? refund.getAsJsonArray("qrCodes") : new JsonArray();
                if (i.has("qrCodes") && i.getAsJsonArray("qrCodes").size() > 0 && codes.size() != num) {
                    return new String[]{"1407", "请检查退货唯一码数量和退货数量是否一致"};
                }
                i.addProperty("afterFlag", 2);
                i.addProperty("afterNum", num);
                i.addProperty("afterMny", Math.round(price * num * 100) / 100f);
            }
            touched.add(i);
        } else {
            return new String[]{"1401", "请选择售后类型"};
        }
        JsonObject a = new JsonObject();
        String id = String.valueOf(700000 + afterSales.size() + 1);
        a.addProperty("id", id);
        a.addProperty("storeCode", storeCode);
        a.add("orderCode", o.get("orderCode"));
        a.addProperty("refundNo", "RF" + id);
        a.addProperty("operator", operator);
        a.addProperty("operateTime", System.currentTimeMillis());
        for (String f : new String[]{"memberId", "memberName"}) if (o.has(f)) a.add(f, o.get(f));
        if (o.has("mobile")) a.add("memberMobile", o.get("mobile"));
        JsonObject r = refund.deepCopy();
        if (kind == 3) {
            r.add("mny", o.getAsJsonObject("clientOrderPayVo").get("realMny"));
            int n = 0;
            for (JsonObject i : touched) n += i.get("goodsNum").getAsInt();
            r.addProperty("goodsNum", n);
        } else {
            r.add("mny", touched.get(0).get("afterMny"));
        }
        a.add("refundItemVo", r);
        JsonArray its = new JsonArray();
        for (JsonObject i : touched) {
            JsonObject c = i.deepCopy();
            c.addProperty("afterSaleId", Integer.parseInt(id));
            if (kind == 0 && refund.has("qrCodes")) c.add("qrCodes", refund.get("qrCodes").deepCopy());
            its.add(c);
        }
        a.add("orderItemSumVo", its);
        afterSales.add(a);
        return null;
    }
}
