package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Foreground or background state, sent as "back_state" and received as "background". The ordinal
 * is stored in the user_info table.
 */
public enum AppState {
    @SerializedName("0")
    FOREGROUND(0),
    @SerializedName("1")
    BACKGROUND(1);

    private final int value;

    AppState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AppState fromValue(int value) {
        for (AppState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
