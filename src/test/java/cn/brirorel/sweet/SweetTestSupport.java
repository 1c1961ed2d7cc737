package cn.brirorel.sweet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.api.AccountApi;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.AccountInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sweet.server.SweetServer;

/** The replacement server on this machine, the address setting pointing at it, and waiting as a user would. */
public final class SweetTestSupport {
    private static SweetServer server;

    private SweetTestSupport() {
    }

    /** One server for the whole run: the app reads the address setting once, when its API classes load. */
    public static synchronized SweetServer server() throws Exception {
        if (server == null) {
            File dir = Files.createTempDirectory("sweet-server").toFile();
            server = SweetServer.start(0, dir);
            System.setProperty("sweet.server", "127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** Lets the main thread run until the condition holds, or fails after the given seconds. */
    public static void waitUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the given one asked for, as Android would. */
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Registers a phone account through the app's account API and logs in with its password. */
    public static AccountInfo registerAndActivate(String phone, String password) throws Exception {
        server();
        AccountApi api = AppComponent.getInstance().apiService();
        api.applyRegistration(phone, "86", AccountType.PHONE_NUMBER, password, PushChannel.GENERAL, NetworkType.values()[0])
                .toBlocking().first();
        api.verifyRegistration(phone, server.verifyCode(phone), AccountType.PHONE_NUMBER, "86").toBlocking().first();
        return api.activateWithPassword(phone, password, AccountType.PHONE_NUMBER, "86").toBlocking().first().getData();
    }

    /**
     * Registers and activates a phone account, then logs it in as the app does after "active": CoreService logs in
     * over the socket. Returns when the user is online.
     */
    public static AccountInfo loginAs(String phone, String password) throws Exception {
        AccountInfo account = registerAndActivate(phone, password);
        Context app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().startService(account.getUserId(), account.getLoginTokenId(), AccountType.PHONE_NUMBER);
        Intent login = shadowOf((android.app.Application) app).getNextStartedService();
        Robolectric.buildService(CoreService.class, login).create().startCommand(0, 1);
        waitUntil(() -> UserManager.getInstance().isUserOnline(), 30);
        return account;
    }
}
