/*
 * Blog-share message element that adds an album id, a blog id and a text content on top of
 * SimpleFileElem's file fields, and reuses the inherited file id slot to hold a summary. Raw
 * records map albumId to data1, blogId to data4 and content to the text column, and readFields
 * reverses exactly that mapping after the superclass reads its part. The JSON and parcel forms
 * carry the same three fields, always after the superclass's own data.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.tencent.upload.Const;

public class BlogElem extends SimpleFileElem {

    protected static final String aidKey = "aid";
    protected static final String bidKey = "bid";
    protected static final String contentKey = "c";

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(aidKey)
    private int albumId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(bidKey)
    private String blogId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(contentKey)
    private String content;

    public BlogElem() {
        elemType = IMElemType.BLOG;
    }

    @Override
    protected void writeFields(@NonNull IMMessageRaw rawMessage) {
        super.writeFields(rawMessage);
        rawMessage.setData1(albumId);
        rawMessage.setData4(blogId);
        rawMessage.setText(content);
        rawMessage.setDataSetBit(296);
    }

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw rawMessage) {
        super.readFields(rawMessage);
        albumId = rawMessage.getData1();
        blogId = rawMessage.getData4();
        content = rawMessage.getText();
    }

    @CallSuper
    @Override
    protected void readFieldsJson(@NonNull com.google.gson.JsonObject json) throws Exception {
        super.readFieldsJson(json);
        // All three members must be present in the JSON object: Gson's get returns null for a
        // missing member, so the getAs call would throw and abort parsing of the whole message.
        albumId = json.get(aidKey).getAsInt();
        blogId = json.get(bidKey).getAsString();
        content = json.get(contentKey).getAsString();
    }

    @NonNull
    @Override
    public Const.FileType getFileType() {
        return Const.FileType.Photo;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Summary has no field of its own; it reads and writes the file id that SimpleFileElem stores,
     * so setting a summary replaces the file id and vice versa.
     */
    public String getSummary() {
        return getFileId();
    }

    public void setSummary(String summary) {
        setFileId(summary);
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.albumId);
        dest.writeString(this.blogId);
        dest.writeString(this.content);
    }

    protected BlogElem(Parcel in) {
        super(in);
        // Reads must follow writeToParcel's order exactly: superclass data first, then albumId,
        // blogId and content.
        this.albumId = in.readInt();
        this.blogId = in.readString();
        this.content = in.readString();
    }

    public static final Creator<BlogElem> CREATOR = new BlogElemCreator();

    //endregion
}
