/*
 * Holds a relation id, an intimacy level and a meet time, which Gson reads from the JSON keys
 * rel_id, intimacy_level and meet. RelationData builds one from relId alone when the database has
 * no row.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class RelationInfo {

    @SerializedName("rel_id")
    private int relId;

    @SerializedName("intimacy_level")
    private int intimacyLevel;

    @SerializedName("meet")
    private long meetTime;

    public RelationInfo() {
    }

    public RelationInfo(int relId) {
        this.relId = relId;
    }

    public int getRelId() {
        return relId;
    }

    /**
     * Takes a boxed Integer while the field and the getter are int, so passing null throws
     * NullPointerException on unboxing.
     */
    public void setRelId(Integer relId) {
        this.relId = relId;
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    public long getMeetTime() {
        return meetTime;
    }

    public void setMeetTime(long meetTime) {
        this.meetTime = meetTime;
    }

    @Override
    public String toString() {
        return "RelationInfo{" +
                "userId=" + relId +
                ", intimacyLevel=" + intimacyLevel +
                ", meetTime=" + meetTime +
                '}';
    }
}
