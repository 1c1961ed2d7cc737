/*
 * Holds a birth date as separate year, month and day integers with plain getters and setters, and
 * formats them into display text through an app string resource.
 */
package cn.brirorel.sweet.model;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;

public class BirthDay {
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "BirthDay{" +
                "dayOfMonth=" + dayOfMonth +
                ", year=" + year +
                ", monthOfYear=" + monthOfYear +
                '}';
    }

    /**
     * Looks up the string resource d0d0d on the application singleton and passes year, month and
     * day as its format arguments, in that order. SweetApplication.getInstance() must return a
     * live instance.
     */
    public String formatDate() {
        SweetApplication application = SweetApplication.getInstance();
        return application.getString(R.string.d0d0d, year, monthOfYear, dayOfMonth);
    }
}
