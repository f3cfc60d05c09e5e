/*
 * Reports a code exchange's outcome: onSuccess, or onFailure with a numeric code and a message.
 * ExchangeResult pairs each fixed code with its text.
 */
package com.hx.link.inter;

/**
 * 兑换结果回调
 */
public interface ExchangeCallback {

    void onSuccess();

    void onFailure(int code, String msg);

    /**
     * Codes run from 1 to 7 in declaration order; getCode and getMessage return the values given
     * here.
     */
    enum ExchangeResult {
        SUCCESS(1, "兑换成功"),
        FAILED(2, "兑换失败"),
        NETWORK_ERROR(3, "网络异常"),
        INVALID_PRODUCT_ID(4, "产品ID无效"),
        INVALID_PROPS_ID(5, "道具编号无效"),
        INVALID_CD_KEY(6, "兑换码无效"),
        REQUEST_REJECTED(7, "请求被拒绝");

        private final int code;
        private final String message;

        ExchangeResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
