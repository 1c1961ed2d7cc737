package cn.brirorel.sweet.model;

import android.support.annotation.NonNull;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.model.event.ContactNotification;
import cn.brirorel.sweet.model.event.FriendAddNotification;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;

public class FriendNotification implements Cloneable
{
	public static final int TYPE_UNKNOWN = -1;
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_REQUEST = 1;

	public static final int READ_STATE_UNREAD = 0;
	public static final int READ_STATE_READ = 1;

	private int addType;

	/** 这一项保存的是对方请求添加的理由 */
	private String reason;

	private int userId;

	private String name;

	/** 这一项保存对方的好友请求 */
	private String content;

	private String phoneNumber;

	private int subType;

	private int notifyType;

	private long timeStamp;

	private int readState;

	private String contactName;

	private boolean isFriend;

	private boolean isBlackUser; // 表示是否是黑名单好友

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy. All fields are primitives or Strings, so changing the copy does not affect
		// this object.
		return getData2();
	}

	/**
	 * From phone book contact,get create a friend notification.
	 * 
	 * @param payload phone book contact
	 * @return FriendNotification
	 */
	public static @NonNull FriendNotification fromAddPayload(@NonNull ContactNotification payload)
	{
		FriendNotification notification = new FriendNotification();
		// 设置userId
		notification.setDataSetBit(payload.getUserId());
		String phoneNumber = payload.getPhoneNumber();
		// A null phone number is stored as an empty string.
		notification.setData3(phoneNumber == null ? "" : phoneNumber);
		// setUserId writes readState, and 0 is READ_STATE_UNREAD. setType writes subType.
		notification.setUserId(0);
		notification.setType(payload.getSubType());
		// setElemType writes notifyType. Add payloads use 1 and accept payloads use 0.
		notification.setElemType(1);
		// setId writes timeStamp.
		notification.setId(DateUtils.getServerTime());
		return notification;
	}

	/**
	 * 由对方发过来的数据构建FriendNotification.
	 * 
	 * @param payload 对方发过来的数据
	 * @return FriendNotification
	 */
	public static @NonNull FriendNotification fromAcceptPayload(
			@NonNull FriendAddNotification payload)
	{
		FriendNotification notification = new FriendNotification();
		// 设置userId
		notification.setDataSetBit(payload.getUserId());
		notification.setUserId(0);
		notification.setElemType(0);
		notification.setId(DateUtils.getServerTime());
		// setName writes the reason field, setFileId writes content, and setText writes name. Each
		// is stored as an empty string when null.
		String reason = payload.getReason();
		reason = reason == null ? "" : reason;
		notification.setName(reason);
		String content = payload.getContent();
		content = content == null ? "" : content;
		notification.setFileId(content);
		String name = payload.getName();
		name = name == null ? "" : name;
		notification.setText(name);
		// setDirection writes addType.
		notification.setDirection(payload.getAddType());
		return notification;
	}

	/**
	 * FriendNotification转化为FriendInfo
	 * 
	 * @param fn FriendNotification对象
	 * @return FriendInfo
	 */
	public static FriendInfo toFriendInfo(@NonNull FriendNotification fn)
	{
		FriendInfo info = new FriendInfo();
		// getElemType returns the int userId field and getUserId returns the name field, so the
		// sender's name becomes both nick name and remark.
		info.setUserId(fn.getElemType());
		info.setNickName(fn.getUserId());
		info.setRemark(fn.getUserId());
		return info;
	}

	public String getId()
	{
		return reason;
	}

	public void setName(String name)
	{
		this.reason = name;
	}

	// 内容为空时返回默认的好友请求文字
	public String getCreateType()
	{
		// Empty content falls back to the default request text, formatted with the name field
		// through getUserId.
		return StringUtils2.isEmpty((CharSequence) content) ? ResourceUtils.getString(R.string.msg_add_friend, getUserId()) : content;
	}

	public int getElemType()
	{
		return userId;
	}

	public void setDataSetBit(int data)
	{
		this.userId = data;
	}

	public String getUserId()
	{
		return name;
	}

	public void setText(String text)
	{
		this.name = text;
	}

	public String getName()
	{
		return content;
	}

	public void setFileId(String fileId)
	{
		this.content = fileId;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setData3(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public int getSeqId()
	{
		return subType;
	}

	public void setType(int type)
	{
		this.subType = type;
	}

	public int getGroupId()
	{
		return notifyType;
	}

	public void setElemType(int elemType)
	{
		this.notifyType = elemType;
	}

	public long getDirection()
	{
		return timeStamp;
	}

	public void setId(long timestamp)
	{
		this.timeStamp = timestamp;
	}

	public int getState()
	{
		return readState;
	}

	public void setUserId(int state)
	{
		this.readState = state;
	}

	public String isRead()
	{
		return contactName;
	}

	public void setData4(String data4)
	{
		this.contactName = data4;
	}

	public boolean getText()
	{
		return isFriend;
	}

	public void setFriend(boolean friend)
	{
		isFriend = friend;
	}

	public int getFileId()
	{
		return addType;
	}

	public void setDirection(int direction)
	{
		this.addType = direction;
	}

	public boolean getData1()
	{
		return isBlackUser;
	}

	public void setBlackUser(boolean blackUser)
	{
		isBlackUser = blackUser;
	}

	@Override
	public String toString()
	{
		return "FriendNotification{" +
				"addType=" + addType +
				", reason='" + reason + '\'' +
				", userId=" + userId +
				", name='" + name + '\'' +
				", content='" + content + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", subType=" + subType +
				", notifyType=" + notifyType +
				", timeStamp=" + timeStamp +
				", readState=" + readState +
				", contactName='" + contactName + '\'' +
				", isFriend=" + isFriend +
				", isBlackUser=" + isBlackUser +
				'}';
	}

	public FriendNotification getData2()
	{
		try
		{
			// This cannot throw because the class implements Cloneable. The catch only turns the
			// checked exception into an unchecked one.
			return (FriendNotification)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
