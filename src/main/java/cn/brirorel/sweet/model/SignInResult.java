/*
 * Holds the reply to one sign-in in public fields that Gson fills from continuous, last_sign_dt
 * and given_gold.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class SignInResult {
    public static final int SIGN_IN_ITEM_ID = 1400001;

    /**
     * 连续天数
     */
    @SerializedName("continuous")
    public int continuousDays;
    /**
     * 签到时间
     */
    @SerializedName("last_sign_dt")
    public long lastSignTime;
    /**
     * 送多少金币
     */
    @SerializedName("given_gold")
    public int givenGold;

    /**
     * Prints continuousDays as days and lastSignTime as signInTime, with givenGold between them.
     */
    @Override
    public String toString() {
        return "SignInResult{" +
                "days=" + continuousDays +
                ", givenGold=" + givenGold +
                ", signInTime=" + lastSignTime +
                '}';
    }
}
