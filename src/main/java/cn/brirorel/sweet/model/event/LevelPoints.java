package cn.brirorel.sweet.model.event;

/**
 * Values are kept as received. Nothing checks that points stay below nextPoints.
 */
public class LevelPoints {

    @com.a.a.a.c_2(a = "before_level")
    public int beforeLevel;

    @com.a.a.a.c_2(a = "curr_level")
    public int currLevel;

    @com.a.a.a.c_2(a = "next_points")
    public int nextPoints;

    @com.a.a.a.c_2(a = "points")
    public int points;
}
