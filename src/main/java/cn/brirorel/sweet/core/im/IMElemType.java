/*
 * Element type enum whose constants each act as a factory for their element class. A constant's
 * position sets both its wire type code (ordinal minus one, so INVALID is -1 and TEXT is 0) and
 * its parcel value (the plain ordinal). parseElem and parseElemJson create a fresh element through
 * newElem and fill it from a raw record or from JSON. Reordering or inserting constants changes
 * the code of every later constant.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public enum IMElemType implements IMTypeCode, Parcelable {
    INVALID {
        @Override
        IMElem newElem() {
            // Makes parsing of an unknown code fail with IllegalStateException, since fromCode
            // maps every unknown code to this constant.
            throw new IllegalStateException("Can not create elem:invalid type.");
        }
    },
    TEXT {
        @Override
        IMElem newElem() {
            return new TextElem();
        }
    },
    IMAGE {
        @Override
        IMElem newElem() {
            return new ImageElem();
        }
    },
    MJPEG_IMAGE {
        @Override
        IMElem newElem() {
            return new MJpegImageElem();
        }
    },
    BLOG {
        @Override
        IMElem newElem() {
            return new BlogElem();
        }
    },
    AUDIO {
        @Override
        IMElem newElem() {
            return new AudioElem();
        }
    },
    HINT {
        @Override
        IMElem newElem() {
            return new HintElem();
        }
    };

    //region TypeCode

    @Override
    public int getTypeCode() {
        return ordinal() - 1;
    }

    //endregion

    //region Elem

    IMElem parseElem(@NonNull IMMessageRaw rawMessage) {
        final IMElem elem = newElem();
        elem.readElem(rawMessage);
        return elem;
    }

    IMElem parseElemJson(@NonNull com.google.gson.JsonElement json) throws Exception {
        final IMElem elem = newElem();
        elem.readElemJson(json);
        return elem;
    }

    abstract IMElem newElem();

    //endregion

    //region Helper

    public static IMElemType fromCode(int typeCode) {
        final IMElemType[] allTypes = values();
        // Codes are shifted by one into ordinals: code 4 gives index 5, which is AUDIO, while code
        // 6 gives index 7, past HINT, and so returns INVALID, as any negative code does too.
        final int index = typeCode + 1;
        return index >= allTypes.length || index < 0 ? INVALID : allTypes[index];
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Creator<IMElemType> CREATOR = new IMElemTypeCreator();

    //endregion
}
