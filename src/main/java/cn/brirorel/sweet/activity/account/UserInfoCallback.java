/*
 * Callback for a user-info request: a JSON response or cancellation.
 */
package cn.brirorel.sweet.activity.account;

import org.json.JSONObject;

public interface UserInfoCallback {
    void onComplete(JSONObject response);
    void onCancel();
}
