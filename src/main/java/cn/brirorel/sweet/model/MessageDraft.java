/*
 * Keeps a user id, a message text and a time stamp together, and can be written to and rebuilt
 * from an Android Parcel. The parcel layout is long, String, long, and writeToParcel and the
 * Parcel constructor must keep that same order.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageDraft implements Parcelable {

    public static final Parcelable.Creator<MessageDraft> CREATOR = new MessageDraftCreator();

    private long userId;
    private String text;
    private long timeStamp;

    public MessageDraft(long userId, String text, long timeStamp) {
        this.userId = userId;
        this.text = text;
        this.timeStamp = timeStamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "MessageDraft{" +
                "userId=" + userId +
                ", text='" + text + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(text);
        dest.writeLong(timeStamp);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A null text comes back as null,
     * because Parcel writes and reads null strings.
     */
    protected MessageDraft(Parcel in) {
        this.userId = in.readLong();
        this.text = in.readString();
        this.timeStamp = in.readLong();
    }
}
