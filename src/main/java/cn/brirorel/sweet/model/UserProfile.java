/*
 * Holds a user's public profile fields, each bound by Gson to a JSON key such as user_id, birth or
 * next_points, with plain getters and setters. Copying goes through copy(), which relies on
 * Object.clone because the class implements Cloneable; clone() is routed to copy(). Age, zodiac
 * sign, birth month and birth day of month are not stored but worked out from the birth string by
 * BirthdayUtils on each call.
 */
package cn.brirorel.sweet.model;

import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.util.BirthdayUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Json model class
 */
public class UserProfile implements Cloneable {

    @SerializedName("user_id")
    private int userId; //用户 ID

    @SerializedName("name")
    private String name; //昵称

    @SerializedName("avatar")
    private int avatar; //头像 ID

    @SerializedName("sex")
    private Gender gender; //性别

    @SerializedName("birth")
    private String birthDay; //出生年月

    @SerializedName("city")
    private String city; // 所在城市

    @SerializedName("company")
    private String company; // 公司

    @SerializedName("duty")
    private String duty; // 职责

    @SerializedName("geo")
    private String geo; // 地域

    /**
     * Stored as a raw int, unlike gender, which Gson maps to the Gender enum.
     */
    @SerializedName("opsex")
    private int sexualPreference; // 性向

    @SerializedName("signature")
    private String signature; //个性签名

    @SerializedName("level")
    private int level;//等级

    @SerializedName("points")
    private int points; // 积分

    @SerializedName("next_points")
    private int nextPoints; // 升级所需积分

    /**
     * Delegates to copy(), which wraps any failure in a RuntimeException, so this override never
     * throws the declared CloneNotSupportedException itself.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Object.clone makes a field-by-field copy of the runtime class, so a subclass instance copies
     * as that subclass. Setters on the copy replace its own fields and leave the original
     * unchanged.
     */
    public UserProfile copy() {
        try {
            return (UserProfile) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the same avatar id as getAvatar; there is no separate version field.
     */
    public int getAvatarVersion() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String userName) {
        this.name = userName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String s) {
        birthDay = s;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public int getSexualPreference() {
        return sexualPreference;
    }

    public void setSexualPreference(int sexualPreference) {
        this.sexualPreference = sexualPreference;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNextPoints() {
        return nextPoints;
    }

    public void setNextPoints(int nextPoints) {
        this.nextPoints = nextPoints;
    }

    @Override
    public String toString() {
        return "UserProfile{" +
                "user_id=" + userId +
                ", name='" + name + '\'' +
                ", avatar=" + avatar +
                ", gender=" + gender +
                ", birthDay='" + birthDay + '\'' +
                ", city='" + city + '\'' +
                ", company='" + company + '\'' +
                ", duty='" + duty + '\'' +
                ", geo='" + geo + '\'' +
                ", sexualPreference=" + sexualPreference +
                ", signature='" + signature + '\'' +
                ", level=" + level +
                ", points=" + points +
                ", nextPoints=" + nextPoints +
                '}';
    }

    /**
     * Computed from the birth string on every call, with nothing cached, so changing birthDay
     * changes the result of this method and the three below.
     */
    public int getAge() {
        return BirthdayUtils.getAge(birthDay);
    }

    public int getZodiacSign() {
        return BirthdayUtils.getZodiacSign(birthDay);
    }

    public int getBirthMonth() {
        return BirthdayUtils.getBirthMonth(birthDay);
    }

    public int getBirthDayOfMonth() {
        return BirthdayUtils.getBirthDayOfMonth(birthDay);
    }
}
