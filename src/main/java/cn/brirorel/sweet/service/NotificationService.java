/*
 * Turns chat messages, friend events and plain local texts into system notifications through a
 * started Service. The static entry points pack a title, a text and, for messages, the sender id
 * into an Intent. The Intent's action names the kind, and the entry point starts this service with
 * it. onStartCommand routes on that action to a handler, which checks user settings, builds a
 * NotificationCompat notification with a launch PendingIntent and posts it with vibration. The
 * vibrator and notification manager are fetched in onCreate, which the platform runs before
 * onStartCommand. Message handling only vibrates, without a notification, while the application
 * reports itself in the foreground.
 */
package cn.brirorel.sweet.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.TextElem;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;

public class NotificationService extends Service {

  /**
   * onStartCommand switches on these action strings, and each static notify method sets one of
   * them; an Intent with any other action is ignored.
   */
  private static final String ACTION_NEW_MESSAGE = "NotificationService.ACTION_NEW_MESSAGE";
  private static final String ACTION_LOCAL_NOTIFICATION = "NotificationService.ACTION_LOCAL_NOTIFICATION";
  private static final String ACTION_NEW_FRIEND = "NotificationService.ACTION_NEW_FRIEND";

  // here are some notifications ids
  private static final int MESSAGE_NOTIFICATION_ID = 1;
  /**
   * Passed to notify as the id, so each new local notification replaces the last one with id 2
   * instead of stacking, just as messages share id 1.
   */
  private static final int LOCAL_NOTIFICATION_ID = 2;

  /**
   * Keys shared by the static senders and the handlers that read the extras back; if they drifted
   * apart, the title or text would arrive as null.
   */
  private static final String EXTRA_CONTENT_TITLE = "content_title";
  private static final String EXTRA_CONTENT_TEXT = "content_text";
  private static final String EXTRA_SENDER_ID = "key_sender_id";

  // notification kind
  private static final int MESSAGE_KIND = 1;
  private static final int LOCAL_KIND = 2;
  /**
   * Value 3 is also passed as the notification id in handleNewFriend, so friend notifications do
   * not replace message (1) or local (2) ones.
   */
  private static final int FRIEND_KIND = 3;

  /**
   * Alternating off and on durations in milliseconds: wait 100, vibrate 120, wait 100, vibrate
   * 120. Used both for a direct vibration and on the notification builder.
   */
  private static final long[] VIBRATE_PATTERN = new long[]{100, 120, 100, 120};

  private Vibrator vibrator;
  private NotificationManagerCompat notificationManager;

  /**
   * Returns before starting the service when buildMessageText yields null or an empty text, for
   * example for an unsupported element type. The sender id travels along so that
   * shouldNotifyMessage can look up that sender's setting.
   */
  public static void notifyNewMessage(@NonNull IMMessage message) {
    final String text = buildMessageText(message);
    if (StringUtils2.isEmpty(text)) {
      return;
    }
    final SweetApplication application = SweetApplication.getInstance();
    Intent intent = new Intent(application, NotificationService.class);
    intent.setAction(ACTION_NEW_MESSAGE);
    intent.putExtra(EXTRA_CONTENT_TITLE, ResourceUtils.getString(R.string.chat_msg_new));
    intent.putExtra(EXTRA_CONTENT_TEXT, text);
    intent.putExtra(EXTRA_SENDER_ID, message.getUserId());
    application.startService(intent);
  }

  /**
   * Posted under the app-name title by showLocalNotification, which checks neither the global
   * preference nor whether a user is running.
   */
  public static void notifyLocalNotification(@NonNull String text) {
    final SweetApplication application = SweetApplication.getInstance();
    Intent intent = new Intent(application, NotificationService.class);
    intent.setAction(ACTION_LOCAL_NOTIFICATION);
    intent.putExtra(EXTRA_CONTENT_TITLE, ResourceUtils.getString(R.string.app_name));
    intent.putExtra(EXTRA_CONTENT_TEXT, text);
    application.startService(intent);
  }

  public static void notifyNewFriend(@NonNull String text) {
    final SweetApplication application = SweetApplication.getInstance();
    Intent intent = new Intent(application, NotificationService.class);
    intent.setAction(ACTION_NEW_FRIEND);
    intent.putExtra(EXTRA_CONTENT_TITLE, ResourceUtils.getString(R.string.app_name));
    intent.putExtra(EXTRA_CONTENT_TEXT, text);
    application.startService(intent);
  }

  /**
   * Delegates to notifyNewFriend, so this text gets the friend path's preference check, task reset
   * and notification id 3.
   */
  public static void notifyText(@NonNull String text) {
    notifyNewFriend(text);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    notificationManager = NotificationManagerCompat.from(this);
  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    // Return the communication channel to the service.
    return null;
  }

  /**
   * A null intent or action is ignored, and the switch has no default branch. START_NOT_STICKY
   * keeps the system from restarting the service with a null intent after it is killed.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && intent.getAction() != null) {
      switch (intent.getAction()) {
        case ACTION_NEW_MESSAGE:
          handleNewMessage(intent);
          break;
        case ACTION_LOCAL_NOTIFICATION:
          showLocalNotification(intent);
          break;
        case ACTION_NEW_FRIEND:
          handleNewFriend(intent);
          break;
      }
    }
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * The launch intent resets the task when tapped. The notification is posted with vibration under
   * id 2.
   */
  private void showLocalNotification(Intent intent) {
    final PendingIntent launchIntent = buildLaunchIntent(true);
    final String title = intent.getStringExtra(EXTRA_CONTENT_TITLE);
    final String text = intent.getStringExtra(EXTRA_CONTENT_TEXT);
    final NotificationCompat.Builder builder = buildNotification(title, text, launchIntent);
    postNotification(LOCAL_NOTIFICATION_ID, builder, true);
  }

  /**
   * Returns false when no user session is running or the sender id is missing (default -1) or not
   * positive. Example: senderId 0 gives false with no database lookup. Otherwise it notifies only
   * when UserInfo2.hasNoInterrupt is false for the sender's stored setting state.
   */
  private static boolean shouldNotifyMessage(Intent intent) {
    final int senderId = intent.getIntExtra(EXTRA_SENDER_ID, -1);
    if (UserManager.getInstance().isUserRunning() && senderId > 0) {
      return !UserInfo2.hasNoInterrupt(UserManager.getRunningComponent().getDaoComponent().userInfoDao().getSettingState(senderId));
    }
    return false;
  }

  private static boolean isGlobalNoticeEnabled() {
    // The key_global_notice preference defaults to true, so an untouched setting allows
    // notifications; with no running user the result is false.
    return UserManager.getInstance().isUserRunning() && UserManager.getRunningComponent().getPreferences().getBoolean("key_global_notice", true);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside an activity.
   * Every call uses request code MESSAGE_KIND with FLAG_UPDATE_CURRENT, so an existing matching
   * PendingIntent is updated instead of a second one being made.
   */
  private PendingIntent buildLaunchIntent(boolean resetTask) {
    Intent intent = getPackageManager().getLaunchIntentForPackage("cn.brirorel.sweet");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (resetTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
    return PendingIntent.getActivity(SweetApplication.getInstance(), MESSAGE_KIND, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * The gates run in order: global preference, per-sender setting, then foreground state. A
   * message stopped by either of the first two gets neither vibration nor notification.
   */
  private void handleNewMessage(Intent intent) {
    if (!isGlobalNoticeEnabled()) {
      return;
    }
    //should notify a message?
    if (!shouldNotifyMessage(intent)) {
      return;
    }

    final SweetApplication application = (SweetApplication) getApplication();
    // In the foreground a single vibration (repeat index -1) stands in for the notification.
    if (application.isInForeground()) {
      //no notifications
      vibrator.vibrate(VIBRATE_PATTERN, -1);
      return;
    }
    //build a notification
    final PendingIntent launchIntent = buildLaunchIntent(false);
    final String title = intent.getStringExtra(EXTRA_CONTENT_TITLE);
    final String text = intent.getStringExtra(EXTRA_CONTENT_TEXT);
    final NotificationCompat.Builder builder = buildNotification(title, text, launchIntent);
    postNotification(MESSAGE_NOTIFICATION_ID, builder, true);
  }

  private void handleNewFriend(Intent intent) {
    if (!isGlobalNoticeEnabled()) {
      return;
    }
    //build a notification
    final PendingIntent launchIntent = buildLaunchIntent(true);
    final String title = intent.getStringExtra(EXTRA_CONTENT_TITLE);
    final String text = intent.getStringExtra(EXTRA_CONTENT_TEXT);
    final NotificationCompat.Builder builder = buildNotification(title, text, launchIntent);
    postNotification(FRIEND_KIND, builder, true);
  }

  /**
   * Settings shared by every notification: the default sound, auto-cancel so a tap removes it,
   * public lock-screen visibility, and local-only so it is not bridged to other devices.
   */
  private NotificationCompat.Builder createBuilder() {
    return new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.ic_stat_app)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setAutoCancel(true)
        .setLocalOnly(true);
  }

  private NotificationCompat.Builder buildNotification(CharSequence title, CharSequence text, PendingIntent intent) {
    return createBuilder().setContentTitle(title).setContentIntent(intent).setContentText(text);
  }

  /**
   * The flag adds the pattern to the notification rather than vibrating directly; every caller
   * here passes true.
   */
  private void postNotification(int id, NotificationCompat.Builder builder, boolean vibrate) {
    if (vibrate) {
      builder.setVibrate(VIBRATE_PATTERN);
    }
    notificationManager.notify(id, builder.build());
  }

  /**
   * Static, so any Context can call it without the service running. cancelAll removes every
   * notification this app posted, whatever its id.
   */
  public static void cancelAllNotifications(Context context) {
    final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
    manager.cancelAll();
  }

  /**
   * Builds "name:body". Example: name "A" with a text element "hi" gives "A:hi". Image and MJPEG
   * image elements use the chat_image string as the body. Any other type, or a null element or
   * type, returns null, which notifyNewMessage treats as nothing to show.
   */
  @Nullable
  private static String buildMessageText(@NonNull final IMMessage message) {
    final IMElem el = message.getElem();
    String text = null;
    if (el != null && el.getElemType() != null) {
      final String title = message.getName();
      switch (el.getElemType()) {
        case TEXT: {
          // The cast relies on TEXT-type elements being TextElem instances.
          text = title + ":" + ((TextElem) el).getText();
          break;
        }
        case IMAGE:
        case MJPEG_IMAGE: {
          text = title + ":" + ResourceUtils.getString(R.string.chat_image);
          break;
        }
      }
    }
    return text;
  }

}
