/*
 * Holds a single long that Gson reads from the JSON key time.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class Timestamp {
    @SerializedName("time")
    public long timestamp;

    @Override
    public String toString() {
        return "Timestamp{" +
                "timestamp=" + timestamp +
                '}';
    }
}
