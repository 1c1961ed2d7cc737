/*
 * Extends Profile with presence and relationship data: network type, app state, a relate_state bit
 * field, location, a pinyin search key, a local date time, and friend and blacklist flags. The bit
 * field is read and written through hasFlag and setFlag, behind boolean accessors for stick,
 * no-interrupt and a third bit. fromMap fills a new or given instance from a loosely typed map.
 * copy, clone and copy2 all lead to copyUserInfo, which calls Profile's copy2 and casts the result
 * back to UserInfo2.
 */
package cn.brirorel.sweet.model;

import android.support.annotation.Nullable;

import cn.brirorel.sweet.common.AppState;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.util.ConstellationUtils;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.PinyinUtil;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class UserInfo2 extends Profile {

    /**
     * Single-bit masks for settingState that can be combined: 3 means stick and no-interrupt are
     * both set, and 7 means all three are set.
     */
    public static final int FLAG_BIT_1 = (1 << 0); //0x01
    public static final int FLAG_BIT_2 = (1 << 1); //0x02
    public static final int FLAG_BIT_4 = (1 << 2); //0x04

    /**
     * Marker annotation with no elements. SOURCE retention means it is dropped at compile time and
     * cannot be seen at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserInfoFlag {
    }

    /**
     * 网络类型，{@link cn.brirorel.sweet.common.NetworkType#fromValue(int)} 来得到 enum 类型
     */
    @SerializedName("net_type")
    private NetworkType netType;

    /**
     * {@link cn.brirorel.sweet.common.AppState#fromValue(int)} 来得到 enum 类型
     */
    @SerializedName("background")
    private AppState background;

    /**
     * 设置状态的标志位，按位取 {@link #FLAG_BIT_1}、{@link #FLAG_BIT_2}、{@link #FLAG_BIT_4}
     */
    @SerializedName("relate_state")
    private int settingState;

    /**
     * Not bound to a JSON key; fromMap sets it to the pinyin of the name whenever the map supplies
     * a name.
     */
    private String searchKey; // 搜索关键字

    /**
     * Not bound to a JSON key; getDateTimeText treats any value of 0 or below as unset.
     */
    private long dateTime;

    /**
     * Both coordinates start at -1 and keep that value when neither the JSON nor a setter supplies
     * one.
     */
    @SerializedName("lat")
    private double lat = -1; // latitude of the location
    @SerializedName("lon")
    private double lon = -1; // longitude of the location
    @SerializedName("last_city")
    private String lastCity; // the last city of the user

    private boolean isFriend; // 是否是好友
    private boolean isBlackUser; //是否是黑名单

    @Override
    public UserInfo2 copy() {
        return copyUserInfo();
    }

    /**
     * Calls Profile's copy2 through super. Calling copy2() without super would reach this class's
     * override, which calls copyUserInfo again and would recurse until the stack overflows. The
     * cast throws ClassCastException if Profile's copy2 returns anything other than a UserInfo2.
     */
    public UserInfo2 copyUserInfo() {
        return (UserInfo2) super.copy2();
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public NetworkType getNetType() {
        return netType;
    }

    public void setNetType(NetworkType netType) {
        this.netType = netType;
    }

    public AppState getBackground() {
        return background;
    }

    public void setBackground(AppState background) {
        this.background = background;
    }

    public int getSettingState() {
        return settingState;
    }

    public void setSettingState(int settingState) {
        this.settingState = settingState;
    }

    /**
     * Converts the inherited last login time to milliseconds with DateUtils.toMillis, formats it
     * as short relative-time text, and turns that into a String.
     */
    public String getFormattedTime() {
        return DateUtils.formatRelativeTimeShort(DateUtils.toMillis(getLastLoginTime())).toString();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLastCity() {
        return lastCity;
    }

    public void setLastCity(String lastCity) {
        this.lastCity = lastCity;
    }

    public boolean isStick() {
        return hasFlag(FLAG_BIT_1);
    }

    public void setStick(boolean stick) {
        setFlag(FLAG_BIT_1, stick);
    }

    /**
     * Static form for a raw settingState value. For example, hasNoInterrupt(6) is true and
     * hasNoInterrupt(5) is false.
     */
    public static boolean hasNoInterrupt(int flag) {
        return (flag & UserInfo2.FLAG_BIT_2) == UserInfo2.FLAG_BIT_2;
    }

    public boolean isNoInterrupt() {
        return hasFlag(FLAG_BIT_2);
    }

    public void setNoInterrupt(boolean noInterrupt) {
        setFlag(FLAG_BIT_2, noInterrupt);
    }

    public boolean isFlagFour() {
        return hasFlag(FLAG_BIT_4);
    }

    public void setFlagFour(boolean four) {
        setFlag(FLAG_BIT_4, four);
    }

    /**
     * True when settingState shares any set bit with flag. For the single-bit masks here, that
     * means the bit is on: settingState 6 with FLAG_BIT_2 gives 2, which is above 0.
     */
    private boolean hasFlag(int flag) {
        return (settingState & flag) > 0;
    }

    /**
     * Sets the mask bits with OR or clears them with AND NOT, leaving the other bits alone.
     * Starting from 5, enabling FLAG_BIT_2 gives 7, and then disabling FLAG_BIT_1 gives 6.
     */
    private void setFlag(int mask, boolean enable) {
        if (enable) {
            settingState |= mask;
        } else {
            settingState &= ~mask;
        }
    }

    /**
     * 把 map 中的字段取出并填入 userInfo，userInfo 为 null 时新建一个
     */
    @Nullable
    public static UserInfo2 fromMap(@Nullable Map<String, Object> map, @Nullable UserInfo2 userInfo) {
        // A null map returns userInfo exactly as passed, which may itself be null. Keys that are
        // absent or mapped to null leave the matching field untouched, so an existing userInfo
        // changes only where the map has a value.
        if (map != null) {
            if (userInfo == null) {
                userInfo = new UserInfo2();
            }

            // Each remove both reads a key and deletes it from the caller's map, so afterwards the
            // map holds only the keys this method did not consume.
            Object tmp;

            /**
             * 头像 ID
             */
            tmp = map.remove("avatar");
            // Numeric values must be boxed Double; an Integer or Long here throws
            // ClassCastException. The (int) cast truncates toward zero, so both 12.0 and 12.9 give
            // 12.
            if (tmp != null) {
                userInfo.setAvatar((int) ((double) tmp));
            }

            /**
             * {@link cn.brirorel.sweet.common.AppState#fromValue(int)} 来得到 enum 类型
             */
            tmp = map.remove("background");
            if (tmp != null) {
                userInfo.setBackground(AppState.fromValue((int) (double) tmp));
            }

            // String values are cast directly; a non-String under this or the other text keys
            // throws ClassCastException.
            tmp = map.remove("birth");
            if (tmp != null) {
                userInfo.setBirthDay((String) tmp);
            }

            tmp = map.remove("city");
            if (tmp != null) {
                userInfo.setCity((String) tmp);
            }

            tmp = map.remove("company");
            if (tmp != null) {
                userInfo.setCompany((String) tmp);
            }

            tmp = map.remove("custom_account");
            if (tmp != null) {
                userInfo.setAccount((String) tmp);
            }

            tmp = map.remove("duty");
            if (tmp != null) {
                userInfo.setDuty((String) tmp);
            }

            tmp = map.remove("email");
            if (tmp != null) {
                userInfo.setEmail((String) tmp);
            }

            tmp = map.remove("geo");
            if (tmp != null) {
                userInfo.setGeo((String) tmp);
            }

            /**
             * 上次登录时间
             */
            tmp = map.remove("last_login_dt");
            if (tmp != null) {
                // Cast to long rather than int so large time values are not cut to 32 bits. A
                // double holds whole numbers exactly up to 2^53, which covers millisecond
                // timestamps.
                userInfo.setLastLoginTime((long) (double) tmp);
            }

            tmp = map.remove("level");
            if (tmp != null) {
                userInfo.setLevel((int) (double) tmp);
            }

            /**
             * 昵称
             */
            tmp = map.remove("name");
            if (tmp != null) {
                userInfo.setName((String) tmp);
                // The search key comes from the same name through PinyinUtil, so the two stay in
                // step whenever the name comes from a map.
                userInfo.setSearchKey(PinyinUtil.toPinyin((String) tmp));
            }

            /**
             * {@link cn.brirorel.sweet.common.NetworkType#fromValue(int)} 来得到 enum 类型
             */
            tmp = map.remove("net_type");
            if (tmp != null) {
                userInfo.setNetType(NetworkType.fromValue((int) (double) tmp));
            }

            tmp = map.remove("next_points");
            if (tmp != null) {
                userInfo.setNextPoints((int) (double) tmp);
            }

            tmp = map.remove("opsex");
            if (tmp != null) {
                userInfo.setSexualPreference((int) (double) tmp);
            }

            tmp = map.remove("phonenum");
            if (tmp != null) {
                userInfo.setPhoneNumber((String) tmp);
            }

            /**
             * 积分
             */
            tmp = map.remove("points");
            if (tmp != null) {
                userInfo.setPoints((int) (double) tmp);
            }

            tmp = map.remove("qq");
            if (tmp != null) {
                userInfo.setQq((String) tmp);
            }

            tmp = map.remove("relate_state");
            if (tmp != null) {
                // Replaces all flag bits at once, unlike setStick and the others, which change a
                // single bit.
                userInfo.setSettingState((int) (double) tmp);
            }

            /**
             * {@link cn.brirorel.sweet.common.Gender#fromValue(int)} 来得到 enum 类型
             */
            tmp = map.remove("sex");
            if (tmp != null) {
                userInfo.setGender(Gender.fromValue((int) (double) tmp));
            }

            tmp = map.remove("signature");
            if (tmp != null) {
                userInfo.setSignature((String) tmp);
            }

            tmp = map.remove("token");
            if (tmp != null) {
                userInfo.setToken((int) (double) tmp);
            }

            /**
             * 用户 ID
             */
            tmp = map.remove("user_id");
            if (tmp != null) {
                userInfo.setUserId((int) (double) tmp);
            }

            tmp = map.remove("weixin");
            if (tmp != null) {
                userInfo.setWeChat((String) tmp);
            }
        }
        return userInfo;
    }

    /**
     * 依赖于出生年月
     */
    @Nullable
    public String getConstellation() {
        // Returns null when DateUtils rejects the birth string, so callers must handle a missing
        // constellation. Otherwise the month and day come from the inherited birth month and day
        // getters.
        if (!DateUtils.isValidDate(getBirthDay())) {
            return null;
        }
        return ConstellationUtils.getConstellation(getBirthMonth(), getBirthDayOfMonth());
    }

    @Nullable
    public String getStar() {
        return getConstellation();
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getDateTimeText() {
        // For example, 0 or -5 gives an empty string instead of elapsed-time text.
        if (dateTime <= 0) {
            return "";
        }
        return DateUtils.formatElapsed(dateTime);
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Lists this class's fields first, then appends Profile's toString; lat, lon and lastCity are
     * not included.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "appState=" + background +
                ", netType=" + netType +
                ", settingState=" + settingState +
                ", searchKey='" + searchKey + '\'' +
                ", dateTime=" + dateTime +
                ", isFriend=" + isFriend +
                ", isBlackUser=" + isBlackUser +
                '}' +
                super.toString();
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackUser() {
        return isBlackUser;
    }

    public void setBlackUser(boolean blackUser) {
        isBlackUser = blackUser;
    }

    public boolean isBlocked() {
        return isBlackUser;
    }

    public void setBlocked(boolean blocked) {
        isBlackUser = blocked;
    }

    /**
     * Goes through copyUserInfo instead of Object.clone, so the result is whatever Profile's copy2
     * builds, cast to UserInfo2.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyUserInfo();
    }

    /**
     * Redirects copy2 to copyUserInfo, which calls the Profile version through super, so callers
     * holding a Profile reference still get a UserInfo2 back.
     */
    @Override
    public Profile copy2() {
        return copyUserInfo();
    }
}
