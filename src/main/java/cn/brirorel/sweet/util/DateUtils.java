/*
 * Gives an estimate of the server clock and formats timestamps as relative or calendar text.
 * syncServerTime fetches the server time in the background, and updateServerTimeOffset stores it
 * together with the local time it was received. getServerTime then adds the local time elapsed
 * since that moment, and every formatter measures "now" through it. Timestamps in seconds or finer
 * units are first normalized to milliseconds by toMillis. Day boundaries come from the default
 * zone's raw offset, read once when the class loads.
 */
package cn.brirorel.sweet.util;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Timestamp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    private DateUtils() {
    }
    static final String TAG = "DateUtils";

    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60L;
    public static final long MILLIS_PER_HALF_HOUR = MILLIS_PER_MINUTE * 30L;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60L;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24L;
    /**
     * Lower bound of the 13-digit range that toMillis scales every positive input into; values
     * reaching ten times this are scaled down.
     */
    private static final long MILLIS_THRESHOLD = 1000000000000L;

    /**
     * Computed once when the class loads, so later changes to the default time zone are not seen.
     * A raw offset excludes daylight saving.
     */
    public static final int TIMEZONE_OFFSET = TimeZone.getDefault().getRawOffset();

    /**
     * Estimated server time at the moment lastSyncLocalTime was recorded. It is -1 until the first
     * successful sync, and getServerTime treats -1 as "never synced".
     */
    private static long serverOffsetMillis = -1;
    private static long lastSyncLocalTime = -1;

    /**
     * The local time is captured before the request, so the round-trip time can be measured when
     * the response arrives. Errors are dropped, so a failed sync leaves the previous estimate in
     * place.
     */
    public static void syncServerTime() {
        final long localTime = System.currentTimeMillis();
        AppComponent.getInstance().imageLoader().getTime()
                .subscribeOn(RxSchedulers.io())
                .subscribe(response -> updateServerTimeOffset(localTime, response),
                        DateUtils::ignoreError);
    }

    /**
     * Adds half the measured round trip to the reported server time. For example, local 1000 at
     * request, 1400 at response and server 50000 give a stored 50200. Failed responses change
     * nothing. The block locks on DateUtils.class, the same lock getServerTime holds.
     */
    static void updateServerTimeOffset(long localTime, Response response) {
        if (response.isSuccess()) {
            long serverTime = toMillis(((Timestamp) response.getData()).timestamp);
            long now = System.currentTimeMillis();
            synchronized (DateUtils.class) {
                lastSyncLocalTime = now;
                serverOffsetMillis = serverTime + (now - localTime) / 2 ;
            }
        }
    }

    private static void ignoreError(Throwable throwable) {
    }

    /**
     * If there has been no sync yet, or the local clock moved behind the last sync (negative
     * interval), a sync starts and plain local time is returned. Otherwise the stored server time
     * plus the elapsed local interval is returned. Once more than ten minutes have passed, a
     * background resync is also started while the current estimate is still returned.
     */
    public synchronized static long getServerTime() {
        long now = System.currentTimeMillis();
        long interval = now - lastSyncLocalTime;
        if (serverOffsetMillis == -1 || interval < 0) {
            syncServerTime();
        } else {
            now = serverOffsetMillis + interval;
            if (interval > 10 * MILLIS_PER_MINUTE) {
                syncServerTime();
            }
        }

        return now;
    }

    /**
     * Scales any positive value by powers of ten into [1e12, 1e13), whatever its unit. For
     * example, seconds 1500000000 are multiplied by ten three times, and a 16-digit value is
     * divided by ten three times. Zero and negative inputs return 0, which formatElapsed treats as
     * "no time".
     */
    public static long toMillis(long value) {
        long r = 0;
        if (value > 0) {
            r = value;
            while ((double) r / MILLIS_THRESHOLD < 1) {
                r *= 10L;
            }
            while ((double) r / MILLIS_THRESHOLD >= 10.0) {
                r /= 10L;
            }
        }
        return r;
    }

    /**
     * Local day number: the raw offset is added before the division. With +8h (28800000), time
     * 57600000 becomes 86400000, which is day 1 rather than day 0.
     */
    public static int toEpochDay(long time) {
        return (int) ((time + TIMEZONE_OFFSET) / MILLIS_PER_DAY);
    }

    /**
     * Normalizes the unit first, so seconds and milliseconds for the same instant give the same
     * day.
     */
    public static int dayOf(long value) {
        return toEpochDay(toMillis(value));
    }

    public static CharSequence formatDate(long value) {
        return formatRelativeTime(value);
    }

    public static CharSequence formatDay(long value) {
        return formatDayRelative(toMillis(value));
    }

    /**
     * diff is in whole minutes, truncated toward zero, so anything under a minute old reads as
     * "just". Beyond an hour, the check is whether the two times fall on the same local day or the
     * previous one. For example, 90 minutes ago on the same day prints only the clock time. Older
     * times show the year only when it differs from the server year.
     */
    public static CharSequence formatRelativeTime(long value) {
        long time = toMillis(value);
        Resources res = ResourceUtils.getResources();
        long now = DateUtils.getServerTime();

        CharSequence formatTime;
        int diff = (int) ((now - time) / MILLIS_PER_MINUTE);
        if (diff == 0) {
            formatTime = res.getString(R.string.date_format_just);
        } else if (diff == 1) {
            formatTime = res.getString(R.string.date_format_one_minute_ago);
        } else if (diff > 1 && diff < 60) {
            formatTime = res.getString(R.string.date_format_minutes_ago, diff);
        } else if (DateUtils.toEpochDay(now) - DateUtils.toEpochDay(time) == 0) {
            formatTime = DateFormat.format("kk:mm", time);
        } else if (DateUtils.toEpochDay(now) - DateUtils.toEpochDay(time) == 1) {
            formatTime = res.getString(R.string.date_format_yesterday,
                    DateFormat.format("kk:mm", time));
        } else {
            String format;
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(time);
            int year = cal.get(GregorianCalendar.YEAR);
            cal.setTimeInMillis(now);
            if (year == cal.get(GregorianCalendar.YEAR)) {
                format = "MM-dd kk:mm";
            } else {
                format = "yy-MM-dd kk:mm";
            }
            formatTime = DateFormat.format(format, time);
        }
        return formatTime;
    }

    /**
     * Expects milliseconds already; formatDay is the entry point that normalizes. Both past and
     * future days are covered: a diff of ±1 or ±2 picks yesterday/tomorrow or the day
     * before/after, and wider gaps fall back to a date.
     */
    public static CharSequence formatDayRelative(long value) {
        int today = toEpochDay(DateUtils.getServerTime());
        int day = toEpochDay(value);

        Resources res = ResourceUtils.getResources();

        CharSequence text;
        int diff = day - today;
        if (diff == 0) {
            text = res.getString(R.string.date_today);
        } else if (Math.abs(diff) == 1) {
            text = res.getString(diff < 0 ? R.string.date_yesterday : R.string.date_tomorrow);
        } else if (Math.abs(diff) == 2) {
            text = res.getString(diff < 0 ? R.string.date_day_before_yesterday
                    : R.string.date_after_tomorrow);
        } else {
            String format;
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(value);
            int year = cal.get(GregorianCalendar.YEAR);
            cal.setTimeInMillis(DateUtils.getServerTime());
            if (year == cal.get(GregorianCalendar.YEAR)) {
                format = "MM-dd";
            } else {
                format = "yy-MM-dd";
            }
            text = DateFormat.format(format, value);
        }
        return text;
    }

    /**
     * Unlike formatRelativeTime, the input is not passed through toMillis. Thresholds are in
     * minutes: under 1440 reports whole hours (150 gives 2), 1440 to 2879 is yesterday, and 2880
     * to 4319 is the day before. Any other value, including negative differences from future
     * times, gets the three-day string.
     */
    public static CharSequence formatRelativeTimeShort(long time) {
        Resources res = ResourceUtils.getResources();
        long now = DateUtils.getServerTime();

        CharSequence formatTime;
        int diff = (int) ((now - time) / MILLIS_PER_MINUTE);
        if (diff == 0) {
            formatTime = res.getString(R.string.date_format_just);
        } else if (diff == 1) {
            formatTime = res.getString(R.string.date_format_one_minute_ago);
        } else if (diff > 1 && diff < 60) {
            formatTime = res.getString(R.string.date_format_minutes_ago, diff);
        } else if (diff >= 60 && diff < 60 * 24) {
            formatTime = res.getString(R.string.date_format_hour_ago, diff / 60);
        } else if (diff >= 60 * 24 && diff < 60 * 24 * 2) {
            formatTime = res.getString(R.string.date_yesterday);
        } else if (diff >= 60 * 24 * 2 && diff < 60 * 24 * 3) {
            formatTime = res.getString(R.string.date_day_before_yesterday);
        } else {
            formatTime  = res.getString(R.string.date_format_three_day_ago);
        }
        return formatTime;
    }

    public static long getCurrentServerTime() {
        return getServerTime();
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
     * over. Null returns false without parsing.
     */
    public static boolean isValidDate(@Nullable String dateString) {
        SimpleDateFormat simpleDateFormat;
        boolean success = false;
        if (dateString != null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            simpleDateFormat.setLenient(false);
            try {
                simpleDateFormat.parse(dateString);
                success = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Scales seconds to milliseconds and delegates. formatElapsed then normalizes the value
     * through toMillis and measures from it to the server time.
     */
    public static String formatDurationSeconds(long seconds) {
        return formatElapsed(MILLIS_PER_SECOND * seconds);
    }

    /**
     * use the time interval to set different types of text
     */
    @NonNull
    public static String formatElapsed(long value) {
        // Non-positive input normalizes to 0, which returns an empty string. This is how a failed
        // parseDateTime (-1) ends up as "".
        long time = toMillis(value);
        if (time == 0) {
            return "";
        }
        long now = DateUtils.getServerTime();
        // Days and hours are both truncated. For example, 26 hours elapsed gives days 1 and hours
        // 2, which uses date_time, while exactly 24 hours gives date_day.
        long days = (now - time) / MILLIS_PER_DAY;
        long hours = (now - time - days * MILLIS_PER_DAY) / MILLIS_PER_HOUR;
        String s = "";
        if (days == 0) {
            if (hours == 0) {
                s = ResourceUtils.getString(R.string.date_format_just);
            } else {
                s = ResourceUtils.getString(R.string.date_hour, hours);
            }
        } else if (hours == 0) {
            s = ResourceUtils.getString(R.string.date_day, days);
        } else {
            s = ResourceUtils.getString(R.string.date_time, days, hours);
        }
        return s;
    }

    /**
     * parse the string and format the time elapsed since that date
     */
    @NonNull
    public static String formatElapsedFromString(String dateString) {
        return formatElapsed(parseDateTime(dateString));
    }

    /**
     * parse string date
     */
    public static long parseDateTime(@Nullable String dateString) {
        // -1 signals a null or unparseable string. The pattern is parsed in the default time zone.
        long time = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        if (dateString != null) {
            try {
                Date date = sdf.parse(dateString);
                time = date.getTime();
            } catch (ParseException e) {
            }
        }
        return time;
    }
}
