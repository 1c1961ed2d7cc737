/*
 * Reacts to WebSocket connection events for one login. On connect or reconnect it posts the new
 * state on the app event bus, calls DateUtils.getServerTime() and discards the result, then asks
 * CoreService to log in again with the stored connect id, session key and account type. On
 * disconnect it cleans up the service first and then posts DISCONNECTED.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.event.ConnectionState;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.util.DateUtils;

class ConnectionStateListener extends WebSocketClient.ListenerAdapter {
    final CoreService coreService;
    final int connectId;
    final String sessionKey;
    final AccountType listener;

    ConnectionStateListener(CoreService service, int connectId, String sessionKey, AccountType listener) {
        this.coreService = service;
        this.connectId = connectId;
        this.sessionKey = sessionKey;
        this.listener = listener;
    }

    @Override
    public void onReconnected(WebSocketClient client) {
        // Events are posted as a one-element Object array holding the ConnectionState value.
        SweetApplication.getAppComponent().getEventBus().post(new Object[]{ConnectionState.RECONNECTED});
        DateUtils.getServerTime();
        coreService.requestLogin(client, connectId, sessionKey, listener);
    }

    @Override
    public void onConnected(WebSocketClient client) {
        SweetApplication.getAppComponent().getEventBus().post(new Object[]{ConnectionState.CONNECTED});
        DateUtils.getServerTime();
        coreService.requestLogin(client, connectId, sessionKey, listener);
    }

    @Override
    public void onDisconnected(WebSocketClient client) {
        // Cleanup runs before the DISCONNECTED event is posted, so bus subscribers only see the
        // event after the service has been cleaned up.
        coreService.cleanup(null);
        SweetApplication.getAppComponent().getEventBus().post(new Object[]{ConnectionState.DISCONNECTED});
    }
}
