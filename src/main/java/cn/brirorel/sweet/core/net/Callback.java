/*
 * Receives a Call's outcome: the parsed JSON response, or the IOException that failed it.
 */
package cn.brirorel.sweet.core.net;

import com.google.gson.JsonElement;

import java.io.IOException;

public interface Callback {
    public void onResponse(Call call, JsonElement response) throws IOException;

    public void onFailure(Call call, IOException e);
}
