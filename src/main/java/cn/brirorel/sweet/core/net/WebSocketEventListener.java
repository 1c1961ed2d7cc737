/*
 * Adapts okhttp's WebSocket callbacks to WebSocketClient. An opened socket goes to onOpen, each
 * message to onMessage, and both a clean close and a failure go to onClosed, so the client treats
 * them alike. Pongs are ignored.
 */
package cn.brirorel.sweet.core.net;

import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import java.io.IOException;

import okio.Buffer;

class WebSocketEventListener implements WebSocketListener {
    final WebSocketClient client;

    WebSocketEventListener(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public void onOpen(WebSocket socket, okhttp3.Response response) {
        client.onOpen(socket);
    }

    @Override
    public void onMessage(ResponseBody responseBody) throws IOException {
        try {
            client.onMessage(responseBody);
        } finally {
            // Closing in finally releases the message body even when decoding or a handler throws.
            responseBody.close();
        }
    }

    @Override
    public void onFailure(IOException e, okhttp3.Response response) {
        client.onClosed();
    }

    @Override
    public void onPong(Buffer buffer) {}

    @Override
    public void onClose(int code, String reason) {
        client.onClosed();
    }
}
