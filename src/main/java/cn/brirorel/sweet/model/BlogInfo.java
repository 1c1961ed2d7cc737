/*
 * Holds one blog post, filled from JSON by Gson through the serialized names on its fields, and
 * passed between Android components as a Parcelable. Besides plain accessors, it derives display
 * values. An orientation code comes from direction, a locked flag from lock, and short count
 * labels in thousands (k) or ten-thousands (w) from formatCount. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brirorel.sweet.model.media.MJpeg;

import java.util.Arrays;
import java.util.List;

/**
 * Blog object
 */

public class BlogInfo implements Parcelable {

  /**
   * Values expected in type. Nothing in this class checks type against them.
   */
  public static final int TYPE_TEXT = 0;
  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_VIDEO = 2;
  public static final int TYPE_AUDIO = 3;
  public static final int TYPE_OTHER = 4;

  /**
   * Bounds used by formatCount: counts below THOUSAND print as they are, counts below TEN_THOUSAND
   * use k, and larger counts use w.
   */
  public static final int THOUSAND = 1000;
  public static final int TEN_THOUSAND = 10000;

  /**
   * isLocked treats any positive lock value as locked, not only these constants.
   */
  public static final int LOCK_ON = 1;
  public static final int LOCK_ON_ALT = 1;

  public static final int UNLOCK_NONE = 0;
  public static final int UNLOCK_ONE = 1;

  public static final int GAIN_NONE = 0;

  /**
   * The JSON key names differ from the field names. A field can be renamed freely, but changing a
   * SerializedName value stops that key from being parsed.
   */
  @com.google.gson.annotations.SerializedName("article_id") private String articleId;
  @com.google.gson.annotations.SerializedName("author_id") private int authorId;
  @com.google.gson.annotations.SerializedName("content") private String content;
  @com.google.gson.annotations.SerializedName("pub_dt") private long publishDate;
  @com.google.gson.annotations.SerializedName("src_desc") private String description;
  @com.google.gson.annotations.SerializedName("type") private int type;
  /**
   * The file_ids key is parsed into a single MJpeg object, not a list.
   */
  @com.google.gson.annotations.SerializedName("file_ids") private MJpeg mjpeg;
  @com.google.gson.annotations.SerializedName("read_num") private int readCount;
  @com.google.gson.annotations.SerializedName("reply_num") private int replyCount;
  @com.google.gson.annotations.SerializedName("dir") private int direction;
  @com.google.gson.annotations.SerializedName("lock") private int lock;
  @com.google.gson.annotations.SerializedName("unlock_gold") private int unlockGold;
  /**
   * Null when the key is absent. Arrays.toString and writeIntArray both accept null.
   */
  @com.google.gson.annotations.SerializedName("unlocker") private int[] unlocker;
  @com.google.gson.annotations.SerializedName("unlock_total_gain") private int gain;
  @com.google.gson.annotations.SerializedName("unlock_total_cnt") private int unlockerCount;
  @com.google.gson.annotations.SerializedName("like_num") private int digCount;
  @com.google.gson.annotations.SerializedName("despise_num") private int treadCount;
  @com.google.gson.annotations.SerializedName("comments") private List<CommentInfo> commentList;
  /**
   * The despised and liked flags are kept as ints and returned as-is by getTreadStatus and
   * getDigStatus.
   */
  @com.google.gson.annotations.SerializedName("despised") private int isTread;
  @com.google.gson.annotations.SerializedName("liked") private int isDig;

  public String getArticleId() {
    return articleId;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  /**
   * Returns the same value as getArticleId.
   */
  public String getId() {
    return articleId;
  }

  public MJpeg getMjpeg() {
    return mjpeg;
  }

  /**
   * Returns the same object as getMjpeg.
   */
  public MJpeg getMedia() {
    return mjpeg;
  }

  public void setMjpeg(MJpeg mjpeg) {
    this.mjpeg = mjpeg;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getAuthorId() {
    return authorId;
  }

  public void setAuthorId(int authorId) {
    this.authorId = authorId;
  }

  /**
   * Returns the same value as getAuthorId.
   */
  public int getUserId() {
    return authorId;
  }

  public long getPublishDate() {
    return publishDate;
  }

  public void setPublishDate(long publishDate) {
    this.publishDate = publishDate;
  }

  public int getLock() {
    return lock;
  }

  /**
   * Zero and negative lock values both count as unlocked.
   */
  public boolean isLocked() {
    return lock > 0;
  }

  public void setLock(int lock) {
    this.lock = lock;
  }

  public int getUnlockGold() {
    return unlockGold;
  }

  public void setUnlockGold(int unlockGold) {
    this.unlockGold = unlockGold;
  }

  /**
   * Returns the same value as getUnlockGold.
   */
  public int getPrice() {
    return unlockGold;
  }

  public int[] getUnlocker() {
    return unlocker;
  }

  public void setUnlocker(int[] unlocker) {
    this.unlocker = unlocker;
  }

  public int getGain() {
    return gain;
  }

  public void setGain(int gain) {
    this.gain = gain;
  }

  public int getUnlockerCount() {
    return unlockerCount;
  }

  public void setUnlockerCount(int count) {
    this.unlockerCount = count;
  }

  public int getReadCount() {
    return readCount;
  }

  public void setReadCount(int readCount) {
    this.readCount = readCount;
  }

  public int getReplyCount() {
    return replyCount;
  }

  public void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  public int getDirection() {
    return direction;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public int getDigCount() {
    return digCount;
  }

  public void setDigCount(int count) {
    this.digCount = count;
  }

  public int getTreadCount() {
    return treadCount;
  }

  public void setTreadCount(int count) {
    this.treadCount = count;
  }

  public List<CommentInfo> getCommentList() {
    return commentList;
  }

  public void setCommentList(List<CommentInfo> list) {
    commentList = list;
  }

  public int getTreadStatus() {
    return isTread;
  }

  public void setTreadStatus(int isTread) {
    this.isTread = isTread;
  }

  public int getDigStatus() {
    return isDig;
  }

  public void setDigStatus(int isDig) {
    this.isDig = isDig;
  }

  /**
   * Direction 1 or 3 gives 2, and every other value, including 0 and negatives, gives 1. For
   * example, direction 3 gives 2 and direction 2 gives 1.
   */
  public int getOrientation() {
    switch (direction) {
      case 1:
      case 3:
        return 2;
      default:
        return 1;
    }
  }

  @Override
  public String toString() {
    // The unlocker array is printed element by element, and a null array prints as null.
    return "BlogInfo{" +
      "id='" + articleId + '\'' +
      ", authorId=" + authorId +
      ", content='" + content + '\'' +
      ", publishDate=" + publishDate +
      ", description='" + description + '\'' +
      ", type=" + type +
      ", mjpeg=" + mjpeg +
      ", readCount=" + readCount +
      ", replayCount=" + replyCount +
      ", direction=" + direction +
      ", lock=" + lock +
      ", unlockGold=" + unlockGold +
      ", unlocker=" + Arrays.toString(unlocker) +
      ", gain=" + gain +
      ", unlockerCount=" + unlockerCount +
      ", digCount=" + digCount +
      ", treadCount=" + treadCount +
      ", commentList=" + commentList +
      ", isTread=" + isTread +
      ", isDig=" + isDig +
      '}';
  }

  /**
   * Gson uses this no-arg constructor when one is present.
   */
  public BlogInfo() {
  }

  /**
   * Integer division that truncates. For example, 999 gives "999", 1234 gives
   * (1234/100)=12 → "1.2k", 1000 gives 10 → "1.0k", and 123456 gives 123 → "12.3w". Negative
   * counts are returned as plain numbers.
   */
  public static String formatCount(int count) {
    // Counts of 10000 and up take the w branch, so the k branch peaks at 9999, which gives n=99
    // and "9.9k".
    if (count < THOUSAND) {
      return count + "";
    } else if (count < TEN_THOUSAND) {
      int n = count / 100;

      int n1 = n % 10;
      return (n / 10) + "." + n1 + "k";
    } else {
      // For example, 10000 gives 10 and "1.0w", and Integer.MAX_VALUE gives 2147483 and
      // "214748.3w".
      int n = count / 1000;
      int n1 = n % 10;
      return (n / 10) + "." + n1 + "w";
    }
  }

  /**
   * Each count-text helper passes its raw counter through formatCount.
   */
  public String getDigCountText() {
    return formatCount(getDigCount());
  }

  public String getReadCountText() {
    return formatCount(getReadCount());
  }

  public String getTreadCountText() {
    return formatCount(getTreadCount());
  }

  public String getReplyCountText() {
    return formatCount(getReplyCount());
  }

  /**
   * Required by the Parcelable contract. It rebuilds instances through the protected Parcel
   * constructor.
   */
  public static final Creator<BlogInfo> CREATOR = new Creator<BlogInfo>() {
    @Override
    public BlogInfo createFromParcel(Parcel in) {
      return new BlogInfo(in);
    }

    @Override
    public BlogInfo[] newArray(int size) {
      return new BlogInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.articleId);
    dest.writeInt(this.authorId);
    dest.writeString(this.content);
    dest.writeLong(this.publishDate);
    dest.writeString(this.description);
    dest.writeInt(this.type);
    // Written with the same flags, and read back using MJpeg's class loader.
    dest.writeParcelable(this.mjpeg, flags);
    dest.writeInt(this.readCount);
    dest.writeInt(this.replyCount);
    dest.writeInt(this.direction);
    dest.writeInt(this.lock);
    dest.writeInt(this.unlockGold);
    // A null array round-trips as null through createIntArray.
    dest.writeIntArray(this.unlocker);
    dest.writeInt(this.gain);
    dest.writeInt(this.unlockerCount);
    dest.writeInt(this.digCount);
    dest.writeInt(this.treadCount);
    // Paired with createTypedArrayList(CommentInfo.CREATOR). A null list round-trips as null.
    dest.writeTypedList(this.commentList);
    dest.writeInt(this.isTread);
    dest.writeInt(this.isDig);
  }

  /**
   * Reads in exactly the order writeToParcel writes, so adding a field means changing both methods
   * at the same position.
   */
  protected BlogInfo(Parcel in) {
    this.articleId = in.readString();
    this.authorId = in.readInt();
    this.content = in.readString();
    this.publishDate = in.readLong();
    this.description = in.readString();
    this.type = in.readInt();
    this.mjpeg = in.readParcelable(MJpeg.class.getClassLoader());
    this.readCount = in.readInt();
    this.replyCount = in.readInt();
    this.direction = in.readInt();
    this.lock = in.readInt();
    this.unlockGold = in.readInt();
    this.unlocker = in.createIntArray();
    this.gain = in.readInt();
    this.unlockerCount = in.readInt();
    this.digCount = in.readInt();
    this.treadCount = in.readInt();
    this.commentList = in.createTypedArrayList(CommentInfo.CREATOR);
    this.isTread = in.readInt();
    this.isDig = in.readInt();
  }
}
