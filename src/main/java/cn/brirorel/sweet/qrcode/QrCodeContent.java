package cn.brirorel.sweet.qrcode;

import cn.brirorel.sweet.model.NewFriendInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The text of a friend's QR code: the NewFriendInfo as JSON under its Gson names, e.g.
 * {"friend_id":10086,"remark":"","uid":10086}.
 */
public final class QrCodeContent {
    private static final Gson GSON = new Gson();

    private QrCodeContent() {
    }

    public static String encode(NewFriendInfo info) {
        return GSON.toJson(info);
    }

    /**
     * The friend in a scanned text; null when the text is no friend code (not such JSON, or no friend id).
     */
    public static NewFriendInfo decode(String content) {
        try {
            NewFriendInfo info = GSON.fromJson(content, NewFriendInfo.class);
            return info != null && info.getFriendId() > 0 ? info : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
