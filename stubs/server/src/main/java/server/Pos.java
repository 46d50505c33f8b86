// Stand-in for the app's back end: the point of sale. Products, unique codes and suit products from
// standin/pos.json; the carts (one open cart per store, held carts kept), the orders made from them, their payment
// and cancellation (with the members' earlier orders of members.json), and the split sales of suits, kept in memory
// while the server runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Pos {
    private static final String[] PAY_TYPES = {"cash", "wxapp", "alipay", "pos", "couponA", "other", "wx_mini"};

    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> suits = new ArrayList<>();
    /** unique code -> {code, pCode, sold} */
    final Map<String, JsonObject> uniqueCodes = new LinkedHashMap<>();
    final List<JsonObject> members = new ArrayList<>();
    final JsonArray cancelReasons;
    /** Split sales of suits: {storeCode, pCode, pName, operator, quantity, splitQuantity, insertTime}. */
    final List<JsonObject> suitSales = new ArrayList<>();
    final List<String> recentSales = new ArrayList<>();
    final List<String> recentStockUpdates = new ArrayList<>();
    final List<String> recentPurchases = new ArrayList<>();
    /** operateId -> cart {operateId, storeCode, status (0 open, 1 held), member..., cartItemDataList}. */
    final Map<String, JsonObject> carts = new LinkedHashMap<>();
    /** store code -> operateId of the cart its staff are working on. */
    final Map<String, String> openCart = new HashMap<>();
    /** orderCode -> order, in the shape of POSOrderDetailRes.ModelBean. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** The scan events reported (addScanEventLog bodies). */
    final List<JsonObject> scanEvents = new ArrayList<>();
    private int seq;

    private Pos(JsonObject d) {
        for (JsonElement e : d.getAsJsonArray("products")) products.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("suits")) suits.add(e.getAsJsonObject());
        for (String list : new String[]{"uniqueCodes", "suitUniqueCodes"}) {
            for (JsonElement e : d.getAsJsonArray(list)) {
                JsonObject u = e.getAsJsonObject();
                u.addProperty("sold", false);
                uniqueCodes.put(Data.text(u, "code"), u);
            }
        }
        for (JsonElement e : d.getAsJsonArray("members")) members.add(e.getAsJsonObject());
        cancelReasons = d.getAsJsonArray("cancelReasons");
        for (JsonElement e : d.getAsJsonArray("suitSales")) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("insertTime", dayStart(s.get("daysAgo").getAsInt()) + 15 * 3600_000L);
            suitSales.add(s);
        }
        for (JsonElement e : d.getAsJsonArray("recentSales")) recentSales.add(e.getAsString());
        for (JsonElement e : d.getAsJsonArray("recentStockUpdates")) recentStockUpdates.add(e.getAsString());
        for (JsonElement e : d.getAsJsonArray("recentPurchases")) recentPurchases.add(e.getAsString());
    }

    static Pos load() {
        try (InputStream in = Pos.class.getResourceAsStream("/standin/pos.json")) {
            if (in == null) throw new IOException("missing data file standin/pos.json");
            return new Pos(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static long dayStart(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -daysAgo);
        return c.getTimeInMillis();
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---- products ---------------------------------------------------------------------------------------

    JsonObject product(String pCode) {
        for (JsonObject p : products) if (same(Data.text(p, "pCode"), pCode)) return p;
        for (JsonObject p : suits) if (same(Data.text(p, "pCode"), pCode)) return p;
        return null;
    }

    /** A product as ItemInventoryByCodeResponse.ModelBean reads it (picture paths made absolute). */
    JsonObject productBean(JsonObject p, String base) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"pCode", "pName", "barcode", "suggestSalePrice", "remark", "enableSale", "matchedQty"}) {
            if (p.has(f)) b.add(f, p.get(f));
        }
        b.addProperty("quantity", num(p, "stock"));
        b.addProperty("newQuantity", num(p, "stock"));
        JsonArray pics = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("pPicLocations")) pics.add(base + e.getAsString());
        b.add("pPicLocations", pics);
        if (p.has("daysSinceChange")) b.addProperty("operatorTime", dayStart(p.get("daysSinceChange").getAsInt()) + 10 * 3600_000L);
        return b;
    }

    JsonObject byBarcode(String barcode) {
        if (barcode == null) return null;
        for (JsonObject p : products) if (barcode.equals(Data.text(p, "barcode"))) return p;
        return null;
    }

    /** The item a unique code belongs to; null when the code is unknown. */
    JsonObject unique(String code) {
        return code == null ? null : uniqueCodes.get(code.trim());
    }

    private static boolean matches(JsonObject p, String key) {
        String k = key.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"pCode", "pName", "barcode"}) {
            String v = Data.text(p, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    List<JsonObject> search(String key, String base) {
        List<JsonObject> out = new ArrayList<>();
        if (key == null || key.trim().isEmpty()) return out;
        for (JsonObject p : products) if (matches(p, key.trim())) out.add(productBean(p, base));
        return out;
    }

    List<JsonObject> suitsMatching(String key, String base) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : suits) {
            if (key == null || key.trim().isEmpty() || matches(p, key.trim())) out.add(productBean(p, base));
        }
        return out;
    }

    private JsonArray beans(List<String> pCodes, String base) {
        JsonArray a = new JsonArray();
        for (String c : pCodes) {
            JsonObject p = product(c);
            if (p != null) a.add(productBean(p, base));
        }
        return a;
    }

    /** The recommendation lists of the product search: 1 recent records, 2 sales top 10, 3 stock top 10. */
    JsonObject recommendations(String type, String base) {
        JsonObject m = new JsonObject();
        if ("1".equals(type)) {
            m.add("saleList", beans(recentSales, base));
            m.add("inventoryList", beans(recentStockUpdates, base));
            m.add("inList", beans(recentPurchases, base));
        } else if ("2".equals(type) || "3".equals(type)) {
            String field = "2".equals(type) ? "salesCount" : "stock";
            List<JsonObject> sorted = new ArrayList<>(products);
            sorted.sort((a, b) -> Integer.compare(num(b, field), num(a, field)));
            JsonArray a = new JsonArray();
            for (int i = 0; i < sorted.size() && i < 10; i++) a.add(productBean(sorted.get(i), base));
            m.add("2".equals(type) ? "saleTopList" : "inventoryTopList", a);
        }
        return m;
    }

    // ---- members ----------------------------------------------------------------------------------------

    JsonObject memberByCode(String storeCode, String code) {
        for (JsonObject m : members) {
            if (same(Data.text(m, "memberCode"), code) && same(Data.text(m, "storeCode"), storeCode)) return m;
        }
        return null;
    }

    JsonObject member(String storeCode, String memberId) {
        for (JsonObject m : members) {
            if (same(Data.text(m, "memberId"), memberId) && same(Data.text(m, "storeCode"), storeCode)) return m;
        }
        return null;
    }

    // ---- carts ------------------------------------------------------------------------------------------

    /** The store's open cart, made when it has none. */
    JsonObject openCart(String storeCode, String operator) {
        String id = openCart.get(storeCode);
        JsonObject cart = id == null ? null : carts.get(id);
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("operateId", "OP" + storeCode + String.format(Locale.ROOT, "%04d", ++seq));
            cart.addProperty("storeCode", storeCode);
            cart.addProperty("operator", operator);
            cart.addProperty("status", 0);
            cart.add("cartItemDataList", new JsonArray());
            carts.put(Data.text(cart, "operateId"), cart);
            openCart.put(storeCode, Data.text(cart, "operateId"));
        }
        return cart;
    }

    /** The store's cart a request names: none given = the open one; a cart no longer open = null. */
    JsonObject cartOf(String storeCode, String operateId, String operator) {
        if (operateId == null || operateId.isEmpty()) return openCart(storeCode, operator);
        JsonObject cart = carts.get(operateId);
        if (cart == null || !storeCode.equals(Data.text(cart, "storeCode"))) return null;
        return operateId.equals(openCart.get(storeCode)) ? cart : null;
    }

    /** Opening a held cart makes it the store's open cart. */
    JsonObject enter(String storeCode, String operateId, String operator) {
        if (operateId == null || operateId.isEmpty()) return openCart(storeCode, operator);
        JsonObject cart = carts.get(operateId);
        if (cart == null || !storeCode.equals(Data.text(cart, "storeCode"))) return null;
        cart.addProperty("status", 0);
        openCart.put(storeCode, operateId);
        return cart;
    }

    /** The cart as CartInfoRes.ModelDTO reads it, with its count and the total of the ticked lines. */
    static JsonObject cartModel(JsonObject cart) {
        JsonObject m = cart.deepCopy();
        float mny = 0;
        int pNum = 0;
        for (JsonElement e : cart.getAsJsonArray("cartItemDataList")) {
            JsonObject l = e.getAsJsonObject();
            pNum += num(l, "goodsNum");
            if (num(l, "checkbox") != 0) mny += l.get("price").getAsFloat() * num(l, "goodsNum");
        }
        m.addProperty("mny", Math.round(mny * 100) / 100f);
        m.addProperty("pNum", pNum);
        return m;
    }

    private static boolean isKit(JsonObject l) {
        return num(l, "kitPack") == 1;
    }

    private static String qrOf(JsonObject sku) {
        JsonElement q = sku.get("qrCode");
        return q != null && q.isJsonObject() ? Data.text(q.getAsJsonObject(), "qrCode") : null;
    }

    /**
     * The cart line a sent line stands for: suits by product code; unique-code items by product code among the
     * unique-code lines; bar-code items by bar code; other items by product code among the lines with no code.
     */
    private static JsonObject lineOf(JsonObject cart, JsonObject sku) {
        boolean skuUnique = qrOf(sku) != null || (sku.has("qrCodes") && sku.get("qrCodes").isJsonArray());
        String barCode = Data.text(sku, "barCode");
        String pCode = Data.text(sku, "pCode");
        for (JsonElement e : cart.getAsJsonArray("cartItemDataList")) {
            JsonObject l = e.getAsJsonObject();
            if (isKit(l) != isKit(sku)) continue;
            if (isKit(sku)) {
                if (same(Data.text(l, "pCode"), pCode)) return l;
                continue;
            }
            if (skuUnique != l.has("qrCodes")) continue;
            if (skuUnique || barCode == null) {
                if (same(Data.text(l, "pCode"), pCode) && (skuUnique || Data.text(l, "barCode") == null)) return l;
            } else if (barCode.equals(Data.text(l, "barCode"))) {
                return l;
            }
        }
        return null;
    }

    /**
     * Adds, changes or deletes (deleteFlag 1) one line. A unique code joins its product's unique-code line, once;
     * a bar-code or plain line takes the quantity sent (the app sends the new total).
     */
    String changeLine(JsonObject cart, JsonObject sku) {
        JsonArray lines = cart.getAsJsonArray("cartItemDataList");
        JsonObject line = lineOf(cart, sku);
        if (num(sku, "deleteFlag") == 1) {
            if (line != null) lines.remove(line);
            return null;
        }
        String qr = qrOf(sku);
        if (isKit(sku)) {
            JsonObject p = product(Data.text(sku, "pCode"));
            if (p == null || num(p, "enableSale") != 1) return "该产品不支持进行套装分拆销售录入操作";
        } else if (qr != null) {
            JsonObject u = unique(qr);
            if (u == null) return "唯一码不存在";
            if (u.get("sold").getAsBoolean()) return "该唯一码产品已售出";
        }
        if (num(sku, "goodsNum") < 1) return "购买数量不能小于1";
        if (sku.get("price") == null || sku.get("price").isJsonNull() || sku.get("price").getAsFloat() < 0) return "请输入产品单价";
        if (line == null) {
            line = new JsonObject();
            lines.add(line);
        }
        for (Map.Entry<String, JsonElement> f : sku.entrySet()) {
            if (!f.getKey().equals("qrCode") && !f.getKey().equals("qrCodes") && !f.getKey().equals("deleteFlag")) {
                line.add(f.getKey(), f.getValue().deepCopy());
            }
        }
        line.addProperty("operateId", Data.text(cart, "operateId"));
        if (qr != null && !isKit(sku)) {
            JsonArray codes = line.has("qrCodes") ? line.getAsJsonArray("qrCodes") : new JsonArray();
            boolean known = false;
            for (JsonElement e : codes) known |= qr.equals(Data.text(e.getAsJsonObject(), "qrCode"));
            if (!known) codes.add(sku.get("qrCode").deepCopy());
            line.add("qrCodes", codes);
            line.addProperty("goodsNum", codes.size());
        }
        return null;
    }

    void setMember(JsonObject cart, JsonObject m) {
        if (m == null) {
            cart.remove("memberId");
            cart.remove("memberName");
            cart.remove("mobile");
            cart.remove("meStore");
            return;
        }
        cart.addProperty("memberId", Data.text(m, "memberId"));
        cart.addProperty("memberName", Data.text(m, "memberName"));
        cart.addProperty("mobile", Data.text(m, "memberMobile"));
        cart.addProperty("meStore", 1);
    }

    /** Holding (endCart) or leaving a cart: it is no longer the store's open cart; an empty one is dropped. */
    void putAside(String storeCode, JsonObject cart) {
        String id = Data.text(cart, "operateId");
        if (id.equals(openCart.get(storeCode))) openCart.remove(storeCode);
        if (cart.getAsJsonArray("cartItemDataList").size() == 0 && !cart.has("memberId")) {
            carts.remove(id);
        } else {
            cart.addProperty("status", 1);
        }
    }

    // ---- orders -----------------------------------------------------------------------------------------

    /**
     * Makes a pending order of the cart lines the app sent (matched to the cart's own lines, whose quantities and
     * prices count); those lines and the member leave the cart. Returns the order, or an error text.
     */
    Object submit(JsonObject cart, JsonArray sent, String operator, String base) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : sent) {
            if (!e.isJsonObject()) continue;
            JsonObject l = lineOf(cart, e.getAsJsonObject());
            if (l == null) return "购物车已变更，请刷新后重试";
            if (!picked.contains(l)) picked.add(l);
        }
        if (picked.isEmpty()) return "没有选中的商品";
        float total = 0;
        int goodsNum = 0;
        JsonArray items = new JsonArray();
        StringBuilder pics = new StringBuilder();
        for (JsonObject l : picked) {
            JsonObject i = new JsonObject();
            for (String f : new String[]{"pCode", "goodsName", "goodsPicUrl", "barCode", "price", "goodsNum", "qrCodes", "kitPack", "kitSellNum"}) {
                if (l.has(f)) i.add(f, l.get(f).deepCopy());
            }
            i.addProperty("recordType", isKit(l) ? (num(l, "kitCheckbox") == 1 ? 2 : 3) : 4);
            i.addProperty("kitPackSellNum", num(l, "kitPackNum"));
            float line = l.get("price").getAsFloat() * num(l, "goodsNum");
            i.addProperty("totalMny", Math.round(line * 100) / 100f);
            items.add(i);
            total += line;
            goodsNum += num(l, "goodsNum");
            String pic = Data.text(l, "goodsPicUrl");
            if (pic != null && !pic.isEmpty()) pics.append(pics.length() > 0 ? "," : "").append(pic);
            cart.getAsJsonArray("cartItemDataList").remove(l);
        }
        String storeCode = Data.text(cart, "storeCode");
        JsonObject o = newOrder(storeCode, null, Math.round(total * 100) / 100f, goodsNum, items, pics.toString(),
                operator, System.currentTimeMillis());
        if (cart.has("memberId")) {
            o.add("memberId", cart.get("memberId"));
            o.add("memberName", cart.get("memberName"));
            o.add("mobile", cart.get("mobile"));
        }
        setMember(cart, null);
        return o;
    }

    /** A pending order of the store, kept; code null = the next order code. */
    private JsonObject newOrder(String storeCode, String code, float total, int goodsNum, JsonArray items, String pics,
                                String operator, long createTime) {
        JsonObject o = new JsonObject();
        String id = String.valueOf(900000 + ++seq);
        if (code == null) code = "POS" + storeCode + String.format(Locale.ROOT, "%05d", seq);
        o.addProperty("id", id);
        o.addProperty("orderCode", code);
        o.addProperty("storeCode", storeCode);
        o.addProperty("orderStatus", 0);
        o.addProperty("payStatus", 0);
        o.addProperty("totalMny", total);
        o.addProperty("waitPayMny", total);
        o.addProperty("createTime", createTime);
        o.addProperty("maker", operator);
        o.addProperty("operator", operator);
        o.addProperty("goodsNum", goodsNum);
        o.addProperty("goodsPics", pics);
        o.add("orderItemSumVo", items);
        o.add("orderItemSumVoList", items);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderCode", code);
        pay.addProperty("originalMny", total);
        pay.addProperty("discountMny", 0);
        pay.addProperty("realMny", total);
        o.add("clientOrderPayVo", pay);
        orders.put(code, o);
        return o;
    }

    /**
     * An order a member made before the server started (members.json posOrders: one line of goods, made daysAgo
     * days before today at 10:00); a completed one was paid in cash (its stock already counted), a cancelled one
     * cancelled ten minutes later.
     */
    void addEarlier(JsonObject e, JsonObject member) {
        int qty = num(e, "totalQty");
        float total = e.get("totalMny").getAsFloat();
        JsonObject line = new JsonObject();
        line.add("pCode", e.get("pCode"));
        line.add("goodsName", e.get("goodsName"));
        line.add("goodsPicUrl", e.get("productImgList"));
        line.addProperty("price", Math.round(total / qty * 100) / 100f);
        line.addProperty("goodsNum", qty);
        line.addProperty("recordType", 4);
        line.addProperty("kitPackSellNum", 0);
        line.addProperty("totalMny", total);
        JsonArray items = new JsonArray();
        items.add(line);
        long made = dayStart(num(e, "daysAgo")) + 10 * 3600_000L;
        JsonObject o = newOrder(Data.text(e, "storeCode"), Data.text(e, "orderCode"), total, qty, items,
                Data.text(e, "productImgList"), Data.text(e, "operator"), made);
        o.add("memberId", e.get("memberId"));
        if (member != null) {
            o.add("memberName", member.get("name"));
            o.add("mobile", member.get("mobile"));
        }
        if (num(e, "orderStatus") == 1) {
            o.addProperty("orderStatus", 1);
            o.addProperty("payStatus", 1);
            o.addProperty("payTime", made + 600_000L);
            o.addProperty("waitPayMny", 0);
            o.getAsJsonObject("clientOrderPayVo").addProperty("payType", "cash");
            o.getAsJsonObject("clientOrderPayVo").addProperty("payRealMny", total);
        } else if (num(e, "orderStatus") == 3) {
            cancel(o, Data.text(e, "cancelReason"));
            o.addProperty("cancelTime", made + 600_000L);
        }
    }

    JsonObject order(String storeCode, String orderCode) {
        JsonObject o = orderCode == null ? null : orders.get(orderCode);
        return o != null && storeCode.equals(Data.text(o, "storeCode")) ? o : null;
    }

    JsonObject orderById(String storeCode, String id) {
        for (JsonObject o : orders.values()) {
            if (same(Data.text(o, "id"), id) && storeCode.equals(Data.text(o, "storeCode"))) return o;
        }
        return null;
    }

    static boolean knownPayType(String payType) {
        for (String t : PAY_TYPES) if (t.equals(payType)) return true;
        return false;
    }

    /** The order is paid: stock goes down, unique codes are sold, suits sold split are recorded. */
    void pay(JsonObject o, String payType, String payRemark, String operator) {
        o.addProperty("orderStatus", 1);
        o.addProperty("payStatus", 1);
        o.addProperty("payTime", System.currentTimeMillis());
        o.addProperty("waitPayMny", 0);
        JsonObject pay = o.getAsJsonObject("clientOrderPayVo");
        pay.addProperty("payType", payType);
        if (payRemark != null) pay.addProperty("payRemark", payRemark);
        pay.add("payRealMny", o.get("totalMny"));
        for (JsonElement e : o.getAsJsonArray("orderItemSumVo")) {
            JsonObject i = e.getAsJsonObject();
            String pCode = Data.text(i, "pCode");
            JsonObject p = product(pCode);
            if (p != null) {
                p.addProperty("stock", num(p, "stock") - num(i, "goodsNum"));
                if (p.has("salesCount")) p.addProperty("salesCount", num(p, "salesCount") + num(i, "goodsNum"));
            }
            recentSales.remove(pCode);
            recentSales.add(0, pCode);
            if (i.has("qrCodes")) {
                for (JsonElement q : i.getAsJsonArray("qrCodes")) {
                    JsonObject u = unique(Data.text(q.getAsJsonObject(), "qrCode"));
                    if (u != null) u.addProperty("sold", true);
                }
            }
            if (num(i, "kitPack") == 1) {
                JsonObject s = new JsonObject();
                s.addProperty("id", "S" + o.get("id").getAsString() + pCode);
                s.add("storeCode", o.get("storeCode"));
                s.addProperty("pCode", pCode);
                s.add("pName", i.get("goodsName"));
                s.addProperty("operator", operator);
                s.addProperty("quantity", num(i, "kitPackSellNum"));
                s.addProperty("splitQuantity", num(i, "goodsNum"));
                s.addProperty("adjustTypeValue", o.get("orderCode").getAsString());
                s.addProperty("insertTime", System.currentTimeMillis());
                suitSales.add(s);
            }
        }
    }

    void cancel(JsonObject o, String reason) {
        o.addProperty("orderStatus", 3);
        o.addProperty("payStatus", 2);
        o.addProperty("cancelReason", reason);
        o.addProperty("cancelTime", System.currentTimeMillis());
        o.addProperty("waitPayMny", 0);
    }

    JsonObject cancelReason(Integer code) {
        for (JsonElement e : cancelReasons) {
            if (code != null && e.getAsJsonObject().get("code").getAsInt() == code) return e.getAsJsonObject();
        }
        return null;
    }

    /** A day's split sales of the store (yyyy-MM-dd), newest first, with [split pieces, whole sets] totals. */
    JsonObject suitSalesOf(String storeCode, String day) {
        List<JsonObject> out = new ArrayList<>();
        int split = 0, whole = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (JsonObject s : suitSales) {
            if (!storeCode.equals(Data.text(s, "storeCode"))) continue;
            if (day != null && !day.equals(f.format(new Date(s.get("insertTime").getAsLong())))) continue;
            out.add(0, s);
            split += num(s, "splitQuantity");
            whole += num(s, "quantity");
        }
        JsonObject o = Api.okList(out);
        JsonArray extra = new JsonArray();
        extra.add(split);
        extra.add(whole);
        o.add("extra", extra);
        return o;
    }

    static JsonPrimitive yes() {
        return new JsonPrimitive(true);
    }
}
