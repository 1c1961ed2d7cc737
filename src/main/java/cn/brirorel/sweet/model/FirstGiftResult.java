/*
 * Gson-mapped result of a first-gift activity: the gold given and the first-gift time, with the
 * activity's ID kept as a constant.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class FirstGiftResult {
    public static final int FIRST_GIFT_ACTIVITY_ID = 1400001;

    @SerializedName("given_gold")
    public int givenGold;

    @SerializedName("first_gift_dt")
    public long firstGiftTime;

    @Override
    public String toString() {
        return "FirstGiftResult{" +
                "time=" + firstGiftTime +
                ", givenGold=" + givenGold +
                '}';
    }
}
