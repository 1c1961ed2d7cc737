/*
 * Parcelable.Creator for MessageDraft: createFromParcel rebuilds one instance through
 * MessageDraft's Parcel constructor, and newArray allocates an empty MessageDraft array of the
 * given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDraftCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return createMessageDraft(parcel);
	}

	@Override
	public Object[] newArray(int i)
	{
		return newMessageDraftArray(i);
	}

	public MessageDraft createMessageDraft(Parcel parcel)
	{
		return new MessageDraft(parcel);
	}

	public MessageDraft[] newMessageDraftArray(int i)
	{
		return new MessageDraft[i];
	}
}
