/*
 * Hint element that reuses TextElem's text storage and serialization unchanged; it differs only in
 * its HINT element type and its toString.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;

public class HintElem extends TextElem {

    public HintElem() {
        elemType = IMElemType.HINT;
    }

    @Override
    public String toString() {
        return "HintElem{" +
                "text='" + getText() + "'" +
                '}';
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The element type comes from the parcel through IMElem's parcel constructor, not from the
     * no-arg constructor.
     */
    protected HintElem(Parcel in) {
        super(in);
    }

    public static final Creator<HintElem> CREATOR = new HintElemCreator();

    //endregion
}
