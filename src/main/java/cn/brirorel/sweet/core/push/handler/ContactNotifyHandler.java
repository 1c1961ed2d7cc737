/*
 * Handles pushes on the "sub.contacts" topic, each carrying a contact change keyed by phone
 * number. onPush drops payloads with no data or an empty phone number and records every other
 * payload as a friend notification. It then updates the local contact and the user_info table by
 * sub-type: 1 and 2 link the contact to the pushed user id, 2 also writes the phone number onto
 * that user's row, and 3 unlinks the contact, blanks the phone number and deletes that user's
 * friend notifications. Two string events on the application event bus then ask listeners to
 * refresh.
 */
package cn.brirorel.sweet.core.push.handler;

import android.content.ContentValues;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.dao.ContactDao;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.Contact;
import cn.brirorel.sweet.model.FriendNotification;
import cn.brirorel.sweet.model.event.ContactNotification;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.StringUtils2;

public class ContactNotifyHandler extends PushHandler<ContactNotification> {

    private static final String TAG = "ContactNotifyHandler";

    /**
     * Topic name passed to the base handler in the constructor.
     */
    public static final String SUB_CONTACTS_TOPIC = "sub.contacts";

    public ContactNotifyHandler(WebSocketClient client) {
        super(client, SUB_CONTACTS_TOPIC);
    }

    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<ContactNotification>> getTypeToken() {
        // The token's subclass fixes the generic argument, so Gson can rebuild a
        // CommandRequest<ContactNotification> rather than a raw map.
        return new ContactNotifyTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<ContactNotification> request) {
        ContactNotification contactNotify = request.getData();
        if (contactNotify == null || StringUtils2.isEmpty(contactNotify.getPhoneNumber())) {
            return;
        }
        /* 状态通知，不显示在通知栏 */
        FriendNotification notification = FriendNotification.fromContactPayload(contactNotify);
        DaoComponent daoComponent = UserManager.getRunningComponent().getSettings();
        // Stored before the switch, so unknown sub-types are still recorded; insertOrReplace
        // overwrites a row with the same key.
        daoComponent.getFriendNotificationDao().insertOrReplace(notification);
        ContactDao contactDao = daoComponent.getContactDao();
        // Null when the phone number has no local contact; then only user_info and the
        // notifications change.
        Contact contact = contactDao.loadByPhoneNumber(contactNotify.getPhoneNumber());
        int contactNotifyType = contactNotify.getSubType();

        switch(contactNotifyType) {
            // Sub-types 1 and 2 share this branch. For example, sub-type 2 with a known contact
            // both relinks the contact and writes the number into user_info.
            case 1:
            case 2:
                if (contact != null) {
                    // The server clock is used, not the device clock.
                    contact.setTimeStamp(DateUtils.getServerTime());
                    contact.setUserId(contactNotify.getUserId());
                    contactDao.insertOrReplace(contact);
                }
                if (2 == contactNotifyType) {
                    // Raw SQL update through the DAO's database. It matches rows whose user_id
                    // equals the id's string form, and changes nothing if that user has no row.
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(UserInfoDao.Properties.phoneNumber.columnName, contactNotify.getPhoneNumber());
                    UserManager.getRunningComponent().getSettings().getUserInfoDao().getDatabase()
                            .update("user_info", updateValues, "user_id=?", new String[]{"" + contactNotify.getUserId()});
                }
                break;
            case 3:
                if (contact != null) {
                    // A user id of 0 is what this branch writes to detach the contact from any
                    // account.
                    contact.setUserId(0);
                    contact.setTimeStamp(DateUtils.getServerTime());
                    contactDao.insertOrReplace(contact);
                }
                ContentValues updateValues = new ContentValues();
                // Stored as an empty string, not null.
                updateValues.put(UserInfoDao.Properties.phoneNumber.columnName, "");
                UserManager.getRunningComponent().getSettings().getUserInfoDao().getDatabase()
                        .update("user_info", updateValues, "user_id=?", new String[]{"" + contactNotify.getUserId()});
                daoComponent.getFriendNotificationDao().deleteByUserId((long)contactNotify.getUserId());
        }
        // Posted for every sub-type, including unmatched ones, because the switch has no default
        // and no early return.
        SweetApplication.getAppComponent().getEventBus().post("update_friend_list");
        SweetApplication.getAppComponent().getEventBus().post("contact");
    }
}
