/*
 * Message type enum whose ordinal is both its type code and its parcel value, so INVALID is 0 and
 * C2C is 1. Constants without their own body (C2C, ASSISTANT and SYSTEM) build a plain IMMessage,
 * while GROUP builds an IMGroupMessage.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public enum IMMessageType implements IMTypeCode, Parcelable {

    INVALID {
        @Override
        IMMessage newMessage() {
            // Reached when fromCode maps an unknown code here, so parsing such a message fails.
            throw new IllegalStateException("Can not create message:invalid type.");
        }
    },
    C2C,
    ASSISTANT,
    GROUP {
        @Override
        IMMessage newMessage() {
            return new IMGroupMessage();
        }
    },
    SYSTEM;

    //region TypeCode

    @Override
    public int getTypeCode() {
        return ordinal();
    }

    //endregion

    //region Message

    IMMessage parseMessage(@NonNull IMMessageRaw rawMessage) {
        final IMMessage message = newMessage();
        message.readMessage(rawMessage);
        return message;
    }

    IMMessage parseMessageJson(@NonNull com.google.gson.JsonElement json) throws Exception {
        final IMMessage message = newMessage();
        message.readMessageJson(json);
        return message;
    }

    IMMessage newMessage() {
        return new IMMessage(this);
    }

    //endregion

    //region Helper

    @NonNull
    static IMMessageType fromCode(int typeCode) {
        final IMMessageType[] allTypes = values();
        // Out-of-range codes map to INVALID: with five constants, code 4 gives SYSTEM, while 5 or
        // -1 give INVALID.
        return typeCode >= allTypes.length || typeCode < 0 ? INVALID : allTypes[typeCode];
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

    public static final Creator<IMMessageType> CREATOR = new IMMessageTypeCreator();

    //endregion
}
