package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Media kind for the file server: sent as "type", with its own upload and download op types.
 */
public enum MediaType {
    @SerializedName("1")
    MJPEG_IMAGE(6005, 6006);

    private final int uploadOp;
    private final int downloadOp;

    MediaType(int uploadOp, int downloadOp) {
        this.uploadOp = uploadOp;
        this.downloadOp = downloadOp;
    }

    public int getUploadOp() {
        return uploadOp;
    }

    public int getDownloadOp() {
        return downloadOp;
    }
}
