/*
 * Holds one friend-add notification decoded from JSON by Gson. Each field takes its value from the
 * key in its SerializedName annotation. Accessors read and write the fields, and toString lists
 * every field.
 */
package cn.brirorel.sweet.model.event;

public class FriendAddNotification {
    /**
     * These are named values for addType, and only 1 and 3 have constants. Any other number in the
     * JSON, such as 2, is still stored in addType but has no name here.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;

    @com.google.gson.annotations.SerializedName("add_type")
    private int addType;

    @com.google.gson.annotations.SerializedName("add_reason")
    private String reason;

    /**
     * The Java names differ from the JSON keys: userId is filled from "apply_id" and name from
     * "apply_name". A field can be renamed freely, but changing the annotation string breaks
     * decoding.
     */
    @com.google.gson.annotations.SerializedName("apply_id")
    private int userId;

    @com.google.gson.annotations.SerializedName("apply_name")
    private String name;

    @com.google.gson.annotations.SerializedName("content")
    private String content;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    @Override
    public String toString() {
        return "FriendAddNotification{" +
                "addType=" + addType +
                ", reason='" + reason + '\'' +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
