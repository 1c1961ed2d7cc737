/*
 * Phone-book entry with a name, a number, a sync mode and a linked user ID, plus a search key, a
 * timestamp and friend and blacklist flags that callers set. toFriendInfo turns an entry into a
 * FriendInfo.
 */
package cn.brirorel.sweet.model;

import android.support.annotation.NonNull;

public class Contact
{
	private long id;
	private String name;
	private String phoneNumber;
	//同步方式
	private int sync;
	//用户ID
	private int userId;
	//搜索的关键词
	private String searchKey;
	//时间戳
	private long timeStamp;
	//是否是好友
	private boolean isFriend;

	public String getSearchKey()
	{
		return searchKey;
	}

	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

	/**
	 * Declared apart from the other fields, but it is printed by toString and read by isBlackUser
	 * like any other field.
	 */
	private boolean isBlackUser; // 表示是否是黑名单好友

	public Contact()
	{
	}

	/**
	 * sync is unboxed here, so passing a null Integer throws NullPointerException.
	 */
	public Contact(String phoneNumber, Integer sync)
	{
		this.phoneNumber = phoneNumber;
		this.sync = sync;
	}

	public Contact(long id, String name, String phoneNumber, int sync, int userId)
	{
		super();
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.sync = sync;
		this.userId = userId;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public int getSync()
	{
		return sync;
	}

	public void setSync(int sync)
	{
		this.sync = sync;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	/**
	 * A userId of 0 or below counts as having no user, so a contact built with the two-argument
	 * constructor returns false.
	 */
	public boolean hasUserId()
	{
		return userId > 0;
	}

	public boolean isFriend()
	{
		return isFriend;
	}

	public void setFriend(boolean friend)
	{
		isFriend = friend;
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	/**
	 * Includes searchKey, timestamp and both flags, so two contacts with the same id and number
	 * can print differently.
	 */
	@Override
	public String toString()
	{
		return "Contact{" +
				"id=" + id +
				", name='" + name + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", sync=" + sync +
				", userId=" + userId +
				", searchKey='" + searchKey + '\'' +
				", timeStamp=" + timeStamp +
				", isFriend=" + isFriend +
				", isBlackUser=" + isBlackUser +
				'}';
	}

	/**
	 * contact转化为FriendInfo
	 *
	 * @param c 联系人
	 * @return 返回好友的信息
	 */
	public static FriendInfo toFriendInfo(@NonNull Contact c)
	{
		// Only userId, name and searchKey carry over, and name fills both the nick name and the
		// remark. The phone number, sync mode and the friend and blacklist flags are dropped.
		FriendInfo info = new FriendInfo();
		info.setUserId(c.getUserId());
		info.setNickName(c.getName());
		info.setSearchKey(c.getSearchKey());
		info.setRemark(c.getName());
		return info;
	}

	public boolean isBlackUser()
	{
		return isBlackUser;
	}

	public void setBlackUser(boolean blackUser)
	{
		isBlackUser = blackUser;
	}
}
