package cn.brirorel.sweet.common;

import android.content.Context;

import cn.brirorel.sweet.R;

import com.google.gson.annotations.SerializedName;

/**
 * Sex sent and received as "sex": 1 is man, 0 is woman. The value is stored in the user tables.
 */
public enum Gender {
    @SerializedName("0")
    WOMAN(0),
    @SerializedName("1")
    MAN(1);

    private final int gender;

    Gender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public String getLabel(Context context) {
        return context.getString(this == MAN ? R.string.man : R.string.woman);
    }

    public static Gender fromValue(int value) {
        for (Gender gender : values()) {
            if (gender.gender == value) {
                return gender;
            }
        }
        return null;
    }
}
