/*
 * Fills the dispatcher's route map with the driver-account routes. Each lambda reads the request's
 * string params and reads or changes the shared in-memory StubState, where settings, devices and
 * registration live as JsonObjects on the driver. It then returns the response data or null, or
 * throws StubState.Fail with the message the app shows. Set-password and reset-password each
 * consume one entry of s.verifiedPhones, so a second call needs a fresh verification.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubState.array;
import static server.StubState.num;
import static server.StubState.pick;
import static server.StubState.str;

/**
 * Stand-in backend (see StubServer): the driver's account by phone — login by password or SMS
 * code, devices, passwords, phone change, approval and registration, settings, home and personal
 * centre (LoginApi, RegisterApi, DriveSettingApi and the personal parts of DriveApi/CommonApi).
 */
class DriverRoutes {

    static void register(Map<String, StubDispatcher.Route> routes, StubState s) {

        // ------------------------------------------------------------ login

        routes.put("drive-login", r -> {
            JsonObject d = s.driverByPhone(r.need("phone"));
            JsonObject out = new JsonObject();
            out.addProperty("way", d != null && str(d, "password") != null ? "password" : "code");
            out.addProperty("status", d != null && num(d, "approval_status") == 1);
            return out;
        });
        routes.put("drive-login-send-code", r -> {
            String phone = r.need("phone");
            // status 1: code for a password reset, which needs a known phone
            if (r.num("status", 0) == 1 && s.driverByPhone(phone) == null) throw new StubState.Fail("该手机号未注册");
            s.issueCode(phone);
            return new JsonObject();
        });
        routes.put("drive-login-verify-code", r -> {
            if (!s.checkCode(r.need("phone"), r.get("phone_code"))) throw new StubState.Fail("验证码错误");
            return null;
        });
        routes.put("drive-registration-set-password", r -> {
            String phone = r.need("phone");
            if (!s.verifiedPhones.remove(phone)) throw new StubState.Fail("请先验证手机号");
            JsonObject d = s.driverByPhone(phone);
            if (d == null) {
                // a new phone registers here; its registration then waits for approval
                d = new JsonObject();
                d.addProperty("uid", s.newId(""));
                d.addProperty("phone", phone);
                d.addProperty("approval_status", 0);
                d.addProperty("status_desc", "待提交注册资料");
                s.drivers.add(d);
            }
            d.addProperty("password", r.need("password"));
            return null;
        });
        routes.put("drive-login-verify-password", r -> {
            String phone = r.need("phone");
            String password = r.need("password");
            JsonObject d = s.driverByPhone(phone);
            // a phone change sends the SMS code in the password field
            if (s.checkCode(phone, password)) {
                if (d == null) return null;
            } else if (d == null || !password.equals(str(d, "password"))) {
                throw new StubState.Fail("手机号或密码错误");
            }
            String device = r.get("device_id");
            JsonArray devices = devices(d);
            JsonObject out = new JsonObject();
            out.addProperty("status", num(d, "approval_status") == 1);
            out.addProperty("is_common_equip", device == null || !devices.toString().contains("\"" + device + "\""));
            out.addProperty("is_white", num(d, "is_white"));
            out.addProperty("device_info_id", s.newId("dev"));
            JsonObject info = new JsonObject();
            info.addProperty("uid", str(d, "uid"));
            info.addProperty("id", s.newId("token-"));
            if (!d.has("tokens")) d.add("tokens", new JsonArray());
            d.getAsJsonArray("tokens").add(str(info, "id"));
            out.add("info", info);
            return out;
        });
        routes.put("drive-login-save-device", r -> {
            JsonObject d = s.driver(r.need("uid"));
            String device = r.need("device_id");
            JsonArray devices = devices(d);
            JsonArray updated = new JsonArray();
            // When is_default is "1" the device goes first; otherwise it goes last. Any earlier
            // copy is dropped, so [a, b] with b as default becomes [b, a].
            if ("1".equals(r.get("is_default"))) updated.add(device);
            for (JsonElement e : devices) if (!e.getAsString().equals(device)) updated.add(e);
            if (!"1".equals(r.get("is_default"))) updated.add(device);
            d.add("devices", updated);
            d.add("device_info", pick(new com.google.gson.Gson().toJsonTree(r.params).getAsJsonObject(),
                    "device_info_id", "phone_factory", "phone_brand", "phone_model"));
            return new JsonObject();
        });
        routes.put("drive-personal-update-password", r -> {
            JsonObject d = s.driver(r.need("uid"));
            if (!r.need("password").equals(str(d, "password"))) throw new StubState.Fail("原密码错误");
            d.addProperty("password", r.need("password_new"));
            return loginBean(d);
        });
        routes.put("drive-login-reset-password", r -> {
            String phone = r.need("phone");
            JsonObject d = s.driverByPhone(phone);
            if (d == null) throw new StubState.Fail("该手机号未注册");
            if (!s.verifiedPhones.remove(phone)) throw new StubState.Fail("请先验证手机号");
            d.addProperty("password", r.need("new_password"));
            return null;
        });
        routes.put("drive-personal-phone", r -> {
            JsonObject d = s.driver(r.need("uid"));
            String phone = str(d, "phone");
            JsonObject out = new JsonObject();
            out.addProperty("title", phone.substring(0, 3) + "****" + phone.substring(7));
            out.addProperty("describe", "更换后请使用新手机号登录");
            out.addProperty("is_change", true);
            return out;
        });
        routes.put("drive-personal-update-phone", r -> {
            JsonObject d = s.driver(r.need("uid"));
            String phone = r.need("phone");
            if (s.driverByPhone(phone) != null) throw new StubState.Fail("该手机号已被使用");
            // the app sends this right after its password check (ChangePhone step 1), with no code for the new phone
            d.addProperty("phone", phone);
            return loginBean(d);
        });
        routes.put("drive-setting-cancel-account", r -> {
            JsonObject d = s.driver(r.need("uid"));
            for (JsonObject o : s.orders) {
                if (str(d, "uid").equals(str(o, "driver_uid")) && OrderRoutes.isOpen(o)) throw new StubState.Fail("有未完成的订单，无法注销");
            }
            s.drivers.remove(d);
            return new JsonObject();
        });

        // ------------------------------------------------------------ approval and registration

        routes.put("approval-status-query", r -> {
            JsonObject d = s.driverByPhone(r.need("phone"));
            JsonObject out = new JsonObject();
            out.addProperty("status", d == null ? 0 : num(d, "approval_status"));
            out.addProperty("status_desc", d == null ? "未注册" : str(d, "status_desc"));
            return out;
        });
        routes.put("drive-registration-index", r -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject p : s.list("problems")) if (str(p, "parent") == null) top.add(p);
            return array(top);
        });
        routes.put("registration-info", r -> {
            JsonObject item = s.find("problems", "id", r.need("id"));
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject p : s.list("problems")) if (r.get("id").equals(str(p, "parent"))) children.add(p);
            JsonObject out = new JsonObject();
            out.addProperty("img", str(item, "img"));
            out.add("info", array(children));
            return out;
        });
        routes.put("standby-info", r -> registration(s, byPhone(s, r), r.get("type")));
        routes.put("standby-reginfo", r -> registration(s, byPhone(s, r), null));
        routes.put("drive-info", r -> registration(s, s.driver(r.need("uid")), r.get("type")));
        routes.put("drive-change-get-info", r -> registration(s, s.driver(r.need("uid")), r.get("type")));
        StubDispatcher.Route standbyUpdate = r -> {
            JsonObject d = byPhone(s, r);
            store(d, r);
            d.addProperty("approval_status", 2);
            d.addProperty("status_desc", "资料审核中");
            return null;
        };
        routes.put("standby-update-info", standbyUpdate);
        routes.put("standby-update-reginfo", standbyUpdate);
        routes.put("drive-update-info", r -> {
            store(s.driver(r.need("uid")), r);
            return null;
        });
        routes.put("drive-change-update-info", r -> {
            JsonObject d = s.driver(r.need("uid"));
            store(d, r);
            // a vehicle change is shown in the personal centre until it is approved
            JsonObject car = new JsonObject();
            for (String key : new String[]{"car_number", "car_color", "car_comment_name", "car_type_name"}) {
                car.addProperty(key, r.get(key) != null ? r.get(key) : str(d, key));
            }
            d.add("change_car_info", car);
            return null;
        });
        routes.put("common-team-city", r -> {
            JsonObject invitation = s.find("invitations", "invitation_code", r.need("invitation_code"));
            return pick(invitation, "city", "team");
        });
        routes.put("team-registration-store", r -> {
            JsonObject o = s.add("team_registrations", r.params);
            JsonObject out = pick(o, "id");
            out.addProperty("title", "提交成功，请等待队长审核");
            return out;
        });
        routes.put("standby-travel-permit", r -> {
            // no recogniser here: the photo is kept and given back as the item's value
            if (r.files.isEmpty()) throw new StubState.Fail("请上传图片");
            JsonObject item = new JsonObject();
            item.addProperty("key", r.get("key") != null ? r.get("key") : "travel_permit");
            item.addProperty("value", s.storeFile(r.files.get(0)));
            item.addProperty("value_name", r.files.get(0).filename);
            JsonArray out = new JsonArray();
            out.add(item);
            return out;
        });

        // ------------------------------------------------------------ settings

        routes.put("drive-setting-info", r -> {
            // both order kinds are listened to until the driver turns one off (as drive-personal-hear-single-testing)
            JsonObject out = settings(s.driver(r.need("uid"))).deepCopy();
            for (String key : new String[]{"real_time_status", "appointment_status"}) if (!out.has(key)) out.addProperty(key, "1");
            return out;
        });
        routes.put("drive-setting-update", r -> {
            JsonObject settings = settings(s.driver(r.need("uid")));
            // Every param, uid included, is copied into the settings object and overwrites an
            // earlier value of the same key.
            for (Map.Entry<String, String> e : r.params.entrySet()) settings.addProperty(e.getKey(), e.getValue());
            return null;
        });
        // the navigation SDK's route events (NaviRequestBean as a JSON body), kept with the order
        routes.put("drive-setting-update-navigation", r -> {
            s.order(r.need("orderId"));
            s.add("navigation_events", r.params);
            return new JsonObject();
        });
        routes.put("drive-setting-go-driving", r -> {
            JsonObject d = s.driver(r.need("uid"));
            int action = r.num("action", 0);
            // going on duty waits for the required courses (MainPresenter shows its study dialog on "学习课程")
            for (JsonObject c : s.list("classes")) {
                // On action 1 the first required course that is not done stops the call. Any other
                // action sets is_online to 0 and is still recorded in duty.
                if (action == 1 && num(c, "required") == 1 && !RecordRoutes.classDone(s, str(d, "uid"), str(c, "id"))) throw new StubState.Fail("请先完成学习课程：" + str(c, "title"));
            }
            d.addProperty("is_online", action == 1 ? 1 : 0);
            JsonObject duty = s.add("duty", r.params);
            duty.addProperty("uid", str(d, "uid"));
            duty.addProperty("date", LocalDate.now().toString());
            duty.addProperty("at", System.currentTimeMillis());
            return null;
        });
        routes.put("drive-setting-version-update", r -> s.config.get("version"));
        routes.put("drive-ranking", r -> {
            // status 1: by completed orders, otherwise by income
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.drivers) {
                JsonObject row = new JsonObject();
                row.addProperty("name", str(d, "drive_name"));
                row.addProperty("value", r.num("status", 1) == 1
                        ? String.valueOf(OrderRoutes.doneOrders(s, str(d, "uid")).size())
                        : StubState.money(RecordRoutes.income(s, str(d, "uid"), null)));
                rows.add(row);
            }
            // Values are compared as numbers, highest first: "12.50" ranks above "3".
            rows.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "value")), Double.parseDouble(str(a, "value"))));
            return array(rows);
        });

        // ------------------------------------------------------------ home and personal centre

        routes.put("drive-personal-info", r -> {
            JsonObject d = s.driver(r.need("uid"));
            JsonObject out = pick(d, "head_img_url", "drive_name", "team_name", "car_number", "car_color",
                    "car_comment_name", "car_type_name", "change_car_info", "tag_list");
            out.addProperty("is_update_drive_info", d.has("registration") ? 1 : 0);
            out.addProperty("is_update_car_info", d.has("change_car_info") ? 1 : 0);
            return out;
        });
        routes.put("drive-change-info", r -> s.driver(r.need("uid")).get("change_car_info"));
        routes.put("drive-personal-get-team-phone", r -> {
            JsonObject d = s.driver(r.need("uid"));
            JsonObject out = new JsonObject();
            out.addProperty("team_phone", str(s.config, "team_phone"));
            out.addProperty("team_introduction", str(d, "team_name") + "：" + str(s.config, "team_introduction"));
            return out;
        });
        routes.put("drive-personal-security-center", r -> {
            String uid = str(s.driver(r.need("uid")), "uid");
            JsonObject out = pick(s.config, "safe_phone", "service_phone");
            out.add("version_update", s.config.get("version"));
            out.add("incomplete_itinerary_List", OrderRoutes.itinerary(s, uid, "open"));
            List<JsonObject> unsigned = new ArrayList<>();
            for (JsonObject a : s.list("agreements")) {
                if (num(a, "must_sign") == 1 && RecordRoutes.signature(s, uid, str(a, "id")) == null) unsigned.add(pick(a, "id", "name", "url"));
            }
            out.add("unsigned_agreement_List", array(unsigned));
            return out;
        });
        routes.put("drive-personal-hear-single-testing", r -> {
            JsonObject d = s.driver(r.need("uid"));
            JsonObject settings = settings(d);
            String appointment = str(settings, "appointment_status") == null ? "1" : str(settings, "appointment_status");
            String realTime = str(settings, "real_time_status") == null ? "1" : str(settings, "real_time_status");
            int online = num(d, "is_online");
            JsonObject out = new JsonObject();
            // Status is "1" only when the driver is online and approved and both switches are "1".
            // A switch that was never set counts as "1".
            out.addProperty("status", online == 1 && "1".equals(appointment) && "1".equals(realTime) && num(d, "approval_status") == 1 ? "1" : "0");
            out.addProperty("is_online", String.valueOf(online));
            out.addProperty("appointment_status", appointment);
            out.addProperty("real_time_status", realTime);
            return out;
        });
        routes.put("drive-home", r -> {
            JsonObject d = s.driver(r.need("uid"));
            String uid = str(d, "uid");
            String today = LocalDate.now().toString();
            JsonObject out = pick(s.config, "start_voice_prompts", "end_voice_prompts", "other_voice_prompts",
                    "almost_complete_voice_prompts", "face_template_tip", "alert_window_list");
            out.addProperty("is_online", num(d, "is_online"));
            out.addProperty("receiving_total", String.valueOf(OrderRoutes.doneOrders(s, uid).size()));
            out.addProperty("turnovers_today", StubState.money(RecordRoutes.income(s, uid, today)));
            out.addProperty("driving_time", RecordRoutes.dutyMinutes(s, uid, today) + "分钟");
            // switches of the daily checks the app asks for (it keeps the day's check times itself)
            out.addProperty("is_clock_in", num(d, "is_clock_in"));
            out.addProperty("is_face", num(d, "is_face"));
            out.addProperty("is_have_template_url", str(d, "face_template") != null ? 1 : 0);
            out.addProperty("is_license_plate", num(d, "is_license_plate"));
            out.addProperty("is_show_rank", 1);
            out.addProperty("is_show_timeout", 0);
            out.addProperty("is_swipe", 1);
            out.addProperty("is_white", num(d, "is_white"));
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject ad : s.list("ads")) if (num(ad, "type") == 2) banners.add(s.served(ad));
            out.add("advertisement_list", array(banners));
            out.add("notice_list", array(StubState.page(s.mine("notices", uid), 1, 3)));
            out.add("remind_list", array(RecordRoutes.reminders(s, d)));
            // payment cards: the driver's unread 订单支付 messages (class 4), closed by reading them (drive-message-info)
            List<JsonObject> payments = new ArrayList<>();
            for (JsonObject m : RecordRoutes.read(s.mine("messages", uid), uid)) if ("4".equals(str(m, "class_id")) && num(m, "is_read") == 0) payments.add(m);
            out.add("payment_list", array(payments));
            JsonArray open = new JsonArray();
            for (JsonObject o : s.orders) if (uid.equals(str(o, "driver_uid")) && OrderRoutes.isOpen(o)) open.add(OrderRoutes.orderBean(o));
            out.add("not_service_order_list", open);
            out.add("reward_list", RecordRoutes.rewardList(s, "1"));
            return out;
        });
    }

    static JsonObject loginBean(JsonObject d) {
        JsonObject out = new JsonObject();
        out.addProperty("way", "password");
        out.addProperty("status", num(d, "approval_status") == 1);
        return out;
    }

    static JsonArray devices(JsonObject d) {
        if (!d.has("devices")) d.add("devices", new JsonArray());
        return d.getAsJsonArray("devices");
    }

    static JsonObject settings(JsonObject d) {
        if (!d.has("settings")) d.add("settings", new JsonObject());
        return d.getAsJsonObject("settings");
    }

    static JsonObject byPhone(StubState s, StubDispatcher.Req r) throws StubState.Fail {
        JsonObject d = s.driverByPhone(r.need("phone"));
        if (d == null) throw new StubState.Fail("该手机号未注册");
        return d;
    }

    /** Keeps a registration form's fields on the driver. */
    static void store(JsonObject d, StubDispatcher.Req r) {
        if (!d.has("registration")) d.add("registration", new JsonObject());
        JsonObject reg = d.getAsJsonObject("registration");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("uid") && !e.getKey().equals("phone") && !e.getKey().equals("type")) {
                reg.addProperty(e.getKey(), e.getValue());
                // fields that name the driver or the car show in the personal centre too
                if (d.has(e.getKey()) && !e.getKey().equals("password")) d.addProperty(e.getKey(), e.getValue());
            }
        }
    }

    /** The registration steps of a type (1 personal, 2 vehicle, 3 compliance; null: all), with the driver's values. */
    static JsonArray registration(StubState s, JsonObject d, String type) {
        JsonObject reg = d.has("registration") ? d.getAsJsonObject("registration") : new JsonObject();
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> step : s.registerItems.entrySet()) {
            if (type != null && !type.equals(step.getKey())) continue;
            for (JsonElement g : step.getValue().getAsJsonArray()) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                for (JsonElement i : group.getAsJsonArray("list")) {
                    JsonObject item = i.getAsJsonObject();
                    String value = str(reg, str(item, "key"));
                    if (value != null) {
                        item.addProperty("value", value);
                        // With no "<key>_name" field, value_name repeats the value: car_color "白"
                        // gives value_name "白".
                        item.addProperty("value_name", str(reg, str(item, "key") + "_name") != null ? str(reg, str(item, "key") + "_name") : value);
                    }
                }
                out.add(group);
            }
        }
        return out;
    }
}
