/*
 * Holds an add reason, a friend id, a remark and a user id, which Gson fills from the JSON keys
 * add_reason, friend_id, remark and uid. The class also travels between Android components as a
 * Parcelable. The public no-arg constructor creates empty instances, while the protected Parcel
 * constructor is reached through NewFriendInfoCreator.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewFriendInfo implements Parcelable {

    public static final Parcelable.Creator<NewFriendInfo> CREATOR = new NewFriendInfoCreator();

    @SerializedName("add_reason")
    private String addReason;
    @SerializedName("friend_id")
    private int friendId;
    @SerializedName("remark")
    private String remark;
    /**
     * The JSON key here is uid, whereas AccountInfo and UserSummary read their user id from
     * user_id.
     */
    @SerializedName("uid")
    private int userId;

    public String getAddReason() {
        return addReason;
    }

    public void setAddReason(String addReason) {
        this.addReason = addReason;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "NewFriendInfo{" +
                "reason=" + addReason +
                ", friendId=" + friendId +
                ", remark='" + remark + '\'' +
                ", userId=" + userId +
                '}';
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The parcel layout is String, int, String, int. The Parcel constructor must read back in exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addReason);
        dest.writeInt(this.friendId);
        dest.writeString(this.remark);
        dest.writeInt(this.userId);
    }

    public NewFriendInfo() {
    }

    /**
     * The constructor is protected, so code outside this package and its subclasses rebuilds
     * instances from a Parcel only through CREATOR.
     */
    protected NewFriendInfo(Parcel in) {
        this.addReason = in.readString();
        this.friendId = in.readInt();
        this.remark = in.readString();
        this.userId = in.readInt();
    }
}
