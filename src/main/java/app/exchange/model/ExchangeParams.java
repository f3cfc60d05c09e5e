package app.exchange.model;

/**
 * 兑换参数
 */
public class ExchangeParams {

    /**
     * 产品ID
     */
    public String productId;

    /**
     * 兑换码
     */
    public String cdKey;

    /**
     * 道具编号
     */
    public String propsId;

    /**
     * 兑换类型：1 弹窗兑换，2 免弹窗兑换成功，3 免弹窗兑换失败
     */
    public int exchangeType;
}
