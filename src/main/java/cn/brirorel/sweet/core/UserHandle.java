/*
 * Holds one user's login record: uid, login token, optional session, login state, online state and
 * account type. Its setters are package-private, so only classes in this package, such as
 * UserManager, change its state. isRunning and isOnline report the two state enums as booleans.
 */
package cn.brirorel.sweet.core;

import android.support.annotation.Nullable;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.OnlineState;

public final class UserHandle {

    private int uid;
    private LoginState state;
    private OnlineState lineState;
    private String loginToken;
    private String loginSession;

    private AccountType accountType;

    {
        // The initializer runs before each constructor body, so every handle starts STOPPED and
        // OFFLINE, with account type PHONE_NUMBER.
        state = LoginState.STOPPED;
        lineState = OnlineState.OFFLINE;
        accountType = AccountType.PHONE_NUMBER;
    }

    UserHandle(int uid, String loginToken, String loginSession) {
        this.uid = uid;
        this.loginToken = loginToken;
        this.loginSession = loginSession;
    }

    /**
     * Leaves the session null, so hasLoginSession returns false.
     */
    UserHandle(int uid, String loginToken) {
        this(uid, loginToken, null);
    }

    public int getUid() {
        return uid;
    }

    /**
     * Becomes true only after UserManager.startUser sets RUNNING. stopUser sets it back to
     * STOPPED.
     */
    public boolean isRunning() {
        return state == LoginState.RUNNING;
    }

    public LoginState getState() {
        return state;
    }

    void setState(LoginState state) {
        this.state = state;
    }

    public boolean isOnline() {
        return lineState == OnlineState.ONLINE;
    }

    public OnlineState getLineState() {
        return lineState;
    }

    void setLineState(OnlineState state) {
        this.lineState = state;
    }

    void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    @Nullable
    public String getLoginToken() {
        return loginToken;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    /**
     * A token of only whitespace counts as absent: "  " trims to length 0, so this returns false.
     */
    public boolean hasLoginToken() {
        return loginToken != null && loginToken.trim().length() > 0;
    }

    public boolean hasLoginSession() {
        return loginSession != null && loginSession.trim().length() > 0;
    }

    @Nullable
    public String getLoginSession() {
        return loginSession;
    }

    @Override
    public String toString() {
        // Includes every field except accountType.
        return "UserHandle{" +
                "uid=" + uid +
                ", state=" + state +
                ", lineState=" + lineState +
                ", loginToken='" + loginToken + '\'' +
                ", loginSession='" + loginSession + '\'' +
                '}';
    }

    public enum LoginState {
        RUNNING, STOPPED,
    }
}
