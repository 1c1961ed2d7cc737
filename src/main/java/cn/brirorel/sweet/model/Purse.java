/*
 * Holds gold counts (bought, gained, given and total) and the last purchase time, read by Gson
 * from JSON. Both copy and clone produce a field-by-field copy.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class Purse implements Cloneable {

    @SerializedName("buy")
    private int buyGold;

    @SerializedName("gain")
    private int gainGold;

    @SerializedName("given")
    private int givenGold;

    /**
     * The total is a separate JSON value; nothing in this class computes it from the other three
     * counts.
     */
    @SerializedName("total")
    private int totalGold;

    @SerializedName("last_buy_dt")
    private long lastBuyDate;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so both entry points return the same kind of copy.
        return copy();
    }

    public Purse copy() {
        // Object.clone copies each field, and every field is a primitive, so the copy shares no
        // state with the original. Purse implements Cloneable, so super.clone does not throw here;
        // the catch only turns the checked exception into an unchecked one.
        try {
            return (Purse) super.clone();
        } catch (CloneNotSupportedException e) {
            // this should not happen
            throw new RuntimeException(e);
        }
    }

    public int getBuyGold() {
        return buyGold;
    }

    public void setBuyGold(int buyGold) {
        this.buyGold = buyGold;
    }

    public int getGainGold() {
        return gainGold;
    }

    public void setGainGold(int gainGold) {
        this.gainGold = gainGold;
    }

    public int getGivenGold() {
        return givenGold;
    }

    public void setGivenGold(int givenGold) {
        this.givenGold = givenGold;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public long getLastBuyDate() {
        return lastBuyDate;
    }

    public void setLastBuyDate(long lastBuyDate) {
        this.lastBuyDate = lastBuyDate;
    }

    @Override
    public String toString() {
        return "Purse{" +
                "buyGold=" + buyGold +
                ", gainGold=" + gainGold +
                ", givenGold=" + givenGold +
                ", totalGold=" + totalGold +
                ", lastBuyDate=" + lastBuyDate +
                '}';
    }
}
