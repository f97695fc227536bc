package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the app's backend: orders, payments, coupons, memberships and the account balance.
 * Data: "orders" (states INIT, SUCCESS or CANCEL), "coupons" (a user's codes; used once useTime is
 * set, expired after endTime), "accountRecords", "memberSales", "memberships", and the users'
 * balance, courseIds and paperIds. An order is paid from the balance when the balance covers it
 * (or it costs nothing); otherwise it answers what the Alipay or WeChat SDK needs and stays unpaid
 * until {@link #markPaid} is called.
 */
public final class BuyRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private BuyRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/addOrder", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JsonObject order = new JsonObject();
            order.add("userId", user.get("userId"));
            order.addProperty("orderType", request.get("orderType"));
            order.addProperty("type", request.getInt("type", 1));
            order.addProperty("otherId", request.get("otherId"));
            order.addProperty("bargainPublishId", request.getInt("bargainPublishId", 0));
            String refused = price(backend, order, user);
            if (refused == null && !request.get("couponcode").isEmpty()) {
                refused = coupon(backend, order, request.get("couponcode"));
            }
            if (refused != null) {
                return Backend.fail(refused);
            }
            JsonArray orders = Backend.list(backend, "orders");
            int orderId = orders.size() == 0 ? 1 : orders.get(orders.size() - 1).getAsJsonObject().get("orderId").getAsInt() + 1;
            order.addProperty("orderId", orderId);
            order.addProperty("orderNo", LocalDateTime.now().format(ORDER_NO) + String.format("%06d", orderId));
            order.addProperty("states", "INIT");
            order.addProperty("createTime", LocalDateTime.now().format(TIME));
            order.addProperty("payTime", "");
            orders.add(order);
            return pay(backend, order, request.get("payType"));
        });
        backend.route("/webapp/order/repay", request -> {
            JsonObject order = Backend.find(backend, "orders", "orderId", request.getInt("orderId", 0));
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                return Backend.fail("订单不存在或已不能支付");
            }
            String code = request.get("couponcode");
            if (!code.isEmpty() && !code.equals(order.get("couponCode").getAsString())) {
                String refused = coupon(backend, order, code);
                if (refused != null) {
                    return Backend.fail(refused);
                }
            }
            return pay(backend, order, request.get("payType"));
        });
        backend.route("/webapp/order/payStatus", request -> {
            JsonObject order = Backend.find(backend, "orders", "orderNo", request.get("out_trade_no"));
            if (order == null || order.get("userId").getAsInt() != request.getInt("userId", 0)) {
                return Backend.fail("订单不存在");
            }
            if (!order.get("states").getAsString().equals("SUCCESS")) {
                return Backend.fail("订单尚未支付");
            }
            return Backend.message(Backend.ok(order), "支付成功");
        });
        backend.route("/webapp/order/repayInfo", request -> {
            JsonObject order = userOrder(backend, request);
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                return Backend.fail("订单不存在或已不能支付");
            }
            JsonObject entity = new JsonObject();
            entity.add("trxorder", order);
            JsonArray items = new JsonArray();
            JsonObject item = item(backend, order);
            if (item != null && order.get("orderType").getAsString().equals("COURSE")) {
                JsonObject row = new JsonObject();
                row.addProperty("courseId", order.get("otherId").getAsInt());
                row.add("courseName", item.has("courseName") ? item.get("courseName") : item.get("name"));
                row.addProperty("courseLogo", item.has("logo") ? item.get("logo").getAsString() : "");
                row.add("currentPrice", order.get("sumMoney"));
                row.add("teacherList", teachers(backend, item));
                items.add(row);
            }
            entity.add("orderList", items);
            if (order.get("orderType").getAsString().equals("MEMBER")) {
                entity.add("memberSale", item);
            }
            entity.add("userAccount", account(Backend.user(backend, order.get("userId").getAsInt())));
            JsonArray coupons = new JsonArray();
            JsonObject coupon = Backend.find(backend, "coupons", "couponCode", order.get("couponCode").getAsString());
            if (coupon != null) {
                coupons.add(coupon);
            }
            entity.add("couponCodeList", coupons);
            return Backend.ok(entity);
        });
        backend.route("/webapp/cancleoder", request -> {
            JsonObject order = userOrder(backend, request);
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                return Backend.fail("只有待支付的订单可以取消");
            }
            order.addProperty("states", "CANCEL");
            return Backend.message(Backend.ok(order), "订单已取消");
        });
        backend.route("/webapp/myOrderList", request -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : Backend.list(backend, "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsInt() == request.getInt("userId", 0)
                        && (request.get("states").isEmpty() || o.get("states").getAsString().equals(request.get("states")))) {
                    orders.add(o);
                }
            }
            orders.sort(Comparator.comparing((JsonObject o) -> o.get("orderId").getAsInt()).reversed());
            JsonObject entity = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonObject o : page(orders, request, entity)) {
                JsonObject row = o.deepCopy();
                row.add("trxorderDetailList", details(backend, o));
                rows.add(row);
            }
            entity.add("orderList", rows);
            return Backend.ok(entity);
        });
        backend.route("/webapp/myAccount", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : Backend.list(backend, "accountRecords")) {
                if (e.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.add("formateCreateTime", r.get("createTime"));
                    records.add(r);
                }
            }
            records.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            JsonObject entity = new JsonObject();
            JsonArray rows = new JsonArray();
            page(records, request, entity).forEach(rows::add);
            entity.add("accList", rows);
            entity.add("userAccount", account(user));
            return Backend.ok(entity);
        });
        backend.route("/webapp/myCouPon", request -> {
            int userId = request.getInt("userId", 0);
            int[] counts = new int[4];
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement e : Backend.list(backend, "coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").getAsInt() == userId) {
                    counts[status(c)]++;
                    if (status(c) == request.getInt("status", 1)) {
                        chosen.add(c);
                    }
                }
            }
            chosen.sort(Comparator.comparing((JsonObject c) -> c.get("endTime").getAsString()));
            JsonObject entity = new JsonObject();
            entity.addProperty("noUserdSum", counts[1]);
            entity.addProperty("hasUserdSum", counts[2]);
            entity.addProperty("overdue", counts[3]);
            JsonArray rows = new JsonArray();
            page(chosen, request, entity).forEach(rows::add);
            entity.add("couponList", rows);
            return Backend.ok(entity);
        });
        backend.route("/webapp/coupon/queryByCourse", request -> {
            JsonObject probe = new JsonObject();
            probe.addProperty("userId", request.getInt("userId", 0));
            probe.addProperty("kind", request.get("type"));
            probe.addProperty("ids", request.get("courseId"));
            JsonArray usable = new JsonArray();
            for (JsonElement e : Backend.list(backend, "coupons")) {
                if (refusal(backend, e.getAsJsonObject(), probe) == null) {
                    usable.add(e);
                }
            }
            return Backend.ok(usable);
        });
        backend.route("/webapp/coupon/check", request -> {
            JsonObject coupon = Backend.find(backend, "coupons", "couponCode", request.get("couponCode"));
            JsonObject probe = new JsonObject();
            probe.addProperty("userId", request.getInt("userId", 0));
            JsonObject order = Backend.find(backend, "orders", "orderNo", request.get("requestId"));
            if (order != null) {
                probe.addProperty("kind", order.get("type").getAsInt() == 2 ? "exam" : "course");
                probe.add("ids", order.get("otherId"));
                probe.addProperty("price", order.get("sumMoney").getAsDouble() - order.get("bargainMoney").getAsDouble());
            } else {
                probe.addProperty("kind", coupon == null ? "course" : coupon.get("type").getAsString());
                probe.addProperty("ids", request.get("courseIds"));
            }
            String refused = coupon == null ? "优惠券不存在" : refusal(backend, coupon, probe);
            if (refused != null) {
                return Backend.fail(refused);
            }
            double price = probe.get("price").getAsDouble();
            JsonObject entity = new JsonObject();
            entity.addProperty("payprice", String.valueOf(money(Math.max(0, price - coupon.get("amount").getAsDouble()))));
            entity.addProperty("yhmoney", coupon.get("amount").getAsString());
            entity.addProperty("tempPrice", String.valueOf(money(price)));
            return Backend.ok(entity);
        });
        backend.route("/webapp/user/associator", request -> {
            int userId = request.getInt("userId", 0);
            JsonArray opened = new JsonArray();
            JsonArray notOpened = new JsonArray();
            String until = "";
            for (JsonElement e : Backend.list(backend, "memberSales")) {
                JsonObject membership = membership(backend, userId, e.getAsJsonObject().get("id").getAsInt());
                if (membership != null && !LocalDate.parse(membership.get("endDate").getAsString()).isBefore(LocalDate.now())) {
                    opened.add(e);
                    until = membership.get("endDate").getAsString().compareTo(until) > 0 ? membership.get("endDate").getAsString() : until;
                } else {
                    notOpened.add(e);
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("memberShowInfo", until.isEmpty() ? "您还未开通会员" : "会员有效期至" + until);
            entity.add("openedMemberList", opened);
            entity.add("noOpenedMemberList", notOpened);
            return Backend.ok(entity);
        });
        backend.route("/webapp/user/payassociator", request -> {
            JsonObject user = Backend.user(backend, request.getInt("userId", 0));
            JsonObject sale = Backend.find(backend, "memberSales", "id", request.getInt("memberSaleId", 0));
            if (user == null || sale == null) {
                return Backend.fail(user == null ? "请先登录" : "会员类型不存在");
            }
            JsonObject entity = new JsonObject();
            entity.add("memberSale", sale);
            entity.addProperty("authTime", memberStart(backend, user.get("userId").getAsInt(), sale.get("id").getAsInt())
                    .plusDays(sale.get("days").getAsInt()).toString());
            entity.add("userAccount", account(user));
            return Backend.ok(entity);
        });
        backend.route("/webapp/user/associatorRecord", request -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : Backend.list(backend, "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsInt() == request.getInt("userId", 0) && o.get("orderType").getAsString().equals("MEMBER")
                        && o.get("states").getAsString().equals("SUCCESS")) {
                    JsonObject sale = item(backend, o);
                    JsonObject r = new JsonObject();
                    r.add("imageUrlExpand", sale.get("imageUrl"));
                    r.add("memberTitle", sale.get("title"));
                    r.add("orderNo", o.get("orderNo"));
                    r.add("orderCreateTime", o.get("createTime"));
                    r.add("price", o.get("orderAmount"));
                    r.add("beginDate", o.get("beginDate"));
                    r.add("endDate", o.get("endDate"));
                    records.add(r);
                }
            }
            records.sort(Comparator.comparing((JsonObject r) -> r.get("orderCreateTime").getAsString()).reversed());
            JsonObject entity = new JsonObject();
            JsonArray rows = new JsonArray();
            page(records, request, entity).forEach(rows::add);
            entity.add("memberRecordDTOs", rows);
            return Backend.ok(entity);
        });
    }

    /**
     * Marks the unpaid order {@code orderNo} paid, as the payment provider's notice would: the
     * course, paper or membership goes to the user, a recharge to the balance, its coupon is used.
     */
    public static void markPaid(Backend backend, String orderNo) {
        synchronized (backend.lock) {
            JsonObject order = Backend.find(backend, "orders", "orderNo", orderNo);
            if (order == null || !order.get("states").getAsString().equals("INIT")) {
                throw new IllegalArgumentException("no unpaid order " + orderNo);
            }
            paid(backend, order);
        }
    }

    /** Sets the order's sumMoney (its price) and bargainMoney; a reason when it can't be bought. */
    private static String price(Backend backend, JsonObject order, JsonObject user) {
        String type = order.get("orderType").getAsString();
        double price;
        if (type.equals("ACCOUNT")) {
            try {
                price = Double.parseDouble(order.get("otherId").getAsString());
            } catch (NumberFormatException e) {
                return "请输入金额";
            }
            if (price < 5) {
                return "充值最少金额在5元以上";
            }
        } else if (type.equals("COURSE") || type.equals("MEMBER")) {
            JsonObject item = item(backend, order);
            if (item == null) {
                return "商品不存在";
            }
            String owned = order.get("type").getAsInt() == 2 ? "paperIds" : "courseIds";
            if (type.equals("COURSE") && user.getAsJsonArray(owned).contains(new JsonPrimitive(order.get("otherId").getAsInt()))) {
                return "您已购买过，无需重复购买";
            }
            price = item.has("currentPrice") ? item.get("currentPrice").getAsDouble()
                    : item.has("sellingPrice") ? item.get("sellingPrice").getAsDouble() : item.get("price").getAsDouble();
        } else {
            return "订单类型有误";
        }
        double bargain = 0;
        int publishId = order.get("bargainPublishId").getAsInt();
        if (publishId > 0) {
            JsonObject publish = Backend.find(backend, "bargainPublishes", "id", publishId);
            JsonObject activity = publish == null ? null : Backend.find(backend, "bargainActivities", "id", publish.get("activityId").getAsInt());
            if (activity == null || publish.get("userId").getAsInt() != user.get("userId").getAsInt()
                    || !activity.get("type").getAsString().equals(order.get("type").getAsInt() == 2 ? "paper" : "course")
                    || !activity.get("otherId").getAsString().equals(order.get("otherId").getAsString())) {
                return "砍价不存在";
            }
            bargain = Math.min(price, publish.get("bargainSumMoney").getAsDouble());
        }
        order.addProperty("sumMoney", money(price));
        order.addProperty("bargainMoney", money(bargain));
        order.addProperty("couponCode", "");
        order.addProperty("couponCodeId", 0);
        order.addProperty("couponAmount", 0.0);
        order.addProperty("orderAmount", money(price - bargain));
        return null;
    }

    /** Applies the coupon {@code code} to the order; a reason when it can't. */
    private static String coupon(Backend backend, JsonObject order, String code) {
        JsonObject coupon = Backend.find(backend, "coupons", "couponCode", code);
        JsonObject probe = new JsonObject();
        probe.add("userId", order.get("userId"));
        probe.addProperty("kind", order.get("type").getAsInt() == 2 ? "exam" : "course");
        probe.add("ids", order.get("otherId"));
        probe.addProperty("price", order.get("sumMoney").getAsDouble() - order.get("bargainMoney").getAsDouble());
        String refused = coupon == null || order.get("orderType").getAsString().equals("ACCOUNT") ? "优惠券不可用"
                : refusal(backend, coupon, probe);
        if (refused == null) {
            order.addProperty("couponCode", code);
            order.add("couponCodeId", coupon.get("id"));
            order.add("couponAmount", coupon.get("amount"));
            order.addProperty("orderAmount", money(Math.max(0, probe.get("price").getAsDouble() - coupon.get("amount").getAsDouble())));
        }
        return refused;
    }

    /**
     * Why the coupon can't be used by probe's userId on probe's ids (comma-separated course or
     * paper ids, by probe's kind "course" or "exam"), or null; sets probe's price when missing.
     */
    private static String refusal(Backend backend, JsonObject coupon, JsonObject probe) {
        if (!probe.has("price")) {
            double price = 0;
            for (String id : probe.get("ids").getAsString().split(",")) {
                JsonObject item = probe.get("kind").getAsString().equals("exam")
                        ? Backend.find(backend, "papers", "id", parse(id)) : Backend.find(backend, "courses", "courseId", parse(id));
                price += item == null ? 0 : item.has("currentPrice") ? item.get("currentPrice").getAsDouble() : item.get("sellingPrice").getAsDouble();
            }
            probe.addProperty("price", price);
        }
        if (coupon.get("userId").getAsInt() != probe.get("userId").getAsInt()) {
            return "优惠券不存在";
        }
        if (status(coupon) == 2) {
            return "优惠券已使用";
        }
        if (status(coupon) == 3) {
            return "优惠券已过期";
        }
        boolean fits = coupon.get("type").getAsString().equals(probe.get("kind").getAsString());
        if (fits && coupon.getAsJsonArray("courseIds").size() > 0) {
            for (String id : probe.get("ids").getAsString().split(",")) {
                fits &= coupon.getAsJsonArray("courseIds").contains(new JsonPrimitive(parse(id)));
            }
        }
        if (!fits) {
            return "该优惠券不适用于此商品";
        }
        if (probe.get("price").getAsDouble() < coupon.get("limitAmount").getAsDouble()) {
            return "满" + coupon.get("limitAmount").getAsString() + "元才能使用该优惠券";
        }
        return null;
    }

    /** 1 usable, 2 used, 3 expired. */
    private static int status(JsonObject coupon) {
        if (!coupon.get("useTime").getAsString().isEmpty()) {
            return 2;
        }
        return LocalDate.parse(coupon.get("endTime").getAsString()).isBefore(LocalDate.now()) ? 3 : 1;
    }

    /** Pays the order from the balance when it covers it, else answers what the payment SDK needs. */
    private static JsonObject pay(Backend backend, JsonObject order, String payType) throws Exception {
        if (!payType.equals("ALIPAY") && !payType.equals("WEIXIN")) {
            return Backend.fail("您的订单有误，请重新下单");
        }
        order.addProperty("payType", payType);
        JsonObject user = Backend.user(backend, order.get("userId").getAsInt());
        double amount = order.get("orderAmount").getAsDouble();
        JsonObject entity = new JsonObject();
        entity.add("orderNo", order.get("orderNo"));
        if (!order.get("orderType").getAsString().equals("ACCOUNT") && user.get("balance").getAsDouble() >= amount) {
            user.addProperty("balance", money(user.get("balance").getAsDouble() - amount));
            if (amount > 0) {
                record(backend, order, "购买" + title(backend, order), -amount);
            }
            paid(backend, order);
            entity.addProperty("payState", true);
            return Backend.message(Backend.ok(entity), "购买成功");
        }
        entity.addProperty("payState", false);
        String no = order.get("orderNo").getAsString();
        if (payType.equals("ALIPAY")) {
            String content = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode("{\"out_trade_no\":\"" + no
                    + "\",\"total_amount\":\"" + String.format("%.2f", amount) + "\",\"subject\":\"" + title(backend, order)
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}", StandardCharsets.UTF_8.name())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(order.get("createTime").getAsString(), StandardCharsets.UTF_8.name()) + "&version=1.0";
            // The sign here is the MD5 hex digest of the parameter string. Alipay's sign_type RSA2
            // means an RSA-SHA256 signature made with the merchant's private key and
            // Base64-encoded, so the Alipay SDK would reject this order string if it checked it.
            // The app_id is also a fixed placeholder.
            entity.addProperty("param", content + "&sign=" + Backend.md5(content));
        } else {
            entity.addProperty("appid", "YOUR_WECHAT_APP_ID");
            entity.addProperty("partnerid", "YOUR_WECHAT_PARTNER_ID");
            entity.addProperty("prepayid", "wx" + no);
            entity.addProperty("noncestr", Backend.md5(no).substring(0, 16));
            entity.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            entity.addProperty("package", "Sign=WXPay");
            // The WeChat fields are fixed or made up. appid and partnerid are placeholders.
            // prepayid comes from the order number, where WeChat's unified-order API would issue
            // it. sign is the upper-cased MD5 of this object's JSON text, where WeChat Pay signs
            // the sorted key=value pairs together with the merchant's API key.
            entity.addProperty("sign", Backend.md5(entity.toString()).toUpperCase());
        }
        return Backend.message(Backend.ok(entity), "下单成功，请完成支付");
    }

    /** What a paid order gives its user. */
    private static void paid(Backend backend, JsonObject order) {
        JsonObject user = Backend.user(backend, order.get("userId").getAsInt());
        String type = order.get("orderType").getAsString();
        if (type.equals("COURSE")) {
            user.getAsJsonArray(order.get("type").getAsInt() == 2 ? "paperIds" : "courseIds").add(order.get("otherId").getAsInt());
        } else if (type.equals("ACCOUNT")) {
            user.addProperty("balance", money(user.get("balance").getAsDouble() + order.get("sumMoney").getAsDouble()));
            record(backend, order, "账户充值", order.get("sumMoney").getAsDouble());
        } else {
            JsonObject sale = item(backend, order);
            LocalDate begin = memberStart(backend, user.get("userId").getAsInt(), sale.get("id").getAsInt());
            JsonObject membership = membership(backend, user.get("userId").getAsInt(), sale.get("id").getAsInt());
            if (membership == null) {
                membership = new JsonObject();
                membership.add("userId", user.get("userId"));
                membership.add("memberSaleId", sale.get("id"));
                Backend.list(backend, "memberships").add(membership);
            }
            membership.addProperty("endDate", begin.plusDays(sale.get("days").getAsInt()).toString());
            order.addProperty("beginDate", begin.toString());
            order.add("endDate", membership.get("endDate"));
        }
        JsonObject coupon = Backend.find(backend, "coupons", "couponCode", order.get("couponCode").getAsString());
        if (coupon != null) {
            coupon.addProperty("useTime", LocalDateTime.now().format(TIME));
        }
        order.addProperty("states", "SUCCESS");
        order.addProperty("payTime", LocalDateTime.now().format(TIME));
    }

    private static JsonObject membership(Backend backend, int userId, int saleId) {
        for (JsonElement e : Backend.list(backend, "memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsInt() == userId && m.get("memberSaleId").getAsInt() == saleId) {
                return m;
            }
        }
        return null;
    }

    /** A new period of the membership starts today, or when the running one ends. */
    private static LocalDate memberStart(Backend backend, int userId, int saleId) {
        JsonObject membership = membership(backend, userId, saleId);
        LocalDate end = membership == null ? LocalDate.MIN : LocalDate.parse(membership.get("endDate").getAsString());
        return end.isAfter(LocalDate.now()) ? end : LocalDate.now();
    }

    /** The course, paper or member sale that the order buys (null for a recharge). */
    private static JsonObject item(Backend backend, JsonObject order) {
        int id = parse(order.get("otherId").getAsString());
        switch (order.get("orderType").getAsString()) {
            case "COURSE":
                return order.get("type").getAsInt() == 2 ? Backend.find(backend, "papers", "id", id) : Backend.find(backend, "courses", "courseId", id);
            case "MEMBER":
                return Backend.find(backend, "memberSales", "id", id);
            default:
                return null;
        }
    }

    private static String title(Backend backend, JsonObject order) {
        JsonObject item = item(backend, order);
        if (item == null) {
            return "账户充值";
        }
        return item.has("courseName") ? item.get("courseName").getAsString()
                : item.has("name") ? item.get("name").getAsString() : item.get("title").getAsString();
    }

    /** The order's rows as the order list shows them. */
    private static JsonArray details(Backend backend, JsonObject order) {
        JsonObject item = item(backend, order);
        JsonObject row = new JsonObject();
        row.addProperty("courseId", item == null ? 0 : parse(order.get("otherId").getAsString()));
        row.addProperty("courseTitle", title(backend, order));
        row.addProperty("courseImgUrl", item == null ? "" : item.has("logo") ? item.get("logo").getAsString()
                : item.has("imageUrl") ? item.get("imageUrl").getAsString() : "");
        row.add("currentPirce", order.get("orderAmount"));
        row.addProperty("sellType", item != null && item.has("sellType") ? item.get("sellType").getAsString() : order.get("orderType").getAsString());
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    private static JsonArray teachers(Backend backend, JsonObject course) {
        JsonArray teachers = new JsonArray();
        if (course.has("teacherIds")) {
            for (JsonElement id : course.getAsJsonArray("teacherIds")) {
                JsonObject teacher = Backend.find(backend, "teachers", "id", id.getAsInt());
                if (teacher != null) {
                    teachers.add(teacher);
                }
            }
        }
        return teachers;
    }

    private static void record(Backend backend, JsonObject order, String description, double amount) {
        JsonObject r = new JsonObject();
        r.add("userId", order.get("userId"));
        r.addProperty("description", description);
        r.addProperty("createTime", LocalDateTime.now().format(TIME));
        r.addProperty("trxAmount", money(amount));
        Backend.list(backend, "accountRecords").add(r);
    }

    private static JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        account.add("balance", user.get("balance"));
        return account;
    }

    private static JsonObject userOrder(Backend backend, Backend.Request request) {
        JsonObject order = Backend.find(backend, "orders", "orderId", request.getInt("orderId", 0));
        return order != null && order.get("userId").getAsInt() == request.getInt("userId", 0) ? order : null;
    }

    /** The page asked for (currentPage, pageSize; 1 and 10 when missing), with "page" put into entity. */
    private static List<JsonObject> page(List<JsonObject> all, Backend.Request request, JsonObject entity) {
        int size = Math.max(1, request.getInt("pageSize", 10));
        int current = Math.max(1, request.getInt("currentPage", 1));
        JsonObject page = new JsonObject();
        page.addProperty("totalResultSize", all.size());
        page.addProperty("totalPageSize", (all.size() + size - 1) / size);
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        entity.add("page", page);
        return all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size));
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

}
