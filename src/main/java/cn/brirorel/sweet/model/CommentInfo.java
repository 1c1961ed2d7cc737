/*
 * Holds one comment, filled from JSON by Gson and passed between components as a Parcelable. The
 * parcel carries its four fields in a fixed order that the Parcel constructor reads back.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Comment on a blog.
 */

public class CommentInfo implements Parcelable {

  @com.google.gson.annotations.SerializedName("article_id") private String articleId;
  @com.google.gson.annotations.SerializedName("author_id") private int authorId;
  @com.google.gson.annotations.SerializedName("comment_dt") private long commentDate;
  @com.google.gson.annotations.SerializedName("comment") private String content;

  public String getArticleId() {
    return articleId;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  /**
   * Returns authorId. Its setter is named setAuthorId.
   */
  public int getUserId() {
    return authorId;
  }

  public void setAuthorId(int authorId) {
    this.authorId = authorId;
  }

  public long getCommentDate() {
    return commentDate;
  }

  public void setCommentDate(long commentDate) {
    this.commentDate = commentDate;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  @Override
  public String toString() {
    return "CommentInfo{" +
      "articleId='" + articleId + '\'' +
      ", authorId=" + authorId +
      ", content='" + content + '\'' +
      ", commentDate=" + commentDate +
      '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is id, author, content, date, and the Parcel constructor reads in the same order.
    dest.writeString(this.articleId);
    dest.writeInt(this.authorId);
    dest.writeString(this.content);
    dest.writeLong(this.commentDate);
  }

  /**
   * Gson uses this no-arg constructor when one is present.
   */
  public CommentInfo() {
  }

  protected CommentInfo(Parcel in) {
    this.articleId = in.readString();
    this.authorId = in.readInt();
    this.content = in.readString();
    this.commentDate = in.readLong();
  }

  /**
   * Used by Parcelable and by BlogInfo's createTypedArrayList to rebuild its comment list.
   */
  public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
    public CommentInfo createFromParcel(Parcel source) {
      return new CommentInfo(source);
    }

    public CommentInfo[] newArray(int size) {
      return new CommentInfo[size];
    }
  };
}
