// Stand-in for the app's back end: the inventory paths: the sales and inventory report, the management
// home's counts, stock movements, the store's product stock with its filters, stock edits, exports and transfers
// to a team store. Stock is the point-of-sale products' stock (Pos), so a sale or an edit shows in both.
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
import java.util.List;
import java.util.regex.Pattern;

final class Inventory {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Pos pos;
    private final JsonObject file;
    /** Stock movements, newest first: the data file's and those that edits and transfers add. */
    final List<JsonObject> movements = new ArrayList<>();
    /** Transfers sent to team stores, and the addresses stock lists were mailed to. */
    final List<JsonObject> transfers = new ArrayList<>();
    final List<String> mailed = new ArrayList<>();

    Inventory(Pos pos) {
        this.pos = pos;
        try (InputStream in = Inventory.class.getResourceAsStream("/standin/inventory.json")) {
            if (in == null) throw new IOException("missing data file standin/inventory.json");
            file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : file.getAsJsonArray("movements")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("insertTime", Pos.dayStart(m.remove("daysAgo").getAsInt()) + 11 * 3600_000L);
            movements.add(m);
        }
        movements.sort((a, b) -> Long.compare(b.get("insertTime").getAsLong(), a.get("insertTime").getAsLong()));
    }

    private JsonObject item(String pCode) {
        JsonObject items = file.getAsJsonObject("items");
        return items.has(pCode) ? items.getAsJsonObject(pCode) : new JsonObject();
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private String typeName(int type) {
        for (JsonElement e : file.getAsJsonArray("adjustTypes")) {
            if (String.valueOf(type).equals(Data.text(e.getAsJsonObject(), "dictValue"))) return Data.text(e.getAsJsonObject(), "dictName");
        }
        return "";
    }

    private void record(String pCode, int type, int quantity, String operator) {
        JsonObject m = new JsonObject();
        m.addProperty("pCode", pCode);
        m.addProperty("adjustType", type);
        m.addProperty("quantity", quantity);
        m.addProperty("operator", operator);
        m.addProperty("insertTime", System.currentTimeMillis());
        movements.add(0, m);
    }

    // ---- management home ---------------------------------------------------------------------------

    /** The team stores of a store (models) and their count (extra). */
    JsonObject team(String storeCode) {
        JsonObject teams = file.getAsJsonObject("teams");
        List<JsonObject> stores = new ArrayList<>();
        if (teams.has(storeCode)) for (JsonElement e : teams.getAsJsonArray(storeCode)) stores.add(e.getAsJsonObject());
        JsonObject o = Api.okList(stores);
        o.addProperty("extra", stores.size());
        return o;
    }

    /** model {stock, saleCount, etupPreSaleCount, inCount}: the store's stock, this month's sales and inbound. */
    JsonObject statistics() {
        long monthStart = Pos.dayStart(java.time.LocalDate.now().getDayOfMonth() - 1);
        int stock = 0;
        int pre = 0;
        for (JsonObject p : pos.products) {
            if (num(p, "stock") > 0) stock += num(p, "stock");
            pre += num(item(Data.text(p, "pCode")), "etupPreStock");
        }
        int sales = 0;
        int in = 0;
        for (JsonObject m : movements) {
            if (m.get("insertTime").getAsLong() < monthStart) continue;
            int type = num(m, "adjustType");
            if (type == 2 || type == 5) sales -= num(m, "quantity");
            if (type == 1) in += num(m, "quantity");
        }
        JsonObject model = new JsonObject();
        model.addProperty("stock", String.valueOf(stock));
        model.addProperty("saleCount", String.valueOf(sales));
        model.addProperty("etupPreSaleCount", String.valueOf(pre));
        model.addProperty("inCount", String.valueOf(in));
        return Api.ok(model);
    }

    // ---- movements -----------------------------------------------------------------------------------

    /** The adjust types (dictionary psi_adjust_type). */
    JsonObject adjustTypes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("adjustTypes")) out.add(e.getAsJsonObject());
        return Api.okList(out);
    }

    /** Body {pCode, adjustType [..], timeRange (1 today, 2 7 days, 3 30 days, 4 90 days), pagingQuery}. */
    JsonObject detailList(Req r) {
        String pCode = r.str("pCode");
        JsonArray types = r.body.has("adjustType") && r.body.get("adjustType").isJsonArray() ? r.body.getAsJsonArray("adjustType") : null;
        String range = r.str("timeRange");
        int days = "1".equals(range) ? 1 : "3".equals(range) ? 30 : "4".equals(range) ? 90 : 7;
        long from = Pos.dayStart(days - 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : movements) {
            if (m.get("insertTime").getAsLong() < from) continue;
            if (pCode != null && !pCode.equals(Data.text(m, "pCode"))) continue;
            if (types != null && !types.contains(new com.google.gson.JsonPrimitive(String.valueOf(num(m, "adjustType"))))) continue;
            JsonObject row = m.deepCopy();
            JsonObject p = pos.product(Data.text(m, "pCode"));
            row.addProperty("pName", p == null ? "" : Data.text(p, "pName"));
            row.addProperty("adjustTypeValue", typeName(num(m, "adjustType")));
            out.add(row);
        }
        JsonObject paging = r.obj("pagingQuery");
        return Api.okList(out, Math.max(1, num(paging, "pageIndex")), Math.max(1, paging.has("pageSize") ? num(paging, "pageSize") : 20));
    }

    // ---- report ----------------------------------------------------------------------------------------

    /** The preferred products (models [{pCode, pName}]). */
    JsonObject prefer() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("prefer")) {
            JsonObject p = pos.product(e.getAsString());
            JsonObject m = new JsonObject();
            m.addProperty("pCode", e.getAsString());
            m.addProperty("pName", p == null ? "" : Data.text(p, "pName"));
            out.add(m);
        }
        return Api.okList(out);
    }

    /** Body {productName (the product code), salesTrendType (days: 7 or 30)}: stock, sales and purchases. */
    JsonObject report(Req r) {
        String pCode = r.str("productName");
        JsonObject p = pCode == null ? null : pos.product(pCode);
        if (p == null) return Api.fail("3101", "产品不存在");
        int days = (int) r.num("salesTrendType", 7);
        long from = Pos.dayStart(days);
        long to = Pos.dayStart(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject daily = new JsonObject();
        int sales = 0;
        int purchases = 0;
        for (JsonObject m : movements) {
            long t = m.get("insertTime").getAsLong();
            if (!pCode.equals(Data.text(m, "pCode")) || t < from || t >= to) continue;
            int type = num(m, "adjustType");
            if (type == 2 || type == 5) {
                sales += num(m, "quantity");
                String dt = day.format(new Date(t));
                daily.addProperty(dt, (daily.has(dt) ? daily.get(dt).getAsInt() : 0) + num(m, "quantity"));
            } else if (type == 1) {
                purchases += num(m, "quantity");
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("pCode", pCode);
        model.addProperty("inventoryQty", num(p, "stock"));
        model.addProperty("saleQty", sales);
        model.addProperty("purchaseQty", purchases);
        JsonArray dailyTrend = new JsonArray();
        for (String dt : daily.keySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("dt", dt);
            d.addProperty("qty", daily.get(dt).getAsInt());
            dailyTrend.add(d);
        }
        model.add("saleDailyTrend", dailyTrend);
        JsonArray monthly = new JsonArray();
        JsonObject months = file.getAsJsonObject("months");
        if (months.has(pCode)) {
            for (JsonElement e : months.getAsJsonArray(pCode)) {
                JsonObject d = new JsonObject();
                d.addProperty("dt", e.getAsJsonArray().get(0).getAsInt());
                d.addProperty("qty", e.getAsJsonArray().get(1).getAsInt());
                monthly.add(d);
            }
        }
        model.add("saleMonthlyTrend", monthly);
        return Api.ok(model);
    }

    // ---- the store's product stock ---------------------------------------------------------------------

    /** The category tree (models), from the data file's {id, name, children}. */
    JsonObject categories() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("categories")) out.add(category(e.getAsJsonObject(), null, 1));
        return Api.okList(out);
    }

    private static JsonObject category(JsonObject c, String parentId, int level) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Data.text(c, "id"));
        o.addProperty("name", Data.text(c, "name"));
        o.addProperty("parentId", parentId);
        o.addProperty("status", 1);
        o.addProperty("level", level);
        JsonArray children = new JsonArray();
        if (c.has("children")) for (JsonElement e : c.getAsJsonArray("children")) children.add(category(e.getAsJsonObject(), Data.text(c, "id"), level + 1));
        o.add("childList", children);
        return o;
    }

    private static boolean in(JsonObject condition, String list, String value) {
        if (!condition.has(list) || !condition.get(list).isJsonArray()) return true;
        for (JsonElement e : condition.getAsJsonArray(list)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** The condition's products: keyword, keyPCodes, topPCodes, first/second/thirdCategorys, stockCount, pType. */
    List<JsonObject> stockRows(JsonObject c, String base) {
        String keyword = Data.text(c, "keyword");
        String stockCount = Data.text(c, "stockCount");
        String pType = Data.text(c, "pType");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(pos.products);
        all.addAll(pos.suits);
        for (JsonObject p : all) {
            String pCode = Data.text(p, "pCode");
            JsonObject extra = item(pCode);
            JsonArray cate = extra.has("cate") ? extra.getAsJsonArray("cate") : new JsonArray();
            int stock = num(p, "stock");
            if (keyword != null && !pCode.equalsIgnoreCase(keyword.trim()) && !Data.text(p, "pName").contains(keyword.trim())
                    && !keyword.trim().equals(Data.text(p, "barcode"))) continue;
            if (!in(c, "keyPCodes", pCode) || !in(c, "topPCodes", pCode)) continue;
            if (cate.size() == 3 && (!in(c, "firstCategorys", cate.get(0).getAsString()) || !in(c, "secondCategorys", cate.get(1).getAsString())
                    || !in(c, "thirdCategorys", cate.get(2).getAsString()))) continue;
            if ("0".equals(stockCount) && stock <= 0 || "1".equals(stockCount) && stock != 0 || "2".equals(stockCount) && stock >= 0) continue;
            if (pType != null && !pType.equals(String.valueOf(num(extra, "pType")))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("pCode", pCode);
            row.addProperty("pName", Data.text(p, "pName"));
            JsonArray pics = p.getAsJsonArray("pPicLocations");
            if (pics != null && pics.size() > 0) row.addProperty("imgUrl", base + pics.get(0).getAsString());
            row.addProperty("stock", stock);
            row.addProperty("pType", num(extra, "pType"));
            row.addProperty("suggestSalePrice", Data.text(p, "suggestSalePrice"));
            row.addProperty("etupPreStock", num(extra, "etupPreStock"));
            long changed = extra.has("changedAt") ? extra.get("changedAt").getAsLong() : Pos.dayStart(num(extra, "daysSinceChange")) + 10 * 3600_000L;
            row.addProperty("updateTime", changed);
            out.add(row);
        }
        return out;
    }

    /** Body {condition, pagingQuery}: the store's product stock, paged. */
    JsonObject stockList(Req r) {
        JsonObject paging = r.obj("pagingQuery");
        return Api.okList(stockRows(r.obj("condition"), r.base), Math.max(1, num(paging, "pageIndex")),
                Math.max(1, paging.has("pageSize") ? num(paging, "pageSize") : 20));
    }

    /** Body {pCode, newQuantity, oldQuantity}: sets the stock; refused for a count that is no whole number. */
    JsonObject update(Req r, String operator) {
        String pCode = r.str("pCode");
        JsonObject p = pCode == null ? null : pos.product(pCode);
        if (p == null) return Api.fail("3101", "产品不存在");
        int quantity;
        try {
            quantity = Integer.parseInt(r.str("newQuantity").trim());
        } catch (RuntimeException e) {
            return Api.fail("3102", "请输入正确的库存数量");
        }
        int old = num(p, "stock");
        p.addProperty("stock", quantity);
        file.getAsJsonObject("items").getAsJsonObject(pCode).addProperty("changedAt", System.currentTimeMillis());
        record(pCode, 4, quantity - old, operator);
        JsonObject m = new JsonObject();
        m.addProperty("pCode", pCode);
        m.addProperty("pName", Data.text(p, "pName"));
        m.addProperty("oldQuantity", old);
        m.addProperty("newQuantity", quantity);
        m.addProperty("quantity", quantity);
        m.addProperty("operator", operator);
        m.addProperty("operatorTime", System.currentTimeMillis());
        return Api.ok(m);
    }

    /** The stock list of the condition as a spreadsheet file (an .xlsx holding one sheet of rows). */
    Reply export(Req r) {
        StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><worksheet><sheetData>");
        sheet.append("<row><c t=\"inlineStr\"><is><t>产品编号</t></is></c><c t=\"inlineStr\"><is><t>产品名称</t></is></c><c t=\"inlineStr\"><is><t>库存</t></is></c></row>");
        for (JsonObject row : stockRows(r.body, r.base)) {
            sheet.append("<row><c t=\"inlineStr\"><is><t>").append(Data.text(row, "pCode")).append("</t></is></c><c t=\"inlineStr\"><is><t>")
                    .append(Data.text(row, "pName")).append("</t></is></c><c><v>").append(num(row, "stock")).append("</v></c></row>");
        }
        sheet.append("</sheetData></worksheet>");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new java.util.zip.ZipEntry("xl/worksheets/sheet1.xml"));
            zip.write(sheet.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", bytes.toByteArray());
    }

    /** Body {condition fields, email}: mails the stock list; refused without a valid address. */
    JsonObject exportMail(Req r) {
        String email = r.str("email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) return Api.fail("3103", "邮箱格式不正确");
        // In this stub no mail is sent: the trimmed address and the number of stock rows the
        // condition matches are only appended to mailed, whereas the back end's endpoint mails the
        // stock list to that address.
        mailed.add(email.trim() + " " + stockRows(r.body, r.base).size());
        return Api.ok(null);
    }

    // ---- transfers ---------------------------------------------------------------------------------------

    /** GET ?pCode=: models [inbound this month, stock]. */
    JsonObject transferInventory(String pCode) {
        JsonObject p = pCode == null ? null : pos.product(pCode);
        if (p == null) return Api.fail("3101", "产品不存在");
        JsonArray models = new JsonArray();
        models.add(num(item(pCode), "inCount"));
        models.add(num(p, "stock"));
        JsonObject o = Api.ok(null);
        o.add("models", models);
        return o;
    }

    /** Body {pCode, toClientNo, quantity, remark}: moves stock to a team store; refused above the stock. */
    JsonObject transfer(Req r, String storeCode, String operator) {
        String pCode = r.str("pCode");
        JsonObject p = pCode == null ? null : pos.product(pCode);
        if (p == null) return Api.fail("3101", "产品不存在");
        boolean known = false;
        JsonObject teams = file.getAsJsonObject("teams");
        if (teams.has(storeCode)) {
            for (JsonElement e : teams.getAsJsonArray(storeCode)) known |= Data.text(e.getAsJsonObject(), "pUid").equals(r.str("toClientNo"));
        }
        if (!known) return Api.fail("3104", "入库专卖店不在本团队内");
        int quantity = (int) r.num("quantity", 0);
        if (quantity < 1) return Api.fail("3105", "调货数量不能小于1件");
        if (quantity > num(p, "stock")) return Api.fail("3106", "调货数量超过当前库存");
        p.addProperty("stock", num(p, "stock") - quantity);
        record(pCode, 3, -quantity, operator);
        JsonObject t = new JsonObject();
        t.addProperty("pCode", pCode);
        t.addProperty("toClientNo", r.str("toClientNo"));
        t.addProperty("quantity", quantity);
        t.addProperty("remark", r.str("remark"));
        transfers.add(t);
        return Api.ok(null);
    }
}
