/*
 * Parcelable creator for MRL.Image. Unparcelling goes through Image's Parcel constructor, and
 * newArray returns an Image array of the given size filled with nulls.
 */
package cn.brirorel.sweet.view.media;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator<MRL.Image> {
  @Override
  public MRL.Image createFromParcel(Parcel source) {
    return createImage(source);
  }

  @Override
  public MRL.Image[] newArray(int size) {
    return newImageArray(size);
  }

  public MRL.Image createImage(Parcel source) {
    return new MRL.Image(source);
  }

  public MRL.Image[] newImageArray(int size) {
    return new MRL.Image[size];
  }
}
