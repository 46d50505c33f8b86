// Stand-in for the app's back end: the paths of the older screens (the 2019 reward plan, the sale entry by a
// product's unique code) over resources/standin/legacy.json and the sales booked since the server started.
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
import java.util.HashMap;
import java.util.Map;

final class Legacy {
    private final JsonObject file;
    /** unique code -> the booking (store, operator). */
    private final Map<String, JsonObject> booked = new HashMap<>();

    private Legacy(JsonObject file) {
        this.file = file;
    }

    static Legacy load() {
        try (InputStream in = Legacy.class.getResourceAsStream("/standin/legacy.json")) {
            if (in == null) throw new IOException("missing data file standin/legacy.json");
            return new Legacy(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Body {organNo?, year?, month?}: model {reward: {name: item}} of the store (organNo, else the session's) in the
     * quarter of month (else the current month), extra {year, month} with the current month.
     */
    JsonObject businessReward(Req r, String storeCode) {
        String organNo = r.str("organNo");
        JsonObject store = file.getAsJsonObject("rewards").getAsJsonObject(organNo != null ? organNo : storeCode);
        if (store == null) return Api.fail("3101", "未查询到该专卖店的奖励数据");
        int current = file.get("rewardMonth").getAsInt();
        int month = (int) r.num("month", current);
        if (month < 1 || month > 12) return Api.fail("3102", "查询月份有误");
        JsonObject reward = store.getAsJsonObject(String.valueOf((month - 1) / 3 + 1));
        JsonObject model = new JsonObject();
        model.add("reward", reward == null ? new JsonObject() : reward);
        JsonObject o = Api.ok(model);
        JsonObject extra = new JsonObject();
        extra.add("year", file.get("rewardYear"));
        extra.addProperty("month", current);
        o.add("extra", extra);
        return o;
    }

    /** Body {rewardType}: models [{rewardType, rewardName, url}] of that reward's rules page. */
    JsonObject rewardManage(Req r, String base) {
        String type = r.str("rewardType");
        JsonArray models = new JsonArray();
        for (JsonElement e : file.getAsJsonArray("rewardRules")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("rewardType").getAsString().equals(type)) {
                JsonObject m = rule.deepCopy();
                m.addProperty("url", base + Data.text(rule, "url"));
                models.add(m);
            }
        }
        JsonObject o = Api.ok(null);
        o.add("models", models);
        return o;
    }

    /**
     * Body {jdeCode, operatorCode, operatorName, productUniqueCode, codetype}: books the sale of the product with
     * that unique code: model {productVO, productUniqueVO}. An unknown code or one already booked is refused.
     */
    JsonObject saleRecordAdd(Req r, String storeCode, String base) {
        String code = r.str("productUniqueCode");
        JsonObject unique = null;
        for (JsonElement e : file.getAsJsonArray("uniqueCodes")) {
            if (e.getAsJsonObject().get("productUniqueCode").getAsString().equals(code)) unique = e.getAsJsonObject();
        }
        if (unique == null) return Api.fail("3201", "产品唯一码不存在");
        if (booked.containsKey(code)) return Api.fail("3202", "该产品唯一码已录入");
        JsonObject booking = new JsonObject();
        booking.addProperty("storeCode", storeCode);
        booking.addProperty("operatorName", r.str("operatorName"));
        booked.put(code, booking);
        JsonObject product = new JsonObject();
        product.add("productCode", unique.get("productCode"));
        product.add("productContentTitle", unique.get("productContentTitle"));
        product.add("productNameCn", unique.get("productNameCn"));
        product.addProperty("productImage", base + Data.text(unique, "productImage"));
        product.add("itemStock", unique.get("itemStock"));
        JsonObject uniqueVO = new JsonObject();
        uniqueVO.addProperty("productUniqueCode", code);
        uniqueVO.add("productCode", unique.get("productCode"));
        JsonObject model = new JsonObject();
        model.add("productVO", product);
        model.add("productUniqueVO", uniqueVO);
        return Api.ok(model);
    }
}
