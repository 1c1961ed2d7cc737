/*
 * Storage contract for IMMessage: saving may return null, queries by date and position arrive as
 * an RxJava Observable list, plus delete, mark-read, update, unread check, clear and close.
 */
package cn.brirorel.sweet.core.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

import java.util.List;

public interface IMMessageStore {

    @Nullable
    IMMessage saveMessage(IMMessage message);

    Observable<List<IMMessage>> queryMessages(long date, long pos);

    void deleteMessages(long id);

    boolean hasUnread();

    void clearAll();

    void markRead(long id);

    void updateMessage(@NonNull IMMessage message);

    void close();
}
