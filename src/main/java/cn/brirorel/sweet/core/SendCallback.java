/*
 * Network callback that turns a send reply into Rx signals for one message. Transport failures and
 * parse failures go to onError. A successful reply with data updates the message's state and id,
 * then emits it and completes.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.net.Call;
import cn.brirorel.sweet.core.net.Callback;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.net.ResponseException;
import cn.brirorel.sweet.model.MessageSendResult;

import java.io.IOException;
import java.lang.reflect.Type;

class SendCallback implements Callback {
    final IMSessionImpl owner;
    final rx.Subscriber callback;
    final IMMessage message;
    SendCallback(IMSessionImpl owner, rx.Subscriber callback, IMMessage message) {
        this.owner = owner;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, com.google.gson.JsonElement body) throws IOException {
        Type type = new ResponseTypeToken(this).getType();

        com.google.gson.Gson gson = new com.google.gson.Gson();
        Response<MessageSendResult> response;
        try {
            // A parse failure is reported through onError, and the return skips the success check.
            response = (Response<MessageSendResult>) gson.fromJson(body, type);
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }

        if (response.isSuccess() && response.getData() != null) {
            MessageSendResult result = response.getData();
            // State and id are set before onNext, so subscribers receive the updated message. Here
            // the id comes from getSmsId.
            message.setState(1);
            message.setId(result.getSmsId());
            callback.onNext(message);
            callback.onCompleted();
        } else {
            // A failed flag or missing data both end here.
            callback.onError(new ResponseException(response));
        }
    }
}
