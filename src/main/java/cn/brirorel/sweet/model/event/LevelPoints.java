/*
 * Gson fills the four public int fields from the JSON keys named in their SerializedName
 * annotations; the class has no other logic.
 */
package cn.brirorel.sweet.model.event;

public class LevelPoints {

    @com.google.gson.annotations.SerializedName("before_level")
    public int beforeLevel;

    @com.google.gson.annotations.SerializedName("curr_level")
    public int currLevel;

    @com.google.gson.annotations.SerializedName("next_points")
    public int nextPoints;

    @com.google.gson.annotations.SerializedName("points")
    public int points;
}
