package cn.brirorel.sweet.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.RechargeActivity;
import cn.brirorel.sweet.core.PaymentManager;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Purse;
import cn.brirorel.sweet.view.AlertDialog;

/**
 *
 * This is a utility class made for sweet payment.
 * It contains convenient method to sweet view callback.
 *
 */

public final class PayUtil {

    private static final String TAG = "PayUtil";

    private PayUtil(){ }

    /**
     *  Static method to pop up a pay error dialog. Even when you check your balance before present,
     *  the data you acquire might not be real former your gold spending.
     *
     *  @param context The context the dialog is shown in
     */

    public static void showPayErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.pay_error_balance).addItem(R.string.gold_get,
                (DialogInterface dialog, int which) -> RechargeActivity.start(context)
        ).setPositiveButton(R.string.ok, null).show();
    }

    /**
     *  Transformer to check if the balance available for sweet payment. It is a handy method
     *  to avoid issuing request if the balance is not enough.
     *
     *  If the balance is not loaded yet, a load is requested and the item is passed on.
     *
     *  @param requiredGold The gold required in your spending
     *
     *  @return The transformer to check your balance
     */

    public static <T> rx.Observable.Transformer<T, T> checkGoldBalance(SweetBaseActivity activity,
            int requiredGold) {
        // The type T is not checked here; the raw stream is handed to applyGoldCheck.
        return o -> applyGoldCheck(activity, requiredGold, o);
    }

    /**
     * Drops the item and shows the pay error dialog when the balance is lower than required.
     */
    private static rx.Observable applyGoldCheck(SweetBaseActivity activity, int requiredGold,
            rx.Observable o) {
        // The lambda returns null for an item that must not go on; NonNullFunc, applied next,
        // reports false for null.
        return o.compose(activity.bindUntilDestroy()) // Aware of the activity destroy status
                .map(data -> {
                    PaymentManager component = UserManager.getInstance().getUserComponent();
                    Purse purse = component.getPurse();
                    // With no purse loaded yet, a load is requested and the item passes without
                    // being checked against any balance.
                    if (purse != null) {
                        // An equal balance passes: a total of 100 with 100 required goes on.
                        if (purse.getTotalGold() < requiredGold) {
                            // runOnUiThread keeps the dialog on the UI thread whatever thread this
                            // lambda runs on.
                            activity.runOnUiThread(
                                    () -> PayUtil.showPayErrorOnUi(activity));
                            return null;
                        }
                        return data;
                    } else {
                        component.loadPurse();
                        return data;
                    }
                }).filter(NonNullFunc.getInstance());
    }

    /**
     *  An simple transformer only to handle the error code appear in a API request.
     *  It's a pity that you have to make few amendments, such a at client side to
     *  catch the error code 1200005, which means "Not enough balance".
     *
     *  @return The transformer to handle the variable error code
     */

    public static rx.Observable.Transformer<Integer, Integer> errorCodeTransformer(SweetBaseActivity
            activity) {
        return o -> applyErrorHandling(activity, o);
    }

    /**
     * Drops the error code 1200005 and shows the pay error dialog instead.
     */
    private static rx.Observable applyErrorHandling(SweetBaseActivity activity, rx.Observable o) {
        return o.compose(activity.bindUntilDestroy())
                .map(data -> {
                    // A non-Integer item fails the cast, and a null item makes the unboxing throw.
                    // Code 1200005 is swallowed and replaced by the dialog.
                    if ((Integer) data == 1200005) {
                        activity.runOnUiThread(() -> PayUtil.showPayErrorFromTask(activity));
                        return null;
                    }
                    return data;
                }).filter(NullCheckFunc.getInstance());
    }

    /**
     * Shows the pay error dialog for a rejected error code.
     */
    static void showPayErrorFromTask(SweetBaseActivity activity) {
        showPayErrorDialog(activity);
    }

    /**
     * Shows the pay error dialog for a failed balance check.
     */
    static void showPayErrorOnUi(SweetBaseActivity activity) {
        showPayErrorDialog(activity);
    }

    /**
     * Use for null safety checking.
     */
    static Boolean isNotNull(Object obj) {
        // Both overloads give the same result; which one runs depends on the static type at the
        // call site, as NullCheckFunc and NonNullFunc show.
        return obj != null;
    }

    /**
     * Use for null safety checking of error codes.
     */
    static Boolean isNotNull(Integer o) {
        return o != null;
    }

}
