/*
 * Parcelable.Creator for CommentInfo: createFromParcel rebuilds one instance through CommentInfo's
 * Parcel constructor, and newArray allocates an empty CommentInfo array of the given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return createCommentInfo(parcel);
	}

	@Override
	public Object[] newArray(int i)
	{
		return newCommentInfoArray(i);
	}

	public CommentInfo createCommentInfo(Parcel parcel)
	{
		return new CommentInfo(parcel);
	}

	public CommentInfo[] newCommentInfoArray(int i)
	{
		return new CommentInfo[i];
	}
}
