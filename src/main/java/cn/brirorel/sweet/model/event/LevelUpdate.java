/*
 * Gson-mapped record of three public ints, read from the keys "other_id", "before_level" and
 * "curr_level".
 */
package cn.brirorel.sweet.model.event;

public class LevelUpdate {
    @com.google.gson.annotations.SerializedName("other_id")
    public int otherId;

    @com.google.gson.annotations.SerializedName("before_level")
    public int beforeLevel;

    @com.google.gson.annotations.SerializedName("curr_level")
    public int currLevel;
}
