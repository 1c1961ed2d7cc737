/*
 * Splits a birthday string into year, month and day, and derives from it an age, a month, a day
 * and a zodiac sign index. Each public method first checks the string with DateUtils.isValidDate
 * through parse, and returns -1 when the birthday is null or invalid.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.Nullable;

import java.util.Calendar;

public final class BirthdayUtils {

    /**
     * The day each sign begins, for months January to December. For example, January 20 or later
     * falls in the sign that starts in January.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private BirthdayUtils() {
    }

    @Nullable
    public static String[] parse(@Nullable String birthday) {
        if (!DateUtils.isValidDate(birthday)) {
            return null;
        }
        // Splits on runs of non-digits, so "1990-05-21" and "1990/5/21" both give
        // {"1990","5","21"}. Index 0 is then read as the year.
        return birthday.trim().split("\\D+");
    }

    public static int getAge(@Nullable String birthday) {
        return getAge(parse(birthday));
    }

    public static int getAge(@Nullable String[] birthday) {
        if (birthday == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int month = Integer.parseInt(birthday[1]);
        int day = Integer.parseInt(birthday[2]);
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday[0]);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        // Subtracts one when the birthday is still ahead this year. For example, born in month 9
        // on day 15 and checked in month 9 on day 14 of a year 24 later, the age is 24 - 1 = 23.
        if (thisMonth < month || (thisMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    public static int getBirthMonth(@Nullable String birthday) {
        String[] parts = parse(birthday);
        return parts == null ? -1 : Integer.parseInt(parts[1]);
    }

    public static int getBirthDayOfMonth(@Nullable String birthday) {
        String[] parts = parse(birthday);
        return parts == null ? -1 : Integer.parseInt(parts[2]);
    }

    public static int getZodiacSign(@Nullable String birthday) {
        String[] parts = parse(birthday);
        return parts == null ? -1 : signOf(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    static int signOf(int month, int day) {
        if (month < 1 || month > 12) {
            return -1;
        }
        // Index 0 is the sign that starts around January 20. For example, month 1 day 25 gives (1
        // + 11) % 12 = 0, and month 1 day 5 gives (1 + 10) % 12 = 11.
        return day < SIGN_START_DAYS[month - 1] ? (month + 10) % 12 : (month + 11) % 12;
    }
}
