/*
 * Holds one post's id, text, a dir value, video and thumbnail paths, audio path and length, a
 * share string and a status code. It can be built empty, from an id alone, or from every field.
 * Equality and hashing use only postId, so two instances with the same id count as the same entry
 * in sets and maps, whatever their other fields hold.
 */
package cn.brirorel.sweet.model;

public class PostInfo {

    /**
     * These are the status codes stored in status. An instance made by the no-arg or id-only
     * constructor starts at STATUS_NORMAL.
     */
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_DONE = 2;

    private String postId;
    private String text;
    /**
     * Defaults to 0 for the no-arg and id-only constructors.
     */
    private Integer dir = 0;
    private String bigVideo;
    private String smallVideo;
    private String thumbnail;
    private String audio;
    private Integer audioDuration;
    private Integer status = STATUS_NORMAL;

    private String share;

    public PostInfo() {
    }

    public PostInfo(String postId) {
        this.postId = postId;
    }

    /**
     * The boxed Integer arguments are copied as given. Passing null for dir, audioDuration or
     * status leaves that field null, and a caller who unboxes the getter's result then gets a
     * NullPointerException.
     */
    public PostInfo(String postId,
                    String text,
                    Integer dir,
                    String bigVideo,
                    String smallVideo,
                    String thumbnail,
                    String audio,
                    Integer audioDuration,
                    Integer status,
                    String share) {
        this.postId = postId;
        this.text = text;
        this.dir = dir;
        this.bigVideo = bigVideo;
        this.smallVideo = smallVideo;
        this.thumbnail = thumbnail;
        this.audio = audio;
        this.audioDuration = audioDuration;
        this.status = status;
        this.share = share;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Returns the same field as getPostId.
     */
    public String getId() {
        return postId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getDir() {
        return dir;
    }

    public void setDir(Integer dir) {
        this.dir = dir;
    }

    public String getBigVideo() {
        return bigVideo;
    }

    public void setBigVideo(String bigVideo) {
        this.bigVideo = bigVideo;
    }

    public String getSmallVideo() {
        return smallVideo;
    }

    public void setSmallVideo(String smallVideo) {
        this.smallVideo = smallVideo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public Integer getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(Integer audioDuration) {
        this.audioDuration = audioDuration;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check compares getClass(), an instance of a subclass never equals a plain
        // PostInfo, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        PostInfo postInfo = (PostInfo) o;

        // Compares the ids in a null-safe way. Two posts with null ids are equal, and a null id
        // never equals a non-null one. For example, new PostInfo("a") equals another new
        // PostInfo("a") even when their texts differ.
        if (postId != null ? !postId.equals(postInfo.postId) : postInfo.postId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and any other id uses its String hash, so equal
        // posts always share a hash code.
        return postId != null ? postId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PostInfo{" +
                "id='" + postId + '\'' +
                ", text='" + text + '\'' +
                ", dir=" + dir +
                ", bVideo='" + bigVideo + '\'' +
                ", sVideo='" + smallVideo + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", audio='" + audio + '\'' +
                ", audioDuration=" + audioDuration +
                ", status=" + status +
                ", share=" + share +
                '}';
    }
}
