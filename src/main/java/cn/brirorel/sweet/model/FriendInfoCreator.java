/*
 * Parcelable.Creator for FriendInfo: createFromParcel rebuilds one instance through FriendInfo's
 * Parcel constructor, and newArray allocates an empty FriendInfo array of the given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return createFriendInfo(parcel);
	}

	@Override
	public Object[] newArray(int i)
	{
		return newFriendInfoArray(i);
	}

	public FriendInfo createFriendInfo(Parcel parcel)
	{
		return new FriendInfo(parcel);
	}

	public FriendInfo[] newFriendInfoArray(int i)
	{
		return new FriendInfo[i];
	}
}
