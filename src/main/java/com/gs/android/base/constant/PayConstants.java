/*
 * Defines the integer result codes for a payment attempt, 0 for success through 12 for parameter
 * errors, plus string keys for payment amount fields.
 */
package com.gs.android.base.constant;

/**
 * Results run from 0 to 12 with no gaps, and 1 marks a user cancel, as in the login codes.
 */
public class PayConstants {

    /**
     * 支付成功
     */
    public static final int PAY_RESULT_SUCCESS = 0;
    /**
     * 用户取消或关闭
     */
    public static final int PAY_RESULT_USER_CANCEL = 1;

    /**
     * 支付失败
     */
    public static final int PAY_RESULT_FAILED = 2;
    /**
     * 重试
     */
    public static final int PAY_RESULT_TYR_AGAIN = 3;
    /**
     * 用户未登录
     */
    public static final int PAY_RESULT_NOT_LOGIN = 4;

    /**
     * 通知 zone 先初始化充值
     */
    public static final int PAY_RESULT_NOTIFY_ZONE_FIRST = 5;
    /**
     * 游客需要升级账号才能购买
     */
    public static final int PAY_RESULT_TOURIST_NEED_UPGRADE = 6;

    /**
     * 下单失败
     */
    public static final int PAY_RESULT_ADD_ORDER_FAILED = 7;

    /**
     * 服务异常
     */
    public static final int PAY_RESULT_SERVICE_ERROR = 8;

    /**
     * 订单信息解析出错
     */
    public static final int PAY_RESULT_JSON_ERROR = 9;

    /**
     * 订单发货 处理失败
     */
    public static final int PAY_RESULT_DELIVER_GOODS = 10;

    /**
     * 充值未开启
     */
    public static final int PAY_RESULT_STORE_NOT_OPEN = 11;

    /**
     * 参数异常
     */
    public static final int PAY_RESULT_PARAM_ERROR = 12;

    /**
     * 支付金额
     */
    public static final String MONEY = "money";
    /**
     * These keys are strings, unlike the int result codes above, and like MONEY they name fields
     * rather than outcomes.
     */
    public static final String GAME_MONEY = "game_money";
    public static final String ORDER_SIGN = "order_sign";
}
