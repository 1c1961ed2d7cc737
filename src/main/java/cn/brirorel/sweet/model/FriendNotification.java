/*
 * Models one friend notification, built either from a phone-book contact payload or from an
 * add-friend payload sent by another user. Both static factories mark the notification unread,
 * stamp it with DateUtils.getServerTime and set a notify type. Fields that neither factory sets,
 * such as contactName and the friend and blacklist flags, keep their defaults until callers set
 * them. copy and clone return shallow copies, and toFriendInfo turns a notification into a
 * FriendInfo.
 */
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

	/**
	 * Only fromAddPayload sets addType; a notification built from a contact payload keeps it at 0.
	 */
	private int addType;

	/** 这一项保存的是对方请求添加的理由 */
	private String reason;

	private int userId;

	private String name;

	/** 这一项保存对方的好友请求 */
	private String content;

	private String phoneNumber;

	/**
	 * Only fromContactPayload sets subType; a notification built from an add payload keeps it at
	 * 0.
	 */
	private int subType;

	private int notifyType;

	private long timeStamp;

	private int readState;

	/**
	 * The factories never set contactName, isFriend or isBlackUser, so these start as null, false
	 * and false.
	 */
	private String contactName;

	private boolean isFriend;

	private boolean isBlackUser; // 表示是否是黑名单好友

	/**
	 * Delegates to copy, which turns any CloneNotSupportedException into a RuntimeException. This
	 * override therefore never throws the checked exception it declares.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}

	/**
	 * From phone book contact,get create a friend notification.
	 * 
	 * @param payload phone book contact
	 * @return FriendNotification
	 */
	public static @NonNull FriendNotification fromContactPayload(@NonNull ContactNotification payload)
	{
		FriendNotification notification = new FriendNotification();
		// 设置userId
		notification.setUserId(payload.getUserId());
		// A null phone number is stored as an empty string. name, reason and content are not set
		// here and stay null.
		String phoneNumber = payload.getPhoneNumber();
		notification.setPhoneNumber(phoneNumber == null ? "" : phoneNumber);
		// 0 is READ_STATE_UNREAD.
		notification.setReadState(0);
		notification.setSubType(payload.getSubType());
		// Contact payloads use notify type 1 and add payloads use 0.
		notification.setNotifyType(1);
		// The time comes from DateUtils.getServerTime when the notification is built, not from the
		// payload.
		notification.setTimestamp(DateUtils.getServerTime());
		return notification;
	}

	/**
	 * 由对方发过来的数据构建FriendNotification.
	 * 
	 * @param payload 对方发过来的数据
	 * @return FriendNotification
	 */
	public static @NonNull FriendNotification fromAddPayload(
			@NonNull FriendAddNotification payload)
	{
		// Unlike the contact factory, this one leaves phoneNumber null and subType 0.
		FriendNotification notification = new FriendNotification();
		// 设置userId
		notification.setUserId(payload.getUserId());
		notification.setReadState(0);
		notification.setNotifyType(0);
		notification.setTimestamp(DateUtils.getServerTime());
		// Each is stored as an empty string when null.
		String reason = payload.getReason();
		reason = reason == null ? "" : reason;
		notification.setReason(reason);
		String content = payload.getContent();
		content = content == null ? "" : content;
		notification.setContent(content);
		String name = payload.getName();
		name = name == null ? "" : name;
		notification.setName(name);
		notification.setAddType(payload.getAddType());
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
		// For a notification built from a contact payload, name is never set, so the nick name and
		// remark stay null unless setName was called first.
		FriendInfo info = new FriendInfo();
		// The sender's name becomes both nick name and remark.
		info.setUserId(fn.getUserId());
		info.setNickName(fn.getName());
		info.setRemark(fn.getName());
		return info;
	}

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	// 内容为空时返回默认的好友请求文字
	public String getCreateType()
	{
		// Empty content falls back to the default request text, formatted with the name field
		// through getName.
		return StringUtils2.isEmpty(content) ? ResourceUtils.getString(R.string.msg_add_friend, getName()) : content;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public int getSubType()
	{
		return subType;
	}

	public void setSubType(int subType)
	{
		this.subType = subType;
	}

	public int getNotifyType()
	{
		return notifyType;
	}

	public void setNotifyType(int notifyType)
	{
		this.notifyType = notifyType;
	}

	public long getTimestamp()
	{
		return timeStamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timeStamp = timestamp;
	}

	public int getReadState()
	{
		return readState;
	}

	public void setReadState(int readState)
	{
		this.readState = readState;
	}

	public String getContactName()
	{
		return contactName;
	}

	public void setContactName(String contactName)
	{
		this.contactName = contactName;
	}

	public boolean isFriend()
	{
		return isFriend;
	}

	public void setFriend(boolean friend)
	{
		isFriend = friend;
	}

	public int getAddType()
	{
		return addType;
	}

	public void setAddType(int addType)
	{
		this.addType = addType;
	}

	public boolean isBlackUser()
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

	/**
	 * Returns a shallow copy through Object.clone: primitive fields are duplicated, and the String
	 * fields point to the same immutable strings. The class implements Cloneable, so Object.clone
	 * does not throw here, and the catch only rewraps the checked exception.
	 */
	public FriendNotification copy()
	{
		try
		{
			return (FriendNotification)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
