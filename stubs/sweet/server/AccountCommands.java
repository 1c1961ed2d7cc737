// Stand-in replacement of the app's server: the HTTP commands of AccountApi (POST /sp/1/).
package sweet.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sweet.server.ServerState.Fail;
import sweet.server.ServerState.Pending;
import sweet.server.ServerState.User;

final class AccountCommands {
    private final ServerState state;

    AccountCommands(ServerState state) {
        this.state = state;
    }

    JsonObject handle(JsonObject request) {
        String id = Json.str(request, "id");
        String cmd = Json.str(request, "cmd");
        synchronized (state) {
            try {
                return Json.reply(id, cmd, 0, "", run(cmd, request), 0, 0);
            } catch (Fail fail) {
                return Json.reply(id, cmd, fail.code, fail.getMessage(), null, 0, 0);
            }
        }
    }

    private JsonElement run(String cmd, JsonObject request) {
        String account = Json.str(request, "account");
        String password = Json.str(request, "password");
        String phone = Json.str(request, "phonenum");
        switch (cmd == null ? "" : cmd) {
            case "account.check":
                if (find(account) != null) {
                    throw new Fail(ServerState.CODE_REGISTERED, "account already registered");
                }
                Pending started = state.registrations.get(account);
                if (started != null && started.matches(started.code)) {
                    throw new Fail(ServerState.CODE_REG_PENDING, "verify code already sent");
                }
                return null;
            case "reg.apply":
                if (find(account) != null) {
                    throw new Fail(ServerState.CODE_REGISTERED, "account already registered");
                }
                Pending applied = state.registrations.get(account);
                if (applied != null && System.currentTimeMillis() - applied.time < ServerState.CODE_RESEND_MILLIS) {
                    applied.password = password;
                    throw new Fail(ServerState.CODE_CODE_SENT, "verify code already sent");
                }
                state.registrations.put(account, new Pending(state.sendCode(account, "registration"), password));
                return null;
            case "reg.verify": {
                if (find(account) != null) {
                    throw new Fail(ServerState.CODE_REGISTERED, "account already registered");
                }
                Pending pending = state.registrations.get(account);
                if (pending == null || !pending.matches(Json.str(request, "verify_code"))) {
                    throw new Fail(ServerState.CODE_WRONG_CODE, "wrong verify code");
                }
                state.registrations.remove(account);
                User user = state.newUser(account, pending.password, true);
                return accountInfo(user);
            }
            case "reg.open":
                if (account == null || find(account) != null) {
                    throw new Fail(ServerState.CODE_REGISTERED, "account already registered");
                }
                state.newUser(account, password, false);
                return null;
            case "active": {
                User user = find(account);
                if (user == null) {
                    throw new Fail(ServerState.CODE_NO_ACCOUNT, "no such account");
                }
                // QQ (2) and WeChat (3) open ids sign in without the password a bound phone may have set.
                String type = Json.str(request, "account_type");
                if (!"2".equals(type) && !"3".equals(type) && !text(user.password).equals(text(password))) {
                    throw new Fail(ServerState.CODE_WRONG_PASSWORD, "wrong password");
                }
                return accountInfo(user);
            }
            case "pwd.forget_req": {
                if (state.userByPhone(phone) == null) {
                    throw new Fail(ServerState.CODE_NO_ACCOUNT, "no such account");
                }
                Pending reset = state.resets.get(phone);
                if (reset != null && System.currentTimeMillis() - reset.time < ServerState.CODE_RESEND_MILLIS) {
                    throw new Fail(ServerState.CODE_CODE_SENT, "verify code already sent");
                }
                state.resets.put(phone, new Pending(state.sendCode(phone, "password reset"), null));
                return null;
            }
            case "pwd.forget_verify": {
                Pending reset = state.resets.get(phone);
                if (reset == null || !reset.matches(Json.str(request, "verify_code"))) {
                    throw new Fail(ServerState.CODE_WRONG_CODE, "wrong verify code");
                }
                reset.verified = true;
                return null;
            }
            case "pwd.forget_set": {
                Pending reset = state.resets.get(phone);
                User user = state.userByPhone(phone);
                if (reset == null || !reset.verified || !reset.matches(reset.code) || user == null) {
                    throw new Fail(ServerState.CODE_WRONG_CODE, "verify the code first");
                }
                state.resets.remove(phone);
                user.password = password;
                return null;
            }
            case "friend.add": {
                User from = state.user(Json.integer(request, "user_id", 0));
                if (from == null) {
                    throw new Fail(ServerState.CODE_BAD_REQUEST, "no such user");
                }
                int code = state.addFriend(from, state.user(Json.integer(request, "friend_id", 0)), null, null);
                if (code != 0) {
                    throw new Fail(code, "");
                }
                return null;
            }
            case "qcloud.get_sign":
                // The sign returned here is a random token, whereas Tencent's cloud storage
                // accepts an upload only with a signature made from the bucket's secret key; the
                // real server has to produce such a signature, while FileUploadTask here only
                // stores the value and checks nothing.
                return Json.object("bucket", Json.str(request, "bucket"), "sign", state.randomToken(),
                        "expired", System.currentTimeMillis() / 1000 + 3600);
            default:
                throw new Fail(ServerState.CODE_BAD_REQUEST, "unknown command " + cmd);
        }
    }

    /** Issues a new login token (the previous one stops working) and answers AccountInfo. */
    private JsonObject accountInfo(User user) {
        user.loginToken = state.randomToken();
        return Json.object("login_token_id", user.loginToken, "user_id", user.id);
    }

    /** A user signs in with the account it registered, a bound phone number or its alias. */
    private User find(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        User user = state.accounts.get(account);
        return user != null ? user : state.userByPhone(account);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
