/*
 * Parcelable creator for plain MRL objects. It reads the three base strings through MRL's Parcel
 * constructor, and newArray returns an MRL array of the given size filled with nulls.
 */
package cn.brirorel.sweet.view.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MrlCreator implements Parcelable.Creator<MRL> {
  @Override
  public MRL createFromParcel(Parcel source) {
    return createMrl(source);
  }

  @Override
  public MRL[] newArray(int size) {
    return newMrlArray(size);
  }

  public MRL createMrl(Parcel source) {
    return new MRL(source);
  }

  public MRL[] newMrlArray(int size) {
    return new MRL[size];
  }
}
