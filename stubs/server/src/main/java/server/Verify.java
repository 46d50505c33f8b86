// Stand-in for the app's back end: coupon verification and sales entry. Member coupons, the stores' sales
// entries and coupon verification records from standin/verify.json; checks, redemptions, manual entries and revokes
// change them (and the product stock of server.Pos) in memory while the server runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Verify {
    /** code -> coupon {code, storeCode, usedMemberId, needUniqueCode, benefitFrontName, ..., pCodes, used}. */
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    /** {id, storeCode, pCode, barcode | productUniqueCode, quantity, operator, insertTime}. */
    final List<JsonObject> salesEntries = new ArrayList<>();
    /** In the shape of VerificationRecordRes.ModelDTO, plus storeCode; newest first. */
    final List<JsonObject> records = new ArrayList<>();
    private final Pos pos;
    private int seq;

    private Verify(JsonObject d, Pos pos) {
        this.pos = pos;
        for (JsonElement e : d.getAsJsonArray("coupons")) coupons.put(Data.text(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("salesEntries")) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("insertTime", Pos.dayStart(s.get("daysAgo").getAsInt()) + s.get("hour").getAsInt() * 3600_000L);
            salesEntries.add(s);
        }
        for (JsonElement e : d.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("verificationTime", Pos.dayStart(r.get("daysAgo").getAsInt()) + 9 * 3600_000L);
            records.add(r);
        }
    }

    static Verify load(Pos pos) {
        try (InputStream in = Verify.class.getResourceAsStream("/standin/verify.json")) {
            if (in == null) throw new IOException("missing data file standin/verify.json");
            return new Verify(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(), pos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- coupons ------------------------------------------------------------------------------------------

    /** GET ?qrCode=: the coupon, refused when unknown, of another store or used. */
    JsonObject check(String storeCode, String code, String base) {
        JsonObject c = code == null ? null : coupons.get(code.trim());
        if (c == null || !storeCode.equals(Data.text(c, "storeCode"))) return Api.fail("5101", "优惠券不存在");
        if (c.get("used").getAsBoolean()) return Api.fail("5102", "该优惠券已使用");
        JsonObject m = new JsonObject();
        for (String f : new String[]{"usedMemberId", "needUniqueCode", "benefitFrontName", "couponWechatDesc"}) m.add(f, c.get(f));
        m.addProperty("imageurl", base + Data.text(c, "imageurl"));
        return Api.ok(m);
    }

    /** Body {benefitCouponSn, productUniqueCode}: whether the product of the unique code may take the coupon. */
    JsonObject checkProduct(String storeCode, String couponCode, String uniqueCode) {
        JsonObject c = couponCode == null ? null : coupons.get(couponCode);
        if (c == null || !storeCode.equals(Data.text(c, "storeCode")) || c.get("used").getAsBoolean()) {
            return Api.fail("5101", "优惠券不存在或已使用");
        }
        JsonObject u = pos.unique(uniqueCode);
        if (u == null) return Api.fail("5103", "产品唯一码不存在");
        if (!c.has("pCodes") || !c.getAsJsonArray("pCodes").toString().contains("\"" + Data.text(u, "pCode") + "\"")) {
            return Api.fail("5104", "该产品不适用此优惠券");
        }
        return Api.ok(null);
    }

    /** Body {qrCode, memberId, operatorName[, uniqueCode]}: redeems the coupon and records it. */
    JsonObject use(String storeCode, Req r, boolean withUniqueCode) {
        String code = r.str("qrCode");
        JsonObject c = code == null ? null : coupons.get(code);
        if (c == null || !storeCode.equals(Data.text(c, "storeCode"))) return Api.fail("5101", "优惠券不存在");
        if (c.get("used").getAsBoolean()) return Api.fail("5102", "该优惠券已使用");
        JsonObject product = null;
        String uniqueCode = r.str("uniqueCode");
        if (withUniqueCode) {
            JsonObject ok = checkProduct(storeCode, code, uniqueCode);
            if (!ok.get("success").getAsBoolean()) return ok;
            product = pos.product(Data.text(pos.unique(uniqueCode), "pCode"));
        } else if (c.get("needUniqueCode").getAsInt() == 1) {
            return Api.fail("5105", "该优惠券需扫描产品唯一码核销");
        }
        c.addProperty("used", true);
        JsonObject rec = new JsonObject();
        rec.addProperty("storeCode", storeCode);
        rec.add("memberId", c.get("usedMemberId"));
        rec.add("memberName", c.get("memberName"));
        rec.addProperty("operateBy", r.str("operatorName"));
        if (product != null) {
            rec.add("productCode", product.get("pCode"));
            rec.add("productName", product.get("pName"));
            rec.addProperty("productUniqueCode", uniqueCode);
        }
        rec.add("benefitCouponeName", c.get("benefitFrontName"));
        rec.addProperty("benefitCouponeSn", code);
        rec.addProperty("storeMember", 1);
        rec.addProperty("verificationTime", System.currentTimeMillis());
        records.add(0, rec);
        JsonObject o = Api.ok(null);
        o.addProperty("msg", "核销成功");
        return o;
    }

    /** Body {beginTime, endTime (seconds) | keyword, pageIndex, pageSize}: the store's records, newest first. */
    JsonObject records(String storeCode, Req r) {
        String key = r.str("keyword");
        long begin = r.num("beginTime", 0) * 1000;
        long end = r.num("endTime", Long.MAX_VALUE / 1000) * 1000 + 999;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records) {
            if (!storeCode.equals(Data.text(rec, "storeCode"))) continue;
            if (key != null && !key.isEmpty()) {
                boolean hit = false;
                for (String f : new String[]{"memberId", "memberName", "memberMobile", "productName", "productCode", "productUniqueCode", "benefitCouponeSn"}) {
                    String v = Data.text(rec, f);
                    if (v != null && v.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) hit = true;
                }
                if (!hit) continue;
            } else {
                long t = rec.get("verificationTime").getAsLong();
                if (t < begin || t > end) continue;
            }
            out.add(rec);
        }
        return Api.okList(out, (int) Math.max(1, r.num("pageIndex", 1)), (int) Math.max(1, r.num("pageSize", 20)));
    }

    // ---- sales entries ------------------------------------------------------------------------------------

    /** Body {clientId, queryDate yyyy-MM-dd}: the store's entries of the day; extra = the quantities' sum (as text). */
    JsonObject entries(String storeCode, String day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        int total = 0;
        for (JsonObject s : salesEntries) {
            if (!storeCode.equals(Data.text(s, "storeCode"))) continue;
            if (!f.format(new Date(s.get("insertTime").getAsLong())).equals(day)) continue;
            JsonObject b = s.deepCopy();
            JsonObject p = pos.product(Data.text(s, "pCode"));
            if (p != null) b.add("pName", p.get("pName"));
            out.add(b);
            total += s.get("quantity").getAsInt();
        }
        JsonObject o = Api.okList(out);
        o.addProperty("extra", String.valueOf(total));
        return o;
    }

    /** Body {pCode, quantity}: a sale entered by hand takes the quantity off the product's stock. */
    JsonObject enterManually(String storeCode, String operator, String pCode, String quantity) {
        JsonObject p = pCode == null ? null : pos.product(pCode);
        if (p == null) return Api.fail("5201", "产品不存在");
        int q;
        try {
            q = Integer.parseInt(quantity == null ? "" : quantity.trim());
        } catch (NumberFormatException e) {
            q = 0;
        }
        if (q <= 0) return Api.fail("5202", "请输入正确的销售数量");
        int stock = p.has("stock") ? p.get("stock").getAsInt() : 0;
        if (q > stock) return Api.fail("5203", "库存不足，当前库存" + stock);
        p.addProperty("stock", stock - q);
        JsonObject s = new JsonObject();
        s.addProperty("id", "SE" + (100 + ++seq));
        s.addProperty("storeCode", storeCode);
        s.addProperty("pCode", pCode);
        s.add("barcode", p.get("barcode"));
        s.addProperty("quantity", q);
        s.addProperty("operator", operator);
        s.addProperty("insertTime", System.currentTimeMillis());
        salesEntries.add(s);
        return Api.ok(null);
    }

    /** GET ?id=: removes the entry and gives its quantity back to the stock; the product with its new stock. */
    JsonObject revoke(String storeCode, String id, String base) {
        JsonObject s = null;
        for (JsonObject e : salesEntries) if (Data.text(e, "id").equals(id) && storeCode.equals(Data.text(e, "storeCode"))) s = e;
        if (s == null) return Api.fail("5204", "该录入记录不存在或已撤销");
        salesEntries.remove(s);
        JsonObject p = pos.product(Data.text(s, "pCode"));
        int stock = (p != null && p.has("stock") ? p.get("stock").getAsInt() : 0) + s.get("quantity").getAsInt();
        if (p != null) p.addProperty("stock", stock);
        JsonObject m = new JsonObject();
        if (s.has("barcode")) m.add("barcode", s.get("barcode"));
        if (s.has("productUniqueCode")) m.add("productUniqueCode", s.get("productUniqueCode"));
        if (p != null) {
            m.add("pName", p.get("pName"));
            JsonArray pics = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("pPicLocations")) pics.add(base + e.getAsString());
            m.add("pPicLocations", pics);
        }
        m.addProperty("newQuantity", stock);
        return Api.ok(m);
    }
}
