// Wallet endpoints of the replacement backend.
// Voice-room world (diamonds): recharge orders (paid only through the payment service, which is not reachable here,
// so an order stays unpaid and the balance unchanged), red diamonds → diamonds exchange, withdrawals (real name,
// minimum 100, enough red diamonds, own card), the four record lists and the bank-card list/add.
// Shop world: coins/money (member.info.credit), bank cards with SMS code (card_list, bank_list, bind_bank,
// unbind_card), bills (index.gift.income_list/expend_list).
// Tables: recharges {id, user_id, order_sn, number (diamonds), payPrice (yuan), paid (0/1), create_time};
//         withdraws {id, user_id, number, card_id, status (0 pending, 1 paid, 2 cancelled, 3 failed), create_time};
//         bank_cards {id, user_id, cardNumber, name} (voice world);
//         banks {id, bank_name, logo}; shop_cards {id, user_id, bank_id, card_no, real_name, id_card, mobile};
//         buy_records and gift_records are written by VoiceApi.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletApi {

    /** Diamonds per yuan. */
    private static final int DIAMONDS_PER_YUAN = 10;
    private static final int MIN_CASH = 100;

    public static void register(Server s) {
        s.api("Chongzhi", WalletApi::recharge);
        s.api("Exchange", WalletApi::exchange);
        s.api("GetCash", WalletApi::cash);
        s.api("GetUserWalletRecord", r -> page(r, "recharges", "user_id", row -> Api.num(row.get("paid")) == 1
                ? Api.map("number", Api.num(row.get("number")), "createTime", Api.text(row.get("create_time"))) : null));
        s.api("BuyRecord", r -> page(r, "buy_records", "user_id", row -> Api.map("name", Api.text(row.get("name")),
                "totalPrice", Api.num(row.get("totalPrice")), "createTime", Api.text(row.get("create_time")))));
        s.api("JieShouRecord", r -> page(r, "gift_records", "receiver_id", row -> Api.map(
                "senderName", name(r.db, row.get("sender_id")), "receiverName", name(r.db, row.get("receiver_id")),
                "picUrl", Api.text(row.get("picUrl")), "createTime", Api.text(row.get("create_time")))));
        s.api("WithdrawRecords", r -> page(r, "withdraws", "user_id", row -> Api.map("number", Api.num(row.get("number")),
                "status", Api.num(row.get("status")), "createTime", Api.text(row.get("create_time")))));
        s.api("BankCardList", r -> page(r, "bank_cards", "user_id", row -> Api.map("id", Api.num(row.get("id")),
                "cardNumber", Api.text(row.get("cardNumber")))));
        s.api("AddBankCard", WalletApi::addBankCard);

        s.shop("member.info.credit", r -> r.user() == null ? Api.fail("请先登录")
                : Api.ok(Api.map("credit1", Api.text(r.user().get("credit1")), "credit2", Api.text(r.user().get("credit2")))));
        s.shop("member.info.card_list", WalletApi::cardList);
        s.shop("member.info.bank_list", r -> Api.ok(Api.map("list", r.db.table("banks"))));
        s.shop("member.info.bind_bank", WalletApi::bindBank);
        s.shop("member.info.unbind_card", WalletApi::unbindCard);
        s.shop("index.gift.income_list", r -> r.user() == null ? Api.fail("请先登录")
                : Api.ok("1".equals(r.str("type")) || r.str("type").isEmpty()
                ? r.db.findAll("gift_records", "receiver_id", r.user().get("id")) : new ArrayList<>()));
        s.shop("index.gift.expend_list", r -> r.user() == null ? Api.fail("请先登录")
                : Api.ok(r.db.findAll("buy_records", "user_id", r.user().get("id"))));
    }

    interface Row {
        Map<String, Object> bean(Map<String, Object> row);
    }

    /** Page (page, size) of the user's rows, newest first; rows the bean maps to null are left out. */
    private static Object page(Req r, String table, String userKey, Row row) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> rows = r.db.findAll(table, userKey, me.get("id"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> b = row.bean(rows.get(i));
            if (b != null) {
                all.add(b);
            }
        }
        int size = Math.max(1, r.integer("size", 10));
        int from = Math.max(0, (r.integer("page", 1) - 1) * size);
        return Api.xok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    private static String name(Db db, Object userId) {
        Map<String, Object> u = db.get("users", userId);
        return u == null ? "" : Api.text(u.get("nickname"));
    }

    /** A positive whole number, or -1. */
    private static int amount(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1;
    }

    /** Chongzhi(number = yuan, payPrice): an unpaid order; data = the order string for the payment app. */
    private static Object recharge(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        int yuan = amount(r.str("payPrice"));
        if (yuan <= 0) {
            return Api.xfail("充值金额不正确");
        }
        String sn = "R" + System.currentTimeMillis() + r.db.nextId("recharges");
        r.db.insert("recharges", Api.map("user_id", me.get("id"), "order_sn", sn, "number", yuan * DIAMONDS_PER_YUAN,
                "payPrice", yuan, "paid", 0));
        return Api.xok("下单成功", "out_trade_no=" + sn + "&total_amount=" + yuan + "&subject=" + yuan * DIAMONDS_PER_YUAN + "钻石");
    }

    /** Exchange(number): red diamonds into diamonds, one for one. */
    private static Object exchange(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        int n = amount(r.str("number"));
        if (n <= 0) {
            return Api.xfail("请输入正确的数量");
        }
        if (n > Api.num(me.get("redDiamond"))) {
            return Api.xfail("红钻不足");
        }
        me.put("redDiamond", Api.num(me.get("redDiamond")) - n);
        me.put("balance", Api.num(me.get("balance")) + n);
        return Api.xok("兑换成功", null);
    }

    /**
     * GetCash(number, price, cardId, code): a pending withdrawal of red diamonds to one of my cards; code is the SMS code
     * sent to my mobile.
     */
    private static Object cash(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        if (Api.num(me.get("isCheck")) != 1) {
            return Api.xfail("请先完成实名认证");
        }
        int n = amount(r.str("number"));
        if (n < MIN_CASH) {
            return Api.xfail("不足" + MIN_CASH + "元无法提现");
        }
        if (n > Api.num(me.get("redDiamond"))) {
            return Api.xfail("您的余额不足");
        }
        Map<String, Object> card = r.db.get("bank_cards", r.str("cardId"));
        if (card == null || !Api.text(card.get("user_id")).equals(Api.text(me.get("id")))) {
            return Api.xfail("请选择正确的银行卡");
        }
        if (!r.db.checkCode(Api.text(me.get("mobile")), r.str("code"))) {
            return Api.xfail("验证码错误");
        }
        me.put("redDiamond", Api.num(me.get("redDiamond")) - n);
        r.db.insert("withdraws", Api.map("user_id", me.get("id"), "number", n, "card_id", card.get("id"), "status", 0));
        return Api.xok("提现申请已提交", null);
    }

    private static boolean isCardNo(String s) {
        return s.matches("\\d{12,19}");
    }

    /** AddBankCard(cardNumber, name, userId, mobile, code, ...): a card of the logged-in user; the SMS code sent to mobile must match. */
    private static Object addBankCard(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        String no = r.str("cardNumber");
        if (!isCardNo(no)) {
            return Api.xfail("银行卡号格式不正确");
        }
        if (r.str("name").isEmpty()) {
            return Api.xfail("请填写持卡人姓名");
        }
        for (Map<String, Object> c : r.db.findAll("bank_cards", "user_id", me.get("id"))) {
            if (no.equals(c.get("cardNumber"))) {
                return Api.xfail("该银行卡已添加");
            }
        }
        if (!r.db.checkCode(r.str("mobile"), r.str("code"))) {
            return Api.xfail("验证码错误");
        }
        r.db.insert("bank_cards", Api.map("user_id", me.get("id"), "cardNumber", no, "name", r.str("name")));
        return Api.xok("添加成功", null);
    }

    /** card_list: {list: [BankBean {id, card_no, bank_name, logo}]}. */
    private static Object cardList(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.db.findAll("shop_cards", "user_id", me.get("id"))) {
            Map<String, Object> bank = r.db.get("banks", c.get("bank_id"));
            list.add(Api.map("id", Api.text(c.get("id")), "card_no", Api.text(c.get("card_no")),
                    "bank_name", bank == null ? "" : Api.text(bank.get("bank_name")),
                    "logo", bank == null ? "" : Api.text(bank.get("logo"))));
        }
        return Api.ok(Api.map("list", list));
    }

    /** bind_bank(real_name, id_card, card_no, bank_id, mobile, captcha): the SMS code sent to mobile must match. */
    private static Object bindBank(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        if (r.str("real_name").isEmpty()) {
            return Api.fail("请填写持卡人的真实姓名");
        }
        if (!r.str("id_card").matches("\\d{17}[\\dXx]|\\d{15}")) {
            return Api.fail("身份证号格式不正确");
        }
        if (!isCardNo(r.str("card_no"))) {
            return Api.fail("银行卡号格式不正确");
        }
        if (r.db.get("banks", r.str("bank_id")) == null) {
            return Api.fail("请选择银行卡类型");
        }
        if (r.db.find("shop_cards", "card_no", r.str("card_no")) != null) {
            return Api.fail("该银行卡已绑定");
        }
        if (!r.db.checkCode(r.str("mobile"), r.str("captcha"))) {
            return Api.fail("验证码错误");
        }
        r.db.insert("shop_cards", Api.map("user_id", me.get("id"), "bank_id", Api.num(r.str("bank_id")),
                "card_no", r.str("card_no"), "real_name", r.str("real_name"), "id_card", r.str("id_card"),
                "mobile", r.str("mobile")));
        return Api.ok("绑定成功", null);
    }

    /** unbind_card(id): one of my cards. */
    private static Object unbindCard(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> card = r.db.get("shop_cards", r.str("id"));
        if (card == null || !Api.text(card.get("user_id")).equals(Api.text(me.get("id")))) {
            return Api.fail("银行卡不存在");
        }
        r.db.delete("shop_cards", card.get("id"));
        return Api.ok("解绑成功", null);
    }
}
