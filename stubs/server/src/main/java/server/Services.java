// Stand-in for the app's back end: the member-service paths (member coupons and lottery prizes, invitation
// campaigns and their enrolments) over resources/standin/services.json.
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
import java.util.ArrayList;
import java.util.List;

final class Services {
    private final JsonObject file;
    /** The filter-cartridge reminders, with what the app added or deleted. */
    private final List<JsonObject> reminders = new ArrayList<>();
    private final JsonArray members;
    private int nextReminder = 1;

    Services() {
        try (InputStream in = Services.class.getResourceAsStream("/standin/services.json")) {
            if (in == null) throw new IOException("missing data file standin/services.json");
            file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long day = 24L * 3600 * 1000, today = System.currentTimeMillis() / day * day;
        for (JsonObject r : rows("reminders")) {
            r.addProperty("installDate", today - r.get("installDaysAgo").getAsLong() * day);
            reminders.add(r);
        }
        try (InputStream in = Services.class.getResourceAsStream("/standin/members.json")) {
            if (in == null) throw new IOException("missing data file standin/members.json");
            members = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("members");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int page(Req r, String name, int fallback) {
        JsonObject p = r.obj("pagingQuery");
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? fallback : Math.max(1, e.getAsInt());
    }

    // ---- member coupons and prizes ------------------------------------------------------------------

    /** Body {memberId}: model {useCount, unUseAndExpireCount, canUseCount} of that member's coupons. */
    JsonObject couponCount(Req r) {
        String member = r.str("memberId");
        int used = 0, expired = 0, usable = 0;
        for (JsonObject c : rows("coupons")) {
            if (!String.valueOf(c.get("memberId").getAsInt()).equals(member)) continue;
            switch (text(c, "status")) {
                case "used": used++; break;
                case "expired": expired++; break;
                default: usable++;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("useCount", String.valueOf(used));
        m.addProperty("unUseAndExpireCount", String.valueOf(expired));
        m.addProperty("canUseCount", String.valueOf(usable));
        return Api.ok(m);
    }

    /** Body {condition {memberId}, pagingQuery}: the member's usable coupons. */
    JsonObject availableCoupons(Req r) {
        return Api.okList(usableCoupons(text(r.obj("condition"), "memberId")), page(r, "pageIndex", 1), page(r, "pageSize", 20));
    }

    /** The member's usable coupons (the member detail counts them). */
    List<JsonObject> usableCoupons(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("coupons")) {
            if (String.valueOf(c.get("memberId").getAsInt()).equals(member) && "canUse".equals(text(c, "status"))) out.add(c);
        }
        return out;
    }

    /** Body {condition {memberId}, pagingQuery}: the member's lottery prizes, newest first. */
    JsonObject prizes(Req r) {
        List<JsonObject> out = prizesOf(text(r.obj("condition"), "memberId"));
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return Api.okList(out, page(r, "pageIndex", 1), page(r, "pageSize", 20));
    }

    /** The member's lottery prizes (the member detail counts them). */
    List<JsonObject> prizesOf(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("prizes")) {
            if (String.valueOf(p.get("memberId").getAsInt()).equals(member)) out.add(p);
        }
        return out;
    }

    /** Body {condition {id, memberId}}: the coupons of prize id, when it is that member's. */
    JsonObject prizeGroup(Req r) {
        JsonObject c = r.obj("condition");
        String id = text(c, "id"), member = text(c, "memberId");
        boolean own = false;
        for (JsonObject p : rows("prizes")) {
            own |= String.valueOf(p.get("id").getAsInt()).equals(id) && String.valueOf(p.get("memberId").getAsInt()).equals(member);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows("prizeGroups")) {
            if (own && String.valueOf(g.get("prizeId").getAsInt()).equals(id)) out.add(g);
        }
        return Api.okList(out, page(r, "pageIndex", 1), page(r, "pageSize", 20));
    }

    // ---- invitation campaigns -----------------------------------------------------------------------

    /** ?storeCode=: that store's campaigns with the number enrolled. */
    JsonObject campaigns(Req r) {
        String store = r.str("storeCode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("campaigns")) {
            if (!c.get("storeCode").getAsString().equals(store)) continue;
            int n = 0;
            for (JsonObject e : rows("enrolments")) if (text(e, "campaignId").equals(text(c, "id"))) n++;
            c.addProperty("enrollNum", String.valueOf(n));
            out.add(c);
        }
        return Api.okList(out);
    }

    /** front/pos/prom/new/getEnroll/{campaign id}: who enrolled, when the campaign is the store's. */
    JsonObject enrolments(String campaignId, String storeCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows("enrolments")) {
            if (text(e, "campaignId").equals(campaignId) && text(e, "storeCode").equals(storeCode)) out.add(e);
        }
        return Api.okList(out);
    }

    /** front/pos/prom/new/enrollInfo/{enrolment id}: one enrolment of the store. */
    JsonObject enrolment(String id, String storeCode) {
        for (JsonObject e : rows("enrolments")) {
            if (String.valueOf(e.get("id").getAsLong()).equals(id) && text(e, "storeCode").equals(storeCode)) return Api.ok(e);
        }
        return Api.fail("404", "报名信息不存在");
    }

    /** Body {condition {mobile, storeCode}, pagingQuery}: a member's enrolments at the store. */
    JsonObject memberEnrolments(Req r) {
        JsonObject c = r.obj("condition");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows("enrolments")) {
            if (text(e, "mobile").equals(text(c, "mobile")) && text(e, "storeCode").equals(text(c, "storeCode"))) out.add(e);
        }
        return Api.okList(out, page(r, "pageIndex", 1), page(r, "pageSize", 10));
    }

    // ---- filter-cartridge reminders -----------------------------------------------------------------

    private static final int[] REMINDER_DAYS = {0, 7, 30, 182, 365};

    /**
     * ?page&size[&searchTimeFlag][&memberMobile]: the store's reminders, newest install first; flag 1..4 keeps those
     * installed within the last 7 days, month, half year or year; the mobile is matched as a part.
     */
    JsonObject reminders(Req r, String storeCode) {
        String flag = r.str("searchTimeFlag"), mobile = r.str("memberMobile");
        long since = flag == null ? Long.MIN_VALUE
                : System.currentTimeMillis() - REMINDER_DAYS[Integer.parseInt(flag)] * 24L * 3600 * 1000;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : reminders) {
            if (!storeCode.equals(text(m, "storeCode")) || m.get("installDate").getAsLong() < since) continue;
            if (mobile != null && !text(m, "memberMobile").contains(mobile)) continue;
            out.add(m);
        }
        out.sort((a, b) -> Long.compare(b.get("installDate").getAsLong(), a.get("installDate").getAsLong()));
        return Api.okList(out, (int) r.num("page", 1), (int) r.num("size", 20));
    }

    /** ?mobile=: the store's member with that mobile (model {memberId, memberName}); no model when none. */
    JsonObject memberByMobile(Req r, String storeCode) {
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            if (storeCode.equals(text(m, "storeCode")) && text(m, "mobile").equals(r.str("mobile"))) {
                JsonObject model = new JsonObject();
                model.addProperty("memberId", m.get("memberId").getAsString());
                model.addProperty("memberName", text(m, "name"));
                model.addProperty("memberMobile", text(m, "mobile"));
                return Api.ok(model);
            }
        }
        return Api.ok(null);
    }

    /** Body ModelDTO: a new reminder of the store (mobile of 11 digits, name and install date needed). */
    JsonObject addReminder(Req r, String storeCode) {
        JsonObject b = r.body;
        String mobile = text(b, "memberMobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return Api.fail("400", "手机号格式不对");
        if (text(b, "memberName") == null || !b.has("installDate")) return Api.fail("400", "请填写姓名和安装日期");
        JsonObject m = b.deepCopy();
        m.addProperty("id", "app" + nextReminder++);
        m.addProperty("storeCode", storeCode);
        m.addProperty("sourceFlag", 2);
        reminders.add(m);
        return Api.ok(null);
    }

    /** Body ModelDTO {id}: deletes the store's reminder when it was entered in the app (sourceFlag 2). */
    JsonObject deleteReminder(Req r, String storeCode) {
        for (JsonObject m : reminders) {
            if (!text(m, "id").equals(r.str("id")) || !storeCode.equals(text(m, "storeCode"))) continue;
            if (m.get("sourceFlag").getAsInt() != 2) return Api.fail("400", "该提醒不能删除");
            reminders.remove(m);
            return Api.ok(null);
        }
        return Api.fail("404", "提醒不存在");
    }

    // ---- reward plan 2020, suit purchase / sale quotas ------------------------------------------------

    /** The reward types (chips); a store keeper can't search other stores. */
    JsonObject rewardTypes() {
        JsonObject m = new JsonObject();
        m.addProperty("canSearch", false);
        m.add("rewardList", file.getAsJsonArray("rewardTypes").deepCopy());
        return Api.ok(m);
    }

    /**
     * Body {organNo, rewardType, year, month}: the plan cards of the store (organNo, else the session's) and reward
     * type, of the quarter the month falls in, else of the latest quarter.
     */
    JsonObject rewardPlans(Req r, String storeCode) {
        String store = r.str("organNo") != null ? r.str("organNo") : storeCode;
        String type = r.str("rewardType"), month = r.str("month");
        int quarter = month == null ? 0 : (Integer.parseInt(month) + 2) / 3;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("plans")) {
            if (!store.equals(text(p, "storeCode")) || (type != null && !type.equals(text(p, "kpiName")))) continue;
            if (quarter != 0 && p.get("quarter").getAsInt() != quarter) continue;
            if (quarter == 0 && !out.isEmpty() && out.get(0).get("quarter").getAsInt() > p.get("quarter").getAsInt()) continue;
            if (quarter == 0 && !out.isEmpty() && out.get(0).get("quarter").getAsInt() < p.get("quarter").getAsInt()) out.clear();
            out.add(p);
        }
        return Api.okList(out);
    }

    /** Body {rewardType}: the rules page of that reward type (as an absolute address). */
    JsonObject rewardRules(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows("rules")) {
            if (!text(e, "rewardType").equals(r.str("rewardType"))) continue;
            JsonObject rule = e.deepCopy();
            rule.addProperty("url", r.base + text(rule, "url"));
            out.add(rule);
        }
        return Api.okList(out);
    }

    /**
     * Body {organSearch, quarter}: the suits' purchase and sale against target of the store (organSearch, else the
     * session's) in this year's quarter (0: the whole year; absent: the latest quarter with figures); extra {year, quarter, updateTime}.
     */
    JsonObject suits(Req r, String storeCode) {
        String store = r.str("organSearch") != null ? r.str("organSearch") : storeCode;
        int quarter = (int) r.num("quarter", 0), year = 0;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject s : rows("suits")) {
            if (!store.equals(text(s, "organNo"))) continue;
            mine.add(s);
            year = Math.max(year, s.get("year").getAsInt());
            if (r.str("quarter") == null) quarter = Math.max(quarter, s.get("quarter").getAsInt());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : mine) {
            if (s.get("year").getAsInt() != year || (quarter != 0 && s.get("quarter").getAsInt() != quarter)) continue;
            JsonObject same = null;
            for (JsonObject o : out) if (text(o, "itemName").equals(text(s, "itemName"))) same = o;
            if (same == null) {
                out.add(s.deepCopy());
                continue;
            }
            // quarter 0: the year's figures, summed over its quarters
            for (String n : new String[] {"qtyP", "qtyS", "tarQty"}) same.addProperty(n, same.get(n).getAsInt() + s.get(n).getAsInt());
            same.addProperty("archive", same.get("qtyP").getAsInt() >= same.get("tarQty").getAsInt() ? "已达标" : "未达标");
        }
        JsonObject reply = Api.okList(out);
        JsonObject extra = new JsonObject();
        extra.addProperty("year", year);
        extra.addProperty("quarter", quarter);
        extra.addProperty("updateTime", System.currentTimeMillis());
        reply.add("extra", extra);
        return reply;
    }

    // ---- benefit coins and exclusive coupons ----------------------------------------------------------

    /** ?pageNo&pageSize&status: the store's coin records, newest first; status 1 keeps those spent on billing. */
    JsonObject coinRecords(Req r, String storeCode) {
        boolean billing = "1".equals(r.str("status"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("coinRecords")) {
            if (storeCode.equals(text(c, "storeCode")) && (!billing || c.get("isBilling").getAsInt() == 1)) out.add(c);
        }
        out.sort((a, b) -> Long.compare(b.get("usedTime").getAsLong(), a.get("usedTime").getAsLong()));
        return Api.okList(out, (int) r.num("pageNo", 1), (int) r.num("pageSize", 10));
    }

    /** ?page&size&statue: the store's exclusive coupons its members used, newest first. */
    JsonObject usedCoupons(Req r, String storeCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("usedCoupons")) if (storeCode.equals(text(c, "storeCode"))) out.add(c);
        out.sort((a, b) -> Long.compare(b.get("usedTime").getAsLong(), a.get("usedTime").getAsLong()));
        return Api.okList(out, (int) r.num("page", 1), (int) r.num("size", 10));
    }

    // ---- gift shipments ---------------------------------------------------------------------------------

    /** ?memberId&pageNo&pageSize: the gifts sent to the member, newest first, as pageInfo {list}. */
    JsonObject giftOrders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows("giftOrders")) if (g.get("memberId").getAsString().equals(r.str("memberId"))) out.add(g);
        out.sort((a, b) -> Long.compare(b.get("requestTime").getAsLong(), a.get("requestTime").getAsLong()));
        JsonObject reply = Api.okList(out, (int) r.num("pageNo", 1), (int) r.num("pageSize", 10));
        reply.getAsJsonObject("pageInfo").add("list", reply.remove("models"));
        return reply;
    }
}
