package com.gs.android.base.pay;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * What the game buys: product, display name, amount to pay, and the optional money, game money
 * and order signature that go with the order. A negative money or game money means "not set".
 */
public class CommonPayData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId = "";

    private String productName = "";

    private float payAmount;

    private long money = -1;

    private long gameMoney = -1;

    private String orderSign = "";

    public CommonPayData(String productId, String productName, float payAmount, long money, long gameMoney, String orderSign) {
        this.productId = productId;
        this.productName = productName;
        this.payAmount = payAmount;
        this.money = money;
        this.gameMoney = gameMoney;
        this.orderSign = orderSign;
    }

    /**
     * Reads the JSON form that toString writes. Text that is not a JSON object is taken as a bare
     * product id, which is what the pay calls taking only a product id hand in.
     */
    public CommonPayData(String payData) {
        if (payData == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payData);
            productId = json.optString("product_id");
            productName = json.optString("product_name");
            payAmount = (float) json.optDouble("pay_amount", 0);
            money = json.optLong("money", -1);
            gameMoney = json.optLong("game_money", -1);
            orderSign = json.optString("order_sign");
        } catch (JSONException e) {
            productId = payData;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public long getMoney() {
        return money;
    }

    public long getGameMoney() {
        return gameMoney;
    }

    public String getOrderSign() {
        return orderSign;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", productId);
            json.put("product_name", productName);
            json.put("pay_amount", (double) payAmount);
            json.put("money", money);
            json.put("game_money", gameMoney);
            json.put("order_sign", orderSign);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
