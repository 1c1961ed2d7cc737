/*
 * Plain Gson target with public fields that summarize a user: id, name, avatar number, city, a
 * Gender enum, birthday text, signature, level, distance, article count and last login time.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

import cn.brirorel.sweet.common.Gender;

public class UserSummary {

    @SerializedName("user_id")
    public int userId;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public int avatar;

    @SerializedName("city")
    public String city;

    @SerializedName("sex")
    public Gender sex;

    @SerializedName("birth")
    public String birthday;

    @SerializedName("signature")
    public String signature;

    @SerializedName("level")
    public int level;

    @SerializedName("dist")
    public float distance;

    /**
     * Gson fills this field only when the JSON key is spelled exactly as aticle_count.
     */
    @SerializedName("aticle_count")
    public int articleCount;

    @SerializedName("last_login_dt")
    public long lastLoginTime;
}
