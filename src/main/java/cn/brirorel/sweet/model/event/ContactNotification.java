/*
 * Holds one contact notification decoded from JSON by Gson. Each SerializedName maps a JSON key
 * ("phonenum", "sub_type", "user_id") onto a property. Getters and setters expose the properties,
 * and toString prints all three for logging.
 */
package cn.brirorel.sweet.model.event;

public class ContactNotification {

    /**
     * These are the numbered values that subType may carry; a subType outside 1 to 3 is still
     * stored as is.
     */
    public static final int SUB_TYPE_ONE = 1;
    public static final int SUB_TYPE_TWO = 2;
    public static final int SUB_TYPE_THREE = 3;

    @com.google.gson.annotations.SerializedName("phonenum")
    private String phoneNumber;

    @com.google.gson.annotations.SerializedName("sub_type")
    private int subType;

    @com.google.gson.annotations.SerializedName("user_id")
    private int userId;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ContactNotification{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", subType=" + subType +
                ", userId=" + userId +
                '}';
    }
}
