package cn.brirorel.sweet.model.event;

/**
 * Levels are kept as received. Nothing checks that currLevel differs from beforeLevel.
 */
public class LevelUpdate {
    @com.a.a.a.c_2(a = "other_id")
    public int otherId;

    @com.a.a.a.c_2(a = "before_level")
    public int beforeLevel;

    @com.a.a.a.c_2(a = "curr_level")
    public int currLevel;
}
