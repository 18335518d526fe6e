package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubState.array;
import static server.StubState.dec;
import static server.StubState.money;
import static server.StubState.num;
import static server.StubState.pick;
import static server.StubState.str;

/**
 * Stand-in backend (see StubServer): orders — the pool and pushes, grabbing, status moves, prices,
 * charges, tolls, settlement, cancel, reassignment, reports, chat, itinerary, track and location
 * (OrderApi and the order parts of DriveApi/DriveSettingApi).
 *
 * Statuses, in the app's order: 3 in the pool → 4 grabbed (待服务) → 90 going to the pickup → 5 at
 * the pickup → 6 passenger on board → 7 done; a charter of several days goes 6 → 10 (day ended) →
 * 11 (next day started) → 6 until its last day. -1 is cancelled.
 */
class OrderRoutes {

    static final Map<Integer, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put(3, "待抢单");
        NAMES.put(4, "待服务");
        NAMES.put(90, "去接乘客");
        NAMES.put(5, "到达上车点");
        NAMES.put(6, "乘客已上车");
        NAMES.put(10, "今日行程结束");
        NAMES.put(11, "今日行程开始");
        NAMES.put(7, "服务完成");
        NAMES.put(-1, "已取消");
    }

    static int next(JsonObject o) {
        int status = num(o, "status_id");
        switch (status) {
            case 4: return 90;
            case 90: return 5;
            case 5: return 6;
            case 6: return num(o, "day_id") < Math.max(1, num(o, "charter_days")) ? 10 : 7;
            case 10: return 11;
            case 11: return 6;
            default: return -1;
        }
    }

    static boolean isOpen(JsonObject o) {
        int status = num(o, "status_id");
        return status != 3 && status != 7 && status != -1;
    }

    static void register(Map<String, StubDispatcher.Route> routes, StubState s) {

        // ------------------------------------------------------------ pool and grabbing

        routes.put("drive-order-list", r -> {
            s.driver(r.need("uid"));
            List<JsonObject> pool = new ArrayList<>();
            for (JsonObject o : s.orders) {
                String day = str(o, "use_time").substring(0, 10);
                if (num(o, "status_id") != 3) continue;
                if (r.get("start_time") != null && day.compareTo(r.get("start_time").substring(0, 10)) < 0) continue;
                if (r.get("end_time") != null && day.compareTo(r.get("end_time").substring(0, 10)) > 0) continue;
                pool.add(orderBean(o));
            }
            return array(StubState.page(pool, r.num("page", 1), 10));
        });
        routes.put("drive-order-grabbing", r -> {
            JsonObject d = s.driver(r.need("uid"));
            String uid = str(d, "uid");
            JsonObject o = s.order(r.need("order_id"));
            if (num(o, "status_id") != 3) throw new StubState.Fail("订单已被抢");
            if (num(d, "approval_status") != 1) throw new StubState.Fail("账号未审核通过，不能抢单");
            for (JsonObject other : s.orders) {
                if (uid.equals(str(other, "driver_uid")) && isOpen(other) && str(other, "carpool_id") == null) {
                    throw new StubState.Fail("您有进行中的订单，请先完成");
                }
            }
            o.addProperty("driver_uid", uid);
            move(o, 4);
            o.addProperty("day_id", "1");
            // the other drivers it was pushed to learn it is gone
            if (o.has("pushed_to")) {
                for (JsonElement e : o.getAsJsonArray("pushed_to")) {
                    if (e.getAsString().equals(uid)) continue;
                    JsonObject extra = new JsonObject();
                    extra.addProperty("type", "order_robbed");
                    extra.addProperty("order_id", str(o, "order_id"));
                    s.message(e.getAsString(), "订单已被抢", "订单 " + str(o, "order_id") + " 已被其他司机抢走", extra);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("is_details", 1);
            out.addProperty("order_id", str(o, "order_id"));
            out.addProperty("tip", "抢单成功");
            return out;
        });

        // ------------------------------------------------------------ serving

        routes.put("drive-order-info", r -> detail(s, own(s, r)));
        routes.put("drive-carpooling-order-info", r -> {
            JsonObject o = own(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject other : s.orders) {
                if (other == o || (str(o, "carpool_id") != null && str(o, "carpool_id").equals(str(other, "carpool_id"))
                        && str(o, "driver_uid").equals(str(other, "driver_uid")))) {
                    out.add(detail(s, other));
                }
            }
            return out;
        });
        routes.put("drive-order-update", r -> {
            JsonObject o = own(s, r);
            int status = r.num("status", 0);
            if (status != next(o)) throw new StubState.Fail("订单状态已变化，请刷新");
            if (status == 11) o.addProperty("day_id", String.valueOf(num(o, "day_id") + 1));
            move(o, status);
            if (status == 7) o.addProperty("drive_price", money(total(o)));
            JsonObject out = statusBean(o);
            out.addProperty("message", status == 7 ? "服务完成，本单 " + money(total(o)) + " 元" : null);
            return out;
        });
        routes.put("drive-order-driver-cancel", r -> {
            JsonObject o = own(s, r);
            int status = num(o, "status_id");
            if (status != 4 && status != 90) throw new StubState.Fail("当前状态不能取消订单");
            move(o, -1);
            o.addProperty("cancelled_by", "driver");
            return new JsonObject();
        });
        routes.put("drive-order-nav-offset", r -> addTo(s, own(s, r), "nav_offsets", r));
        routes.put("drive-nav-announcement-log", r -> addTo(s, own(s, r), "nav_announcements", r));
        routes.put("drive-update-drive-status", r -> addTo(s, s.order(r.need("order_id")), "drive_status", r));

        // ------------------------------------------------------------ location and track

        routes.put("drive-setting-update-location", r -> {
            JsonObject d = s.driver(r.need("uid"));
            d.add("location", pick(new com.google.gson.Gson().toJsonTree(r.params).getAsJsonObject(), "lon", "lat", "speed", "direction"));
            if (r.get("order_id") != null && r.get("lon") != null) track(s.order(r.get("order_id")), r.get("lon") + "," + r.get("lat"));
            return new JsonObject();
        });
        routes.put("drive-setting-update-track", r -> {
            s.driver(r.need("uid"));
            JsonObject o = s.order(r.need("order_id"));
            String points = r.get("location_new") != null ? r.get("location_new") : r.get("location");
            if (points != null) for (String p : points.split("\\|")) track(o, p);
            return new JsonObject();
        });
        routes.put("drive-order-realtime-price", r -> {
            s.driver(r.need("uid"));
            JsonObject out = new JsonObject();
            out.addProperty("phone_code", money(total(s.order(r.need("order_id")))));
            return out;
        });

        // ------------------------------------------------------------ charges and settlement

        routes.put("drive-order-real-time-amount", r -> {
            JsonObject o = own(s, r);
            JsonObject out = new JsonObject();
            out.addProperty("drive_price", money(base(o)));
            out.add("price_info", priceInfo(o));
            return out;
        });
        routes.put("drive-order-update-real-time-amount", r -> {
            JsonObject o = own(s, r);
            JsonObject extras = new JsonObject();
            for (String key : new String[]{"parking_fee", "toll_charge", "other_fee"}) {
                double v = r.dec(key);
                if (v < 0 || v > 1000) throw new StubState.Fail("费用须在 0 到 1000 元之间");
                extras.addProperty(key, money(v));
            }
            o.add("extras", extras);
            o.addProperty("drive_price", money(total(o)));
            return new JsonObject();
        });
        routes.put("drive-order-chartered-price-rules", r -> {
            JsonObject o = own(s, r);
            JsonObject rule = o.getAsJsonObject("charter_rule");
            if (rule == null) throw new StubState.Fail("计价单位不存在");
            JsonObject out = pick(rule, "free_wait_duration", "over_time_unit", "distance_fee", "time_fee",
                    "toll_charge_max", "parking_fee_max", "time_out_max", "exceed_km_max", "note");
            long overMinutes = Math.max(0, serviceMinutes(o) - num(rule, "included_minutes"));
            double overKm = Math.max(0, km(o) - dec(rule, "included_km"));
            out.addProperty("drive_price", money(base(o)));
            out.addProperty("real_time_out", String.valueOf(overMinutes));
            out.addProperty("real_exceed_km", String.valueOf((long) Math.ceil(overKm)));
            out.addProperty("real_tip", "实际超时 " + overMinutes + " 分钟，超公里 " + (long) Math.ceil(overKm) + " 公里");
            out.addProperty("default_time", String.valueOf(overMinutes));
            out.addProperty("default_distance", String.valueOf((long) Math.ceil(overKm)));
            out.addProperty("default_submit_tip", "已按实际行程填入");
            out.addProperty("prompt", "请与乘客确认附加费");
            if (o.has("surcharge")) {
                out.addProperty("over_bill", str(o.getAsJsonObject("surcharge"), "price"));
                out.addProperty("ali_code_url", str(o.getAsJsonObject("surcharge"), "ali_code_url"));
                out.addProperty("wechat_code_url", str(o.getAsJsonObject("surcharge"), "wechat_code_url"));
            }
            JsonObject route = new JsonObject();
            route.addProperty("title", "包车行程");
            route.add("list", o.has("route_info") ? o.get("route_info") : new JsonArray());
            out.add("routeInfo", route);
            return out;
        });
        routes.put("drive-order-update-chartered-amount", r -> {
            JsonObject o = own(s, r);
            JsonObject rule = o.getAsJsonObject("charter_rule");
            if (rule == null) throw new StubState.Fail("计价单位不存在");
            // fee-bearing rows come as "input,clientResult": the fee is worked out here from the input
            double minutes = first(r.get("time_out"));
            double km = first(r.get("exceed_km"));
            double parking = first(r.get("parking_fee"));
            double toll = first(r.get("toll_charge"));
            if (minutes > dec(rule, "time_out_max") || km > dec(rule, "exceed_km_max")
                    || parking > dec(rule, "parking_fee_max") || toll > dec(rule, "toll_charge_max")) {
                throw new StubState.Fail("附加费超过上限");
            }
            double unit = Math.max(1, dec(rule, "over_time_unit"));
            double price = Math.ceil(Math.max(0, minutes - dec(rule, "free_wait_duration")) / unit) * dec(rule, "time_fee") + km * dec(rule, "distance_fee") + parking + toll;
            String orderId = str(o, "order_id");
            String pay = s.server.apiUrl() + "pay-over-bill?order_id=" + orderId + "&channel=";
            JsonObject out = new JsonObject();
            out.addProperty("price", money(price));
            out.addProperty("wechat_code_url", qr(s, pay + "wechat", orderId + "-wechat.png"));
            out.addProperty("ali_code_url", qr(s, pay + "alipay", orderId + "-alipay.png"));
            out.addProperty("time_out", money(minutes));
            out.addProperty("exceed_km", money(km));
            out.addProperty("parking_fee", money(parking));
            out.addProperty("toll_charge", money(toll));
            out.addProperty("paid", false);
            o.add("surcharge", out);
            o.addProperty("drive_price", money(total(o)));
            return pick(out, "price", "wechat_code_url", "ali_code_url");
        });
        // the passenger's side of the payment codes: paying tells the driver's app
        routes.put("pay-over-bill", r -> {
            JsonObject o = s.order(r.need("order_id"));
            if (!o.has("surcharge")) throw new StubState.Fail("没有待付附加费");
            o.getAsJsonObject("surcharge").addProperty("paid", true);
            o.getAsJsonObject("surcharge").addProperty("channel", r.get("channel"));
            JsonObject extra = new JsonObject();
            extra.addProperty("type", "order_pay_over_bill");
            extra.addProperty("order_id", str(o, "order_id"));
            s.message(str(o, "driver_uid"), "附加费已支付", "乘客已支付附加费 " + str(o.getAsJsonObject("surcharge"), "price") + " 元", extra);
            return new JsonObject();
        });
        routes.put("transfer-amount-info", r -> tollBean(own(s, r)));
        routes.put("update-transfer-amount", r -> {
            JsonObject o = own(s, r);
            double toll = r.dec("road_toll");
            if (toll < 0 || toll > dec(o, "toll_max")) throw new StubState.Fail("高速费不能大于" + str(o, "toll_max") + "元");
            if (r.get("remarks") != null && r.get("remarks").length() > 100) throw new StubState.Fail("备注不能超过100字");
            JsonObject t = new JsonObject();
            t.addProperty("road_toll", money(toll));
            t.addProperty("voucher", r.get("voucher"));
            t.addProperty("remarks", r.get("remarks"));
            t.addProperty("status", 1);
            o.add("toll", t);
            o.addProperty("drive_price", money(total(o)));
            return new JsonObject();
        });
        routes.put("drive-order-settlement", r -> {
            JsonObject o = own(s, r);
            if (num(o, "status_id") != 7) throw new StubState.Fail("订单尚未完成");
            JsonObject out = new JsonObject();
            out.add("info", detail(s, o));
            out.addProperty("time", serviceMinutes(o) + "分钟");
            out.addProperty("km", String.format("%.1f公里", km(o)));
            return out;
        });

        // ------------------------------------------------------------ reassignment

        routes.put("drive-confirmed-amount", r -> reassignmentAmount(own(s, r)));
        routes.put("drive-order-reassignment", r -> {
            JsonObject o = own(s, r);
            if (num(o, "status_id") != 4) throw new StubState.Fail("当前状态不能改派");
            String reason = r.get("reason") != null ? r.get("reason") : r.get("content");
            if (reason != null && reason.length() > 100) throw new StubState.Fail("改派原因不能超过100字");
            String typeId = r.get("type") != null ? r.get("type") : r.get("type_id");
            JsonObject type = s.find("reassignment_types", "id", typeId);
            JsonObject amount = reassignmentAmount(o);
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.newId("R"));
            rec.addProperty("uid", str(o, "driver_uid"));
            rec.addProperty("order_id", str(o, "order_id"));
            rec.add("get_reassignment_type_name", type);
            rec.addProperty("type_name", str(type, "name"));
            rec.addProperty("money", str(amount, "total_cost"));
            rec.addProperty("reason", reason);
            rec.add("expense_details", amount.get("expense_details"));
            rec.addProperty("created_at", StubState.now());
            s.list("reassignments").add(rec);
            // the order goes back to the pool for another driver
            o.remove("driver_uid");
            o.remove("pushed_to");
            move(o, 3);
            return new JsonObject();
        });
        routes.put("drive-reassignment-list", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : s.list("reassignments")) {
                if (uid.equals(str(rec, "uid"))) rows.add(pick(rec, "id", "order_id", "get_reassignment_type_name", "money", "created_at"));
            }
            return array(StubState.page(rows, r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-reassignment-info", r -> {
            JsonObject rec = s.find("reassignments", "id", r.need("reassignment_id"));
            return pick(rec, "order_id", "type_name", "money", "reason", "created_at", "expense_details");
        });

        // ------------------------------------------------------------ reports

        routes.put("drive-order-report", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            if (r.get("order_id") != null) s.order(r.get("order_id"));
            if (r.get("remarks") != null && r.get("remarks").length() > 100) throw new StubState.Fail("报备内容不能超过100字");
            JsonObject rec = s.add("reports", r.params);
            rec.addProperty("uid", uid);
            // report_id here is the report type's id
            String typeId = r.get("report_id");
            for (JsonObject t : s.list("report_types")) if (str(t, "id").equals(typeId)) rec.addProperty("report_type_name", str(t, "name"));
            // 1 pending: the only status OrderReportListActivity offers a revoke for
            rec.addProperty("status", 1);
            rec.addProperty("status_name", "待处理");
            return new JsonObject();
        });
        routes.put("drive-report-list", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : s.list("reports")) {
                if (uid.equals(str(rec, "uid"))) rows.add(pick(rec, "id", "report_type_name", "status", "status_name", "created_at"));
            }
            return array(rows);
        });
        routes.put("drive-report-info", r -> reportDetail(s, s.find("reports", "id", r.need("report_id"))));
        routes.put("drive-report-revoke", r -> {
            JsonObject rec = s.find("reports", "id", r.need("report_id"));
            if (num(rec, "status") != 1) throw new StubState.Fail("报备已处理，无法撤销");
            rec.addProperty("status", 2);
            rec.addProperty("status_name", "已撤销");
            return reportDetail(s, rec);
        });

        // ------------------------------------------------------------ chat

        routes.put("drive-order-im-list", r -> {
            JsonObject o = own(s, r);
            JsonArray chat = chat(o);
            // the driver has now read what the passenger sent
            for (JsonElement e : chat) if (num(e.getAsJsonObject(), "posted_by") == 2) e.getAsJsonObject().addProperty("is_read", 1);
            return chat;
        });
        routes.put("drive-order-im-send", r -> {
            JsonObject o = own(s, r);
            String content = r.need("content");
            // ChatPresenter sends the message bean as JSON, {"text":"..."}
            JsonObject sent = content.startsWith("{") ? com.google.gson.JsonParser.parseString(content).getAsJsonObject() : null;
            if (sent != null && sent.has("text")) content = sent.get("text").getAsString();
            if (content.length() > 100) throw new StubState.Fail("消息不能超过100字");
            JsonObject msg = new JsonObject();
            msg.addProperty("created_at", StubState.now());
            msg.addProperty("is_read", 0);
            msg.addProperty("msgType", 1);
            msg.addProperty("posted_by", 1);
            JsonObject text = new JsonObject();
            text.addProperty("text", content);
            msg.add("msg_content", text);
            chat(o).add(msg);
            return msg;
        });
        routes.put("drive-order-im-start-notice", r -> addTo(s, own(s, r), "im_notices", r));

        // ------------------------------------------------------------ the driver's orders

        routes.put("drive-order-id-list", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.orders) if (uid.equals(str(o, "driver_uid"))) rows.add(orderBean(o));
            return array(StubState.page(rows, r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-carpooling-order-list", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.orders) if (uid.equals(str(o, "driver_uid")) && str(o, "carpool_id") != null && isOpen(o)) rows.add(orderBean(o));
            return array(StubState.page(rows, r.num("page", 1), 10));
        });
        StubDispatcher.Route itinerary = r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            JsonArray days = itinerary(s, uid, r.get("status"));
            return array(StubState.page(toList(days), r.num("page", 1), r.num("limit", 10)));
        };
        routes.put("drive-personal-my-itinerary", itinerary);
        routes.put("drive-activity-order", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            JsonArray out = new JsonArray();
            for (JsonObject o : doneOrders(s, uid)) out.add(orderBean(o));
            return out;
        });
        routes.put("drive-personal-heat-map", r -> {
            s.driver(r.need("uid"));
            JsonArray out = new JsonArray();
            for (JsonObject o : s.orders) {
                if (num(o, "status_id") != 3) continue;
                out.add(pick(o.getAsJsonObject("start_info"), "latitude", "longitude"));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The request's order, which must be this driver's. */
    static JsonObject own(StubState s, StubDispatcher.Req r) throws StubState.Fail {
        JsonObject d = s.driver(r.need("uid"));
        JsonObject o = s.order(r.need("order_id"));
        if (!str(d, "uid").equals(str(o, "driver_uid"))) throw new StubState.Fail("订单失效");
        return o;
    }

    static void move(JsonObject o, int status) {
        o.addProperty("status_id", status);
        if (!o.has("times")) o.add("times", new JsonObject());
        o.getAsJsonObject("times").addProperty(String.valueOf(status), System.currentTimeMillis());
        o.addProperty("updated_at", StubState.now());
    }

    static JsonObject addTo(StubState s, JsonObject o, String kind, StubDispatcher.Req r) {
        JsonObject rec = s.add(kind, r.params);
        rec.addProperty("order_id", str(o, "order_id"));
        return new JsonObject();
    }

    static JsonArray chat(JsonObject o) {
        if (!o.has("chat")) o.add("chat", new JsonArray());
        return o.getAsJsonArray("chat");
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> doneOrders(StubState s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.orders) if (uid.equals(str(o, "driver_uid")) && num(o, "status_id") == 7) out.add(o);
        return out;
    }

    /** The driver's orders grouped by day; status "open", a list of ids like "90,5,6", or null for all. */
    static JsonArray itinerary(StubState s, String uid, String status) {
        List<String> wanted = status == null || status.equals("open") ? null : Arrays.asList(status.split(","));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject o : s.orders) {
            if (!uid.equals(str(o, "driver_uid"))) continue;
            if (wanted != null ? !wanted.contains(str(o, "status_id")) : status != null && !isOpen(o)) continue;
            days.computeIfAbsent(str(o, "use_time").substring(0, 10), k -> new JsonArray()).add(orderBean(o));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("date", e.getKey());
            day.add("list", e.getValue());
            out.add(day);
        }
        return out;
    }

    static void track(JsonObject o, String point) {
        String[] lonLat = point.split(",");
        if (lonLat.length < 2) return;
        JsonArray track = o.has("track") ? o.getAsJsonArray("track") : new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("lon", Double.parseDouble(lonLat[0]));
        p.addProperty("lat", Double.parseDouble(lonLat[1]));
        p.addProperty("status", num(o, "status_id"));
        track.add(p);
        o.add("track", track);
    }

    /** Kilometres driven with the passenger (status 6), from the track the app uploaded. */
    static double km(JsonObject o) {
        double km = 0;
        JsonObject last = null;
        if (o.has("track")) {
            for (JsonElement e : o.getAsJsonArray("track")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "status") != 6) {
                    last = null;
                    continue;
                }
                if (last != null) km += distanceKm(dec(last, "lat"), dec(last, "lon"), dec(p, "lat"), dec(p, "lon"));
                last = p;
            }
        }
        return km;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Minutes from the passenger boarding (first 6) to completion, or to now while under way. */
    static long serviceMinutes(JsonObject o) {
        JsonObject times = o.getAsJsonObject("times");
        if (times == null || !times.has("6")) return 0;
        long end = times.has("7") ? times.get("7").getAsLong() : System.currentTimeMillis();
        return Math.max(0, (end - times.get("6").getAsLong()) / 60000);
    }

    /** The fare before extras: metered for a real-time order, otherwise the agreed price. */
    static double base(JsonObject o) {
        JsonObject rule = o.getAsJsonObject("price_rule");
        if (!"real_time".equals(str(o, "pricing_type")) || rule == null) return dec(o, "fixed_price");
        return dec(rule, "start_price") + dec(rule, "per_km") * km(o) + dec(rule, "per_minute") * serviceMinutes(o);
    }

    static double total(JsonObject o) {
        double total = base(o);
        if (o.has("extras")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("extras").entrySet()) total += e.getValue().getAsDouble();
        if (o.has("toll")) total += dec(o.getAsJsonObject("toll"), "road_toll");
        if (o.has("surcharge")) total += dec(o.getAsJsonObject("surcharge"), "price");
        return total;
    }

    static double first(String value) {
        if (value == null || value.isEmpty()) return 0;
        try {
            return Double.parseDouble(value.split(",")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject item(String title, double price) {
        JsonObject i = new JsonObject();
        i.addProperty("mode", 1);
        i.addProperty("status", 1);
        i.addProperty("title", title);
        i.addProperty("unit", "元");
        i.addProperty("price", money(price));
        return i;
    }

    /** The fare's breakdown, as OrderPriceInfoBean groups. */
    static JsonArray priceInfo(JsonObject o) {
        JsonArray list = new JsonArray();
        JsonObject rule = o.getAsJsonObject("price_rule");
        if ("real_time".equals(str(o, "pricing_type")) && rule != null) {
            // before the trip the seed's estimated distance is shown
            int status = num(o, "status_id");
            double km = status == 3 || status == 4 ? dec(o, "km") : km(o);
            list.add(item("起步价", dec(rule, "start_price")));
            list.add(item(String.format("里程费(%.1f公里)", km), dec(rule, "per_km") * km));
            list.add(item("时长费(" + serviceMinutes(o) + "分钟)", dec(rule, "per_minute") * serviceMinutes(o)));
        } else {
            list.add(item("一口价", dec(o, "fixed_price")));
        }
        String[][] extraNames = {{"parking_fee", "停车费"}, {"toll_charge", "路桥费"}, {"other_fee", "其他费用"}};
        if (o.has("extras")) for (String[] n : extraNames) list.add(item(n[1], dec(o.getAsJsonObject("extras"), n[0])));
        if (o.has("toll")) list.add(item("高速费", dec(o.getAsJsonObject("toll"), "road_toll")));
        if (o.has("surcharge")) list.add(item("包车附加费", dec(o.getAsJsonObject("surcharge"), "price")));
        double sum = 0;
        for (JsonElement e : list) sum += dec(e.getAsJsonObject(), "price");
        JsonObject group = new JsonObject();
        group.addProperty("title", "费用明细");
        group.addProperty("subTitle", "合计 " + money(sum) + " 元");
        group.add("list", list);
        JsonArray out = new JsonArray();
        out.add(group);
        return out;
    }

    static JsonObject statusBean(JsonObject o) {
        int status = num(o, "status_id");
        JsonObject out = new JsonObject();
        out.addProperty("status_id", status);
        out.addProperty("status_name", NAMES.get(status));
        out.addProperty("next_status_id", next(o));
        out.addProperty("next_status_name", next(o) == -1 ? null : NAMES.get(next(o)));
        out.addProperty("day_id", str(o, "day_id"));
        out.addProperty("prompt", status == 6 ? "请提醒乘客系好安全带" : null);
        return out;
    }

    static JsonObject menuInfo(JsonObject o) {
        int status = num(o, "status_id");
        JsonObject menu = new JsonObject();
        menu.addProperty("reassignment", status == 4 ? 1 : 0);
        // 1 metered fare, 2 toll entry, 3 charter charges, 0 straight to settlement
        String pricing = str(o, "pricing_type");
        menu.addProperty("alert_fee", "real_time".equals(pricing) ? 1 : "transfer".equals(pricing) ? 2 : "charter".equals(pricing) ? 3 : 0);
        menu.addProperty("cancel", status == 4 || status == 90 ? 1 : 0);
        menu.addProperty("report", str(o, "driver_uid") != null ? 1 : 0);
        return menu;
    }

    static JsonObject orderInfo(JsonObject o) {
        JsonObject info = pick(o, "order_id", "order_type", "order_type_name", "car_type", "car_type_name", "charter_days",
                "pricing_type", "use_time", "number", "platform", "day_id", "carriage", "coupon", "order_desc",
                "oth_order_id", "flight_info", "sys_expect_book_time");
        int status = num(o, "status_id");
        JsonObject start = o.getAsJsonObject("start_info");
        JsonObject end = o.getAsJsonObject("end_info");
        info.addProperty("start_poi", str(start, "poi") != null ? str(start, "poi") : str(start, "address"));
        info.addProperty("start_add", str(start, "address"));
        info.addProperty("end_poi", str(end, "poi") != null ? str(end, "poi") : str(end, "address"));
        info.addProperty("end_add", str(end, "address"));
        info.addProperty("drive_price", money(status == 3 || status == 4 ? estimate(o) : total(o)));
        info.addProperty("km", str(o, "km"));
        info.addProperty("time", str(o, "minutes")); // the trip's planned minutes
        info.addProperty("status_id", status);
        info.addProperty("status_name", NAMES.get(status));
        info.addProperty("next_status_id", next(o));
        info.addProperty("to_pay", o.has("surcharge") && !o.getAsJsonObject("surcharge").get("paid").getAsBoolean() ? 1 : 0);
        if (status == 6 || status == 7) info.addProperty("traveled_info", String.format("已行驶 %.1f 公里，%d 分钟", km(o), serviceMinutes(o)));
        return info;
    }

    /** The price shown before the trip: for a metered order, the seed's estimated km at the rule. */
    static double estimate(JsonObject o) {
        JsonObject rule = o.getAsJsonObject("price_rule");
        if (!"real_time".equals(str(o, "pricing_type")) || rule == null) return dec(o, "fixed_price");
        return dec(rule, "start_price") + dec(rule, "per_km") * dec(o, "km");
    }

    /** An order as OrderBean (lists and pushes). */
    static JsonObject orderBean(JsonObject o) {
        JsonObject bean = pick(o, "start_info", "end_info", "label_info", "route_info", "route", "is_free_commission");
        bean.addProperty("date", str(o, "use_time").substring(0, 10));
        bean.add("order_info", orderInfo(o));
        bean.add("menu_info", menuInfo(o));
        bean.add("price_info", priceInfo(o).get(0).getAsJsonObject().get("list"));
        return bean;
    }

    /** An order as OrderDetailBean. */
    static JsonObject detail(StubState s, JsonObject o) {
        JsonObject bean = pick(o, "start_info", "end_info", "label_info", "route_info", "route", "waypoint_list",
                "is_free_commission", "service_rules", "is_show_phone_tail_number", "is_update_destination");
        bean.add("order_info", orderInfo(o));
        bean.add("menu_info", menuInfo(o));
        bean.add("price_info", priceInfo(o));
        JsonObject passenger = o.getAsJsonObject("passenger_info").deepCopy();
        String phone = str(passenger, "phone");
        if (phone != null && num(o, "is_show_phone_tail_number") == 1) passenger.addProperty("phone_tail", phone.substring(phone.length() - 4));
        bean.add("passenger_info", passenger);
        bean.addProperty("enabled", isOpen(o));
        bean.addProperty("show_new_navigation", 0);
        bean.addProperty("im_refresh_time", num(s.config, "im_refresh_time"));
        bean.addProperty("is_realtime_pricing", "real_time".equals(str(o, "pricing_type")) ? 1 : 0);
        bean.addProperty("init_price", money(estimate(o)));
        bean.addProperty("is_navigation", 1);
        JsonObject end = o.getAsJsonObject("end_info");
        JsonObject driverAt = null;
        for (JsonObject d : s.drivers) if (str(d, "uid").equals(str(o, "driver_uid"))) driverAt = d.getAsJsonObject("location");
        bean.addProperty("remaining_distance", driverAt == null ? 0 : (int) (1000 * distanceKm(dec(driverAt, "lat"), dec(driverAt, "lon"),
                dec(end, "latitude"), dec(end, "longitude"))));
        return bean;
    }

    static JsonObject tollBean(JsonObject o) {
        JsonObject t = o.has("toll") ? o.getAsJsonObject("toll") : new JsonObject();
        boolean transfer = "transfer".equals(str(o, "pricing_type"));
        JsonObject out = pick(t, "road_toll", "voucher", "remarks");
        out.addProperty("title", "高速费");
        out.addProperty("status", num(t, "status"));
        out.addProperty("status_name", num(t, "status") == 1 ? "已提交" : "待填写");
        out.addProperty("max_price", str(o, "toll_max"));
        out.addProperty("enter", transfer ? 1 : 0);
        // 2: nothing more can be entered (already submitted)
        out.addProperty("disable", num(t, "status") == 1 ? 2 : transfer ? 1 : 2);
        return out;
    }

    /** What reassigning costs: a share of the fare, more when the pickup is near. */
    static JsonObject reassignmentAmount(JsonObject o) {
        double basics = Math.max(5, estimate(o) * 0.1);
        JsonArray others = new JsonArray();
        double other = 0;
        long hours = Duration.between(LocalDateTime.now(), LocalDateTime.parse(str(o, "use_time"), StubState.TIME)).toHours();
        if (hours < 2) {
            other = 20;
            JsonObject late = new JsonObject();
            late.addProperty("cost_explain", "距用车时间不足2小时");
            late.addProperty("time_cost", money(other));
            others.add(late);
        }
        JsonObject expense = new JsonObject();
        expense.addProperty("expense_details_id", "E" + str(o, "order_id"));
        expense.addProperty("basics_cost", money(basics));
        expense.add("other_cost", others);
        JsonObject out = new JsonObject();
        out.addProperty("total_cost", money(basics + other));
        out.add("expense_details", expense);
        return out;
    }

    static JsonObject reportDetail(StubState s, JsonObject rec) throws StubState.Fail {
        JsonObject out = pick(rec, "id", "report_type_name", "status", "status_name", "remarks", "created_at", "front_url", "call_url", "image_list", "report_info");
        if (str(rec, "order_id") != null) out.add("order_info", orderInfo(s.order(str(rec, "order_id"))));
        return out;
    }

    /** A QR code image of the text, kept as an upload; returns its URL. */
    static String qr(StubState s, String text, String name) throws StubState.Fail {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            StubDispatcher.Upload upload = new StubDispatcher.Upload();
            upload.filename = name;
            upload.type = "image/png";
            upload.bytes = png.toByteArray();
            return s.storeFile(upload);
        } catch (WriterException | IOException e) {
            throw new StubState.Fail("收款码生成失败");
        }
    }
}
