package cn.brirorel.sweet.model;

import com.a.a.a.c_2;

/**
 * Result of one sign-in: streak length, sign time and gold given. SIGN_IN_ITEM_ID is public, so
 * changing it changes every reference.
 */
public class SignInResult {
    public static final int SIGN_IN_ITEM_ID = 1400001;

    /**
     * 连续天数
     */
    @c_2(a = "continuous")
    public int continuousDays;
    /**
     * 签到时间
     */
    @c_2(a = "last_sign_dt")
    public long lastSignTime;
    /**
     * 送多少金币
     */
    @c_2(a = "given_gold")
    public int givenGold;

    @Override
    public String toString() {
        return "SignInResult{" +
                "days=" + continuousDays +
                ", givenGold=" + givenGold +
                ", signInTime=" + lastSignTime +
                '}';
    }
}
