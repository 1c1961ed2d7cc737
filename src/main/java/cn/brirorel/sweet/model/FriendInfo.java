/*
 * Holds one friend entry, filled from JSON, with a nickname and search key set locally, and passed
 * between components as a Parcelable. Identity is the user id alone: equals and hashCode ignore
 * every other field, so sets and maps treat two entries with the same id as one. updateFromMap
 * applies a partial update from a decoded JSON map. createHelperFriend builds a fixed local entry
 * from resources.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.PinyinUtil;
import cn.brirorel.sweet.util.ResourceUtils;

import java.util.Map;

public class FriendInfo implements Parcelable {
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;

  @com.google.gson.annotations.SerializedName("friend_id") private int userId;
  @com.google.gson.annotations.SerializedName("remark_name") private String remark;
  @com.google.gson.annotations.SerializedName("dt") private long datingTime;

  @com.google.gson.annotations.SerializedName("type") private int addType;

  /**
   * Has no serialized name and is not written by writeToParcel. The same holds for searchKey.
   */
  private String nickName;
  private String searchKey;

  public String getSearchKey() {
    return searchKey;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public int getAddType() {
    return addType;
  }

  public void setAddType(int addType) {
    this.addType = addType;
  }

  public long getDatingTime() {
    return datingTime;
  }

  public void setDatingTime(long datingTime) {
    this.datingTime = datingTime;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getRemarkAlias() {
    return remark;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // The getClass check means a subclass instance never equals a plain FriendInfo, which keeps
    // equals symmetric.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    FriendInfo afi = (FriendInfo) obj;
    return userId == afi.userId;
  }

  @Override
  public int hashCode() {
    // Uses the id directly, consistent with equals.
    return userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is date, id, remark, add type, and the Parcel constructor reads in the same order.
    dest.writeLong(getDatingTime());
    dest.writeInt(getUserId());
    dest.writeString(getRemark());
    dest.writeInt(getAddType());
  }

  public FriendInfo() {}

  protected FriendInfo(Parcel in) {
    datingTime = in.readLong();
    userId = in.readInt();
    remark = in.readString();
    addType = in.readInt();
  }

  public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
    @Override
    public FriendInfo createFromParcel(Parcel source) {
      return new FriendInfo(source);
    }

    @Override
    public FriendInfo[] newArray(int size) {
      return new FriendInfo[size];
    }
  };

  /**
   * Removes each handled key from map, leaving the caller only the keys it did not apply. An
   * absent or null value leaves that field unchanged. dt is unboxed from a Double and truncated to
   * long, so 1.5E12 becomes 1500000000000. Returns the same instance f.
   */
  public static FriendInfo updateFromMap(@NonNull FriendInfo f, Map<String, Object> map) {
    Object dating = map.remove("dt");
    if (dating != null) {
      f.setDatingTime((long) (double) (Double) dating);
    }
    Object remarkName = map.remove("remark_name");
    if (remarkName != null) {
      f.setRemark((String) remarkName);
    }
    Object addTypeValue = map.remove("type");
    if (addTypeValue != null) {
      f.setAddType((int) (Integer) addTypeValue);
    }
    return f;
  }

  @Override
  public String toString() {
    return "FriendInfo{" +
      "userId=" + userId +
      ", remark='" + remark + '\'' +
      ", datingTime=" + datingTime +
      ", nickName='" + nickName + '\'' +
      ", searchKey='" + searchKey + '\'' +
      ", addType=" + addType +
      '}';
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  /**
   * Uses the fixed id 10000. The search key is the pinyin of the helper string and the remark is
   * the string itself, both read from resources.
   */
  public static FriendInfo createHelperFriend() {
    FriendInfo info = new FriendInfo();
    info.setUserId(10000);
    info.setSearchKey(PinyinUtil.toPinyin(ResourceUtils.getString(R.string.helper)));
    info.setRemark(ResourceUtils.getString(R.string.helper));
    return info;
  }
}
