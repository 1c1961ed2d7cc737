package cn.brirorel.sweet.model;

import com.a.a.a.c_2;

import java.util.Arrays;

/**
 * signConfig may be null. toString then prints "null" through Arrays.toString instead of throwing.
 */
public class SignInInfo {

    @c_2(a = "continous_days")
    public int continuousDays; // 连续签到天数
    @c_2(a = "first_gift_dt")
    public long firstGiftTime;
    @c_2(a = "last_dt")
    public long lastSignTime; // 最后一次签到时间
    @c_2(a = "sign_conf")
    public int[] signConfig; // 每天签到送的金币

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
