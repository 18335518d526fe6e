/*
 * Fills the shared route map with one handler per endpoint name; each handler reads request
 * parameters and returns JSON built from the shared StubState. Readers recompute their answers on
 * every call, for example rebuilding the wallet's income rows from the driver's completed orders
 * so that balances follow each order's current total. Writers change state records in place: they
 * set fields on the driver, add to a violation's appeal list, append withdrawals and exam results,
 * and record who has read a message. A withdrawal marks income rows as drawn by listing their
 * statement ids. Refused requests throw StubState.Fail carrying the message text.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubState.array;
import static server.StubState.dec;
import static server.StubState.money;
import static server.StubState.num;
import static server.StubState.page;
import static server.StubState.pick;
import static server.StubState.str;

/**
 * Stand-in backend (see StubServer): the driver's other records — messages, notices, safe-train
 * texts, violations and appeals, wallet and withdrawals, rewards, classroom and exams, agreements
 * and signatures, ads, daily photos, face and vehicle checks, call logs, uploads and the common
 * lists (CommonApi and the rest of DriveApi/DriveSettingApi).
 */
class RecordRoutes {

    static void register(Map<String, StubDispatcher.Route> routes, StubState s) {

        // ------------------------------------------------------------ uploads and plain logs

        StubDispatcher.Route upload = r -> {
            if (r.files.isEmpty()) throw new StubState.Fail("请选择图片");
            StubDispatcher.Upload file = r.files.get(0);
            JsonObject out = new JsonObject();
            out.addProperty("url", s.storeFile(file));
            out.addProperty("name", file.filename);
            return out;
        };
        routes.put("common-image-upload", upload);
        routes.put("drive-face-template", r -> {
            JsonObject d = s.driver(r.need("uid"));
            d.addProperty("face_template", str((JsonObject) upload.handle(r), "url"));
            return null;
        });
        // requests that only leave a record behind, by endpoint → kind
        String[][] logs = {
                {"drive-order-call", "call_logs"}, {"drive-emergency-call", "call_logs"},
                {"drive-setting-feedback", "feedback"}, {"drive-setting-restart-log", "restart_logs"},
                {"safe-train-log-add", "safe_train_reads"}, {"ad-record-add", "ad_records"},
                {"daily-cert-photo", "daily_cert_photos"}, {"drive-face-v4", "face_checks"},
                {"vehicle-identify", "vehicle_checks"}, {"address-search-log-add", "address_logs"},
                {"sign-agreement-log-add", "signatures"}, {"drive-class-complete", "class_done"},
        };
        for (String[] log : logs) {
            routes.put(log[0], r -> {
                JsonObject rec = s.add(log[1], r.params);
                if (r.get("uid") != null) rec.addProperty("uid", str(s.driver(r.get("uid")), "uid"));
                rec.addProperty("date", LocalDate.now().toString());
                if (log[1].equals("class_done")) return s.find("classes", "id", r.get("id") != null ? r.get("id") : r.get("class_id"));
                return log[1].equals("safe_train_reads") || log[1].equals("feedback") || log[1].equals("restart_logs")
                        || log[1].equals("vehicle_checks") ? new JsonObject() : null;
            });
        }

        // ------------------------------------------------------------ common lists

        routes.put("common-city-list", r -> array(s.list("cities")));
        routes.put("common-city-list-name", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.list("cities")) if (r.get("name") == null || str(c, "name").contains(r.get("name"))) out.add(c);
            return array(out);
        });
        routes.put("common-report-type-list", r -> array(s.list("report_types")));
        routes.put("common-reassignment-type-list", r -> array(s.list("reassignment_types")));
        // lists named by URL in the registration items (RegisterApi.getCommonList)
        for (JsonObject list : s.list("common_lists")) routes.put(str(list, "path"), r -> list.get("items"));
        routes.put("address-search-log-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.mine("address_logs", str(s.driver(r.need("uid")), "uid"))) {
                if ((r.get("type") == null || r.get("type").equals(str(a, "type"))) && (r.get("city") == null || r.get("city").equals(str(a, "city")))) out.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("list", array(out));
            return o;
        });
        routes.put("car-rental-store", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject store : s.list("rental_stores")) {
                JsonObject o = store.deepCopy();
                if (r.get("latitude") != null && r.get("longitude") != null) {
                    o.addProperty("distance", String.format("%.1fkm", OrderRoutes.distanceKm(r.dec("latitude"), r.dec("longitude"),
                            dec(store, "latitude"), dec(store, "longitude"))));
                }
                out.add(o);
            }
            return out;
        });

        // ------------------------------------------------------------ agreements, version, ads

        routes.put("drive-setting-privacy-list", r -> {
            if (r.get("type") != null) return s.find("agreements", "type", r.get("type"));
            return array(s.list("agreements"));
        });
        routes.put("ad-get", r -> {
            for (JsonObject ad : s.list("ads")) if (num(ad, "type") == r.num("type", 1)) return s.served(ad);
            return null;
        });

        // ------------------------------------------------------------ notices, messages, safe train

        routes.put("drive-notice", r -> {
            String uid = uid(s, r);
            return array(page(read(s.mine("notices", uid), uid), r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-notice-info", r -> markRead(s.find("notices", "id", r.need("id")), uid(s, r)));
        routes.put("drive-message-title", r -> {
            String uid = uid(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject title : s.list("message_titles")) {
                JsonObject o = title.deepCopy();
                int unread = 0;
                for (JsonObject m : read(s.mine("messages", uid), uid)) {
                    if (!str(m, "class_id").equals(str(title, "id"))) continue;
                    if (num(m, "is_read") == 0) unread++;
                    o.addProperty("subtitle", str(m, "title"));
                    o.addProperty("created_at", str(m, "created_at"));
                }
                o.addProperty("is_read", unread == 0 ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        routes.put("drive-message-list", r -> {
            String uid = uid(s, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : read(s.mine("messages", uid), uid)) if (r.get("class_id") == null || r.get("class_id").equals(str(m, "class_id"))) out.add(m);
            return array(page(out, r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-message-info", r -> markRead(s.find("messages", "id", r.need("id")), uid(s, r)));
        routes.put("safe-train-content", r -> {
            uid(s, r);
            return str(s.find("safe_train", "id", r.need("message_id")), "content");
        });

        // ------------------------------------------------------------ violations and appeals

        routes.put("drive-violation-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : s.mine("violations", uid(s, r))) {
                if (r.get("type") == null || r.get("type").equals(str(v, "type"))) out.add(violationInfo(v));
            }
            return array(page(out, r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-violation-info", r -> {
            uid(s, r);
            JsonObject v = s.find("violations", "id", r.need("id"));
            JsonObject out = new JsonObject();
            out.add("violation_info", violationInfo(v));
            if (str(v, "order_id") != null) out.add("order_info", OrderRoutes.orderInfo(s.order(str(v, "order_id"))));
            out.add("appeal_list", v.has("appeal_list") ? v.get("appeal_list") : new JsonArray());
            return out;
        });
        routes.put("drive-violation-order-appeal", r -> {
            uid(s, r);
            JsonObject v = s.find("violations", "id", r.need("id"));
            // the app's rounds: step 0 not appealed; steps 1 and 2 carry status 0 pending, 1 passed, -1 rejected
            if (num(v, "step") != 0 && num(v, "status") != -1) throw new StubState.Fail("该违规已申诉或已处理");
            if (LocalDate.now().toString().compareTo(str(v, "appeal_deadline").substring(0, 10)) > 0) throw new StubState.Fail("已超过申诉期限");
            JsonObject appeal = new JsonObject();
            appeal.addProperty("text", r.need("text"));
            appeal.addProperty("time", StubState.now());
            appeal.addProperty("result", "审核中");
            JsonArray urls = new JsonArray();
            if (r.get("url") != null) for (String u : r.get("url").split(",")) urls.add(u);
            appeal.add("url", urls);
            if (!v.has("appeal_list")) v.add("appeal_list", new JsonArray());
            v.getAsJsonArray("appeal_list").add(appeal);
            v.addProperty("status", 0);
            v.addProperty("step", num(v, "step") + 1);
            return new JsonObject();
        });

        // ------------------------------------------------------------ wallet

        routes.put("drive-personal-my-account-info", r -> account(s, s.driver(r.need("uid")), entries(s, uid(s, r)), r));
        routes.put("drive-personal-my-account-withdrawal-info", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : s.mine("withdrawals", uid(s, r))) out.add(accountRow(w));
            return account(s, s.driver(r.need("uid")), out, r);
        });
        routes.put("drive-personal-my-account-undrawn-order", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : undrawn(s, uid(s, r))) out.add(accountRow(e));
            return array(page(out, r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-personal-my-account-details", r -> {
            String id = r.need("statement_id");
            for (JsonObject e : entries(s, uid(s, r))) if (id.equals(str(e, "statement_id"))) return e;
            for (JsonObject w : s.mine("withdrawals", uid(s, r))) if (id.equals(str(w, "statement_id"))) return w;
            throw new StubState.Fail("记录不存在");
        });
        routes.put("drive-personal-my-account-management", r -> management(s, s.driver(r.need("uid"))));
        routes.put("drive-personal-my-account-add-alipay", r -> {
            JsonObject d = s.driver(r.need("uid"));
            d.addProperty("alipay_account", r.need("alipay_account"));
            return management(s, d);
        });
        routes.put("drive-personal-my-withdrawal", r -> {
            JsonObject d = s.driver(r.need("uid"));
            if (r.get("name") == null || !r.get("name").equals(str(d, "drive_name"))) throw new StubState.Fail("姓名与账户不符");
            List<JsonObject> chosen = new ArrayList<>();
            double amount = 0;
            for (JsonObject e : undrawn(s, str(d, "uid"))) {
                if (r.get("ids") == null || ("," + r.get("ids") + ",").contains("," + str(e, "statement_id") + ",")) {
                    chosen.add(e);
                    amount += dec(e, "money");
                }
            }
            return withdraw(s, d, chosen, amount);
        });
        routes.put("drive-personal-my-account-withdrawal", r -> {
            JsonObject d = s.driver(r.need("uid"));
            List<JsonObject> chosen = undrawn(s, str(d, "uid"));
            double amount = 0;
            for (JsonObject e : chosen) amount += dec(e, "money");
            return withdraw(s, d, chosen, amount);
        });
        routes.put("drive-bill-info", r -> {
            String uid = uid(s, r);
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonObject e : entries(s, uid)) {
                String day = str(e, "created_at").substring(0, 10);
                if (r.get("start_time") != null && day.compareTo(r.get("start_time").substring(0, 10)) < 0) continue;
                if (r.get("end_time") != null && day.compareTo(r.get("end_time").substring(0, 10)) > 0) continue;
                rows.add(accountRow(e));
                total += dec(e, "money");
            }
            JsonObject out = new JsonObject();
            out.addProperty("total_money", money(total));
            out.addProperty("count", rows.size());
            out.add("list", array(page(rows, r.num("page", 1), r.num("limit", 10))));
            return out;
        });
        routes.put("drive-turnovers-today-info", r -> {
            String uid = uid(s, r);
            String date = r.get("date") != null ? r.get("date") : LocalDate.now().toString();
            JsonArray orders = new JsonArray();
            for (JsonObject o : OrderRoutes.doneOrders(s, uid)) if (doneDay(o).equals(date)) orders.add(OrderRoutes.orderBean(o));
            JsonObject out = new JsonObject();
            out.addProperty("date", date);
            out.addProperty("money", money(income(s, uid, date)));
            out.addProperty("order_count", orders.size());
            out.add("list", orders);
            return out;
        });

        // ------------------------------------------------------------ driving time and data

        routes.put("drive-driving-duration-list", r -> week(s, uid(s, r)));
        routes.put("drive-driving-time", r -> {
            String uid = uid(s, r);
            JsonObject out = new JsonObject();
            long all = 0;
            Set<String> days = new HashSet<>();
            for (JsonObject d : s.mine("duty", uid)) if (days.add(str(d, "date"))) all += dutyMinutes(s, uid, str(d, "date"));
            out.addProperty("driving_time", String.valueOf(dutyMinutes(s, uid, LocalDate.now().toString()) / 60.0));
            out.addProperty("driving_time_all", String.valueOf(all / 60.0));
            out.add("driving_time_week", week(s, uid));
            return out;
        });
        routes.put("drive-service-points-info", r -> {
            String uid = uid(s, r);
            int points = 100;
            JsonArray items = new JsonArray();
            for (JsonObject v : s.mine("violations", uid)) {
                if (num(v, "status") == 1) continue; // under appeal: not deducted
                int lost = v.has("punish") ? num(v.getAsJsonObject("punish"), "num") : 0;
                points -= lost;
                JsonObject item = new JsonObject();
                item.addProperty("title", str(v, "content"));
                item.addProperty("points", "-" + lost);
                item.addProperty("created_at", str(v, "created_at"));
                items.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("points", String.valueOf(points));
            out.add("list", items);
            return out;
        });
        routes.put("drive-data", r -> {
            String uid = uid(s, r);
            String today = LocalDate.now().toString();
            int todayOrders = 0;
            for (JsonObject o : OrderRoutes.doneOrders(s, uid)) if (doneDay(o).equals(today)) todayOrders++;
            JsonArray items = new JsonArray();
            items.add(dataItem(1, "今日完单", String.valueOf(todayOrders), "20"));
            items.add(dataItem(1, "今日流水", money(income(s, uid, today)), "1000"));
            items.add(dataItem(1, "今日在线", String.valueOf(dutyMinutes(s, uid, today)), "600"));
            items.add(dataItem(2, "累计完单", String.valueOf(OrderRoutes.doneOrders(s, uid).size()), null));
            JsonObject group = new JsonObject();
            group.addProperty("title", "数据看板");
            group.addProperty("subtitle", today);
            group.add("list", items);
            JsonArray out = new JsonArray();
            out.add(group);
            return out;
        });

        // ------------------------------------------------------------ rewards

        routes.put("drive-activity-list", r -> {
            uid(s, r);
            return rewardList(s, r.get("status"));
        });
        routes.put("drive-activity-detail", r -> {
            String uid = uid(s, r);
            JsonObject a = s.find("activities", "id", r.need("id"));
            JsonObject out = a.has("detail") ? a.getAsJsonObject("detail").deepCopy() : new JsonObject();
            int done = OrderRoutes.doneOrders(s, uid).size();
            out.addProperty("done_orders", done);
            // what the driver has earned so far: nothing until the target is met
            if (done < num(a, "target_orders")) out.addProperty("reward", money(0));
            out.addProperty("progress", Math.min(done, num(a, "target_orders")) + "/" + num(a, "target_orders"));
            return out;
        });
        routes.put("drive-activity-reward", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : entries(s, uid(s, r))) if (r.need("activity_id").equals(str(e, "activity_id"))) out.add(accountRow(e));
            return array(out);
        });
        routes.put("drive-personal-recommend", r -> {
            String uid = uid(s, r);
            JsonObject out = new JsonObject();
            out.addProperty("url", s.server.apiUrl() + "invite?uid=" + uid);
            out.addProperty("money", str(s.config, "invite_reward"));
            return out;
        });

        // ------------------------------------------------------------ classroom and exams

        routes.put("drive-class-config-list", r -> array(s.list("class_configs")));
        routes.put("drive-class-list", r -> {
            String uid = uid(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject c : s.list("classes")) {
                if (num(c, "type") != r.num("type", num(c, "type"))) continue;
                JsonObject o = pick(c, "id", "title");
                o.addProperty("is_finish", classDone(s, uid, str(c, "id")) ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        routes.put("drive-class-info", r -> {
            uid(s, r);
            return s.find("classes", "id", r.need("id"));
        });
        routes.put("drive-exam-info", r -> {
            uid(s, r);
            JsonObject exam = s.find("exams", "id", r.need("exam_id"));
            // the ClassroomExamBean shape: info and list; the app scores the answers itself (ClassroomExamActivity)
            JsonObject out = new JsonObject();
            out.add("info", pick(exam, "id", "title", "total_score", "pass_score"));
            out.add("list", exam.getAsJsonArray("questions").deepCopy());
            return out;
        });
        routes.put("drive-exam-complete", r -> {
            String uid = uid(s, r);
            String examId = r.get("examInfoId") != null ? r.get("examInfoId") : r.need("exam_id");
            JsonObject exam = s.find("exams", "id", examId);
            JsonObject result = new JsonObject();
            result.addProperty("id", s.newId("X"));
            result.addProperty("uid", uid);
            result.addProperty("exam_id", examId);
            result.addProperty("created_at", StubState.now());
            result.addProperty("answers_json", r.get("answers_json"));
            int score = scoreOf(exam, r.get("answers_json"), r.num("scores", 0));
            result.addProperty("scores", score);
            result.addProperty("is_pass", score >= num(exam, "pass_score") ? 1 : 0);
            s.list("exam_results").add(result);
            return pick(result, "id", "scores", "is_pass");
        });
        routes.put("drive-exam-answer-list", r -> {
            String uid = uid(s, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : s.list("exam_results")) {
                if (uid.equals(str(x, "uid")) && (r.get("exam_id") == null || r.get("exam_id").equals(str(x, "exam_id")))) {
                    out.add(pick(x, "id", "created_at", "is_pass", "scores"));
                }
            }
            return array(page(out, r.num("page", 1), r.num("limit", 10)));
        });
        routes.put("drive-exam-answer-info", r -> {
            uid(s, r);
            JsonObject result = s.find("exam_results", "id", r.need("id"));
            JsonObject exam = s.find("exams", "id", str(result, "exam_id"));
            JsonArray given = answers(str(result, "answers_json"));
            JsonArray out = new JsonArray();
            JsonArray questions = exam.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                JsonObject item = pick(q, "title", "options", "answer");
                String mine = i < given.size() ? given.get(i).getAsString() : "";
                item.addProperty("ask", mine);
                item.addProperty("score", mine.equals(str(q, "answer")) ? num(q, "score") : 0);
                out.add(item);
            }
            return out;
        });
        routes.put("daily-cert-photo-rule", r -> array(s.list("cert_photo_rules")));
    }

    // ---------------------------------------------------------------- helpers

    static String uid(StubState s, StubDispatcher.Req r) throws StubState.Fail {
        return str(s.driver(r.need("uid")), "uid");
    }

    /** Copies of the records with is_read for this driver. */
    static List<JsonObject> read(List<JsonObject> list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject c = o.deepCopy();
            c.remove("read_by");
            c.addProperty("is_read", o.has("read_by") && o.getAsJsonArray("read_by").toString().contains("\"" + uid + "\"") ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    static JsonObject markRead(JsonObject o, String uid) {
        if (!o.has("read_by")) o.add("read_by", new JsonArray());
        o.getAsJsonArray("read_by").add(uid);
        return read(List.of(o), uid).get(0);
    }

    static JsonObject violationInfo(JsonObject v) {
        return pick(v, "id", "type", "content", "driver_fine_money", "created_at", "appeal_deadline", "status", "step", "punish");
    }

    static JsonObject signature(StubState s, String uid, String agreementId) {
        for (JsonObject sig : s.list("signatures")) if (uid.equals(str(sig, "uid")) && agreementId.equals(str(sig, "ref_id"))) return sig;
        return null;
    }

    static boolean doneToday(StubState s, String kind, String uid) {
        String today = LocalDate.now().toString();
        for (JsonObject o : s.list(kind)) if (uid.equals(str(o, "uid")) && today.equals(str(o, "date"))) return true;
        return false;
    }

    static boolean classDone(StubState s, String uid, String classId) {
        for (JsonObject o : s.list("class_done")) {
            if (uid.equals(str(o, "uid")) && (classId.equals(str(o, "ref_id")) || classId.equals(str(o, "class_id")))) return true;
        }
        return false;
    }

    static String doneDay(JsonObject o) {
        JsonObject times = o.getAsJsonObject("times");
        if (times == null || !times.has("7")) return str(o, "use_time").substring(0, 10);
        return java.time.Instant.ofEpochMilli(times.get("7").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The wallet's income rows: seeded ones, and one per completed order at its current total. */
    static List<JsonObject> entries(StubState s, String uid) {
        List<JsonObject> out = new ArrayList<>(s.mine("account", uid));
        for (JsonObject o : OrderRoutes.doneOrders(s, uid)) {
            JsonObject e = new JsonObject();
            double commission = o.has("is_free_commission") && o.get("is_free_commission").getAsBoolean() ? 0 : dec(s.config, "commission_rate");
            e.addProperty("statement_id", "S" + str(o, "order_id"));
            e.addProperty("money", money(OrderRoutes.total(o) * (1 - commission)));
            e.addProperty("transaction_category", "订单收入");
            e.addProperty("created_at", doneDay(o) + " 00:00:00");
            e.addProperty("order_id", str(o, "order_id"));
            e.addProperty("associated_pipeline", 1);
            e.addProperty("remarks", str(o.getAsJsonObject("start_info"), "address") + " → " + str(o.getAsJsonObject("end_info"), "address"));
            JsonObject other = new JsonObject();
            JsonObject extras = o.has("extras") ? o.getAsJsonObject("extras") : new JsonObject();
            other.addProperty("toll_charge", dec(extras, "toll_charge") + (o.has("toll") ? dec(o.getAsJsonObject("toll"), "road_toll") : 0));
            other.addProperty("parking_fee", dec(extras, "parking_fee"));
            other.addProperty("other_fee", dec(extras, "other_fee"));
            other.addProperty("thanks_fee", 0);
            other.addProperty("drive_price", OrderRoutes.base(o));
            e.add("other", other);
            out.add(e);
        }
        return out;
    }

    static double income(StubState s, String uid, String day) {
        double sum = 0;
        for (JsonObject e : entries(s, uid)) if (day == null || str(e, "created_at").startsWith(day)) sum += dec(e, "money");
        return sum;
    }

    static List<JsonObject> undrawn(StubState s, String uid) {
        StringBuilder drawn = new StringBuilder(",");
        for (JsonObject w : s.mine("withdrawals", uid)) drawn.append(str(w, "ids")).append(",");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : entries(s, uid)) if (!drawn.toString().contains("," + str(e, "statement_id") + ",")) out.add(e);
        return out;
    }

    static JsonObject accountRow(JsonObject e) {
        return pick(e, "statement_id", "money", "transaction_category", "created_at", "associated_pipeline");
    }

    static JsonObject account(StubState s, JsonObject d, List<JsonObject> rows, StubDispatcher.Req r) {
        String uid = str(d, "uid");
        double drawn = 0;
        double frozen = 0;
        for (JsonObject w : s.mine("withdrawals", uid)) {
            drawn += dec(w, "amount");
            if ("处理中".equals(str(w, "status"))) frozen += dec(w, "amount");
        }
        double today = income(s, uid, LocalDate.now().toString());
        double balance = income(s, uid, null) - drawn;
        JsonObject out = pick(d, "deposit");
        out.addProperty("balance", money(balance));
        out.addProperty("deposit_tip", "保证金在退出平台时退还");
        out.addProperty("frozen_amount", money(frozen));
        out.addProperty("frozen_amount_tip", "提现处理中的金额");
        out.addProperty("non_withdrawal_amount", money(today));
        out.addProperty("non_withdrawal_tip", "当日收入次日可提现");
        out.addProperty("withdrawal_amount", money(Math.max(0, balance - today)));
        String month = r.get("year") == null ? null : r.get("year") + "-" + (r.get("month") == null ? "" : String.format("%02d", r.num("month", 1)));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : rows) if (month == null || str(row, "created_at").startsWith(month)) shown.add(accountRow(row));
        out.add("account_info", array(page(shown, r.num("page", 1), r.num("limit", 10))));
        return out;
    }

    static JsonObject management(StubState s, JsonObject d) {
        JsonObject out = pick(s.config, "withdraw_fee_percent", "withdraw_fee_min", "withdraw_fee_max");
        out.addProperty("alipay_account", str(d, "alipay_account"));
        return out;
    }

    static JsonObject withdraw(StubState s, JsonObject d, List<JsonObject> chosen, double amount) throws StubState.Fail {
        String uid = str(d, "uid");
        String today = LocalDate.now().toString();
        StringBuilder ids = new StringBuilder();
        double sum = 0;
        for (JsonObject e : chosen) {
            if (str(e, "created_at").startsWith(today)) continue; // today's income is not yet withdrawable
            if (ids.length() > 0) ids.append(",");
            ids.append(str(e, "statement_id"));
            sum += dec(e, "money");
        }
        if (sum <= 0) throw new StubState.Fail("可提现金额不足！");
        if (str(d, "alipay_account") == null) throw new StubState.Fail("请先添加支付宝账户");
        double fee = Math.min(dec(s.config, "withdraw_fee_max"), Math.max(dec(s.config, "withdraw_fee_min"), sum * dec(s.config, "withdraw_fee_percent") / 100));
        JsonObject w = new JsonObject();
        w.addProperty("statement_id", s.newId("W"));
        w.addProperty("uid", uid);
        w.addProperty("ids", ids.toString());
        w.addProperty("amount", money(sum));
        w.addProperty("money", "-" + money(sum));
        w.addProperty("service_fee", money(fee));
        w.addProperty("transaction_category", "提现");
        w.addProperty("associated_pipeline", 2);
        w.addProperty("remarks", "到账 " + money(sum - fee) + " 元，至支付宝 " + str(d, "alipay_account"));
        w.addProperty("status", "处理中");
        w.addProperty("created_at", StubState.now());
        s.list("withdrawals").add(w);
        return management(s, d);
    }

    /** Minutes on duty that day, from the go-driving on/off records (on duty now counts to now). */
    static long dutyMinutes(StubState s, String uid, String day) {
        long total = 0;
        Long since = null;
        for (JsonObject d : s.list("duty")) {
            if (!uid.equals(str(d, "uid")) || !day.equals(str(d, "date"))) continue;
            long at = d.get("at").getAsLong();
            if (num(d, "action") == 1) {
                if (since == null) since = at;
            } else if (since != null) {
                total += at - since;
                since = null;
            }
        }
        if (since != null && day.equals(LocalDate.now().toString())) total += System.currentTimeMillis() - since;
        return total / 60000;
    }

    static JsonArray week(StubState s, String uid) {
        JsonArray out = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            String day = LocalDate.now().minusDays(i).toString();
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.addProperty("number", Math.round(dutyMinutes(s, uid, day) / 6.0) / 10.0);
            out.add(o);
        }
        return out;
    }

    static JsonObject dataItem(int type, String title, String current, String max) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("current", current);
        o.addProperty("max", max);
        o.addProperty("content", max == null ? current : current + "/" + max);
        return o;
    }

    static JsonObject rewardList(StubState s, String status) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.list("activities")) {
            if (status == null || status.equals(str(a, "status"))) list.add(pick(a, "id", "type", "title", "content"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("tip", list.size() == 0 ? "暂无活动" : "共 " + list.size() + " 个活动");
        out.add("list", list);
        return out;
    }

    static JsonArray answers(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "[]" : json);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        // as ClassroomExamActivity sends them: the letters joined by commas, "A,B"
        JsonArray out = new JsonArray();
        if (json != null && !json.isEmpty()) for (String answer : json.split(",")) out.add(answer);
        return out;
    }

    /** The exam's score from the answers sent (a JSON array, one answer per question), else the score sent. */
    static int scoreOf(JsonObject exam, String answersJson, int sent) {
        JsonArray given = answers(answersJson);
        if (given.size() == 0) return sent;
        int score = 0;
        JsonArray questions = exam.getAsJsonArray("questions");
        for (int i = 0; i < Math.min(given.size(), questions.size()); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            if (given.get(i).isJsonPrimitive() && given.get(i).getAsString().equals(str(q, "answer"))) score += num(q, "score");
        }
        return score;
    }

    /** The home screen's reminders for what the driver still has to do. */
    static List<JsonObject> reminders(StubState s, JsonObject d) {
        String uid = str(d, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : OrderRoutes.doneOrders(s, uid)) {
            if ("real_time".equals(str(o, "pricing_type")) && !o.has("extras")) out.add(remind("submit_bus_fee", str(o, "order_id"), "待确认费用", "订单 " + str(o, "order_id") + " 请确认附加费"));
            if ("charter".equals(str(o, "pricing_type")) && !o.has("surcharge")) out.add(remind("submit_fee", str(o, "order_id"), "待提交附加费", "包车订单 " + str(o, "order_id") + " 请提交附加费"));
        }
        for (JsonObject v : s.mine("violations", uid)) if (num(v, "status") == 0) out.add(remind("appeal", null, "违规待处理", str(v, "content")));
        if (!doneToday(s, "daily_cert_photos", uid)) out.add(remind("upload_image", null, "每日拍照", "请上传今日车辆照片"));
        for (JsonObject c : s.list("classes")) {
            if (num(c, "required") == 1 && !classDone(s, uid, str(c, "id"))) {
                out.add(remind("class", null, "待学习课程", str(c, "title")));
                break;
            }
        }
        JsonObject reg = d.has("registration") ? d.getAsJsonObject("registration") : new JsonObject();
        String[][] steps = {{"1", "is_update_drive", "个人资料待完善"}, {"2", "is_update_car", "车辆资料待完善"}, {"3", "compliance", "合规资料待完善"}};
        for (String[] step : steps) {
            for (JsonElement g : s.registerItems.getAsJsonArray(step[0])) {
                boolean missing = false;
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = i.getAsJsonObject();
                    if (item.has("required") && item.get("required").getAsBoolean() && str(reg, str(item, "key")) == null) missing = true;
                }
                if (missing) {
                    out.add(remind(step[1], null, step[2], str(g.getAsJsonObject(), "title")));
                    break;
                }
            }
        }
        return out;
    }

    static JsonObject remind(String type, String orderId, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("order_id", orderId);
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }
}
