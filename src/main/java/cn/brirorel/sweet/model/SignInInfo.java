/*
 * Holds a user's sign-in status in public fields that Gson fills from the JSON keys
 * continous_days, first_gift_dt, last_dt and sign_conf.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SignInInfo {

    @SerializedName("continous_days")
    public int continuousDays; // 连续签到天数
    @SerializedName("first_gift_dt")
    public long firstGiftTime;
    @SerializedName("last_dt")
    public long lastSignTime; // 最后一次签到时间
    @SerializedName("sign_conf")
    public int[] signConfig; // 每天签到送的金币

    /**
     * The labels differ from the field names (days, gift, signInTime, goldAtDay), and
     * Arrays.toString prints null when signConfig is missing.
     */
    @Override
    public String toString() {
        return "SignInInfo{" +
                "days=" + continuousDays +
                ", gift=" + firstGiftTime +
                ", signInTime=" + lastSignTime +
                ", goldAtDay=" + Arrays.toString(signConfig) +
                '}';
    }
}
