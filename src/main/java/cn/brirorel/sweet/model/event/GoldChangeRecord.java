/*
 * Carries one gold balance change that Gson decodes from keys such as "chg_gold", "op" and
 * "total_gold". The fields are public and have no accessors, so callers read and write them
 * directly.
 */
package cn.brirorel.sweet.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GoldChangeRecord {
    public static final int OP_ONE = 1;
    public static final int OP_TWO = 2;
    public static final int OP_THREE = 3;

    /**
     * With SOURCE retention the compiler drops this marker annotation, so neither reflection nor
     * Gson can see it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FieldAlias {
    }

    @com.google.gson.annotations.SerializedName("chg_gold")
    public int changeGold;

    @com.google.gson.annotations.SerializedName("op")
    public int op;

    @com.google.gson.annotations.SerializedName("op_desc")
    public String opDesc;

    @com.google.gson.annotations.SerializedName("type")
    public int type;

    @com.google.gson.annotations.SerializedName("total_gold")
    public int totalGold;

    @com.google.gson.annotations.SerializedName("buy_gold")
    public int buyGold;

    @com.google.gson.annotations.SerializedName("gain_gold")
    public int gainGold;

    @com.google.gson.annotations.SerializedName("given_gold")
    public int givenGold;
}
