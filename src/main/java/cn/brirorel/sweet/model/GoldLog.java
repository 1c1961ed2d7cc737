/*
 * Gson-mapped entry of a gold log: operation time and description, operation code, gold amount,
 * expiry time, type and group.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class GoldLog {

    @SerializedName("op_dt")
    public long opTime;

    @SerializedName("op_desc")
    public String opDesc;

    @SerializedName("op")
    public int op;

    @SerializedName("gold")
    public int gold;

    @SerializedName("expire_dt")
    public long expireTime;

    @SerializedName("type")
    public int type;

    @SerializedName("group")
    public int group;

    /**
     * isChecked has no SerializedName, so Gson uses the field name itself as its key. toString
     * leaves it out.
     */
    public boolean isChecked;

    @Override
    public String toString() {
        return "GoldLog{" +
                "expireTime=" + expireTime +
                ", gold=" + gold +
                ", group=" + group +
                ", op=" + op +
                ", opDesc='" + opDesc + '\'' +
                ", opTime=" + opTime +
                ", type=" + type +
                '}';
    }
}
