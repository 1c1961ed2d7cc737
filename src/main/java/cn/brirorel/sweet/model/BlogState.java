/*
 * Carries four blog totals (reads, replies, topics and likes) that Gson maps from snake_case JSON
 * keys. It has plain getters and setters and a toString that lists all four.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class BlogState {

    /**
     * Each int stays 0 when its key is absent from the JSON, because the fields keep their Java
     * defaults.
     */
    @SerializedName("total_read_num")
    private int totalReadNum;

    @SerializedName("total_reply_num")
    private int totalReplyNum;

    @SerializedName("total_topic_num")
    private int totalTopicNum;

    @SerializedName("total_like_num")
    private int totalLikeNum;


    public int getTotalReadNum() {
        return totalReadNum;
    }

    public void setTotalReadNum(int totalReadNum) {
        this.totalReadNum = totalReadNum;
    }

    public int getTotalReplyNum() {
        return totalReplyNum;
    }

    public void setTotalReplyNum(int totalReplyNum) {
        this.totalReplyNum = totalReplyNum;
    }

    public int getTotalTopicNum() {
        return totalTopicNum;
    }

    public void setTotalTopicNum(int totalTopicNum) {
        this.totalTopicNum = totalTopicNum;
    }

    /**
     * Returns the same value as getTotalTopicNum, since there is no separate count field. Calling
     * setTotalTopicNum therefore also changes this result.
     */
    public int getCount() {
        return totalTopicNum;
    }

    public int getTotalLikeNum() {
        return totalLikeNum;
    }

    public void setTotalLikeNum(int totalLikeNum) {
        this.totalLikeNum = totalLikeNum;
    }

    @Override
    public String toString() {
        return "BlogState{" +
                "totalReadNum=" + totalReadNum +
                ", totalReplyNum=" + totalReplyNum +
                ", totalTopicNum=" + totalTopicNum +
                ", totalLikeNum=" + totalLikeNum +
                '}';
    }
}
