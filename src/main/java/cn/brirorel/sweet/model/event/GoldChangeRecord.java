package cn.brirorel.sweet.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Public mutable fields with no accessors. Nothing here ties totalGold to the change, bought,
 * gained or given amounts.
 */
public class GoldChangeRecord {
    public static final int OP_ONE = 1;
    public static final int OP_TWO = 2;
    public static final int OP_THREE = 3;

    /**
     * Source retention means this annotation is dropped at compile time and cannot be read through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FieldAlias {
    }

    @com.a.a.a.c_2(a = "chg_gold")
    public int changeGold;

    @com.a.a.a.c_2(a = "op")
    public int op;

    @com.a.a.a.c_2(a = "op_desc")
    public String opDesc;

    @com.a.a.a.c_2(a = "type")
    public int type;

    @com.a.a.a.c_2(a = "total_gold")
    public int totalGold;

    @com.a.a.a.c_2(a = "buy_gold")
    public int buyGold;

    @com.a.a.a.c_2(a = "gain_gold")
    public int gainGold;

    @com.a.a.a.c_2(a = "given_gold")
    public int givenGold;
}
