/*
 * Plain Gson target for one purchasable item: product id, price, gold amount, description, gift
 * gold, an only_once value and an order id. Everything is held in public fields with no behavior.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {
    /**
     * 产品实体标识
     */
    @SerializedName("product_id")
    public String productId;

    /**
     * 价格
     */
    @SerializedName("price")
    public float price;

    /**
     * 购买的金币数量
     */
    @SerializedName("gold")
    public int gold;

    /**
     * 产品描述
     */
    @SerializedName("desc")
    public String description;

    /**
     * 赠送的金币数量
     */
    @SerializedName("gift_gold")
    public int giftGold;

    /**
     * The field is an int rather than a boolean, so Gson expects a JSON number under this key.
     */
    @SerializedName("only_once")
    public int onlyOnce;

    @SerializedName("order_id")
    public int orderId;
}
