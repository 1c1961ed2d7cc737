/*
 * Generic response that Gson fills from JSON: an int code, a payload read from the JSON key id,
 * and a File that callers attach afterwards with setFile.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class ApiResult<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("id")
    private T payload;

    /**
     * 附带的文件对象
     */
    private File file;

    /**
     * A body with no code key leaves code at 0, so it also counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public T getPayload() {
        return payload;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
