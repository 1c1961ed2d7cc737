/*
 * Shows the signed-in user's gold total and gain, and offers the ways to buy or earn more.
 * onCreate binds the views and sets up the title bar, then registers the bus events. It shows the
 * stored purse at once and subscribes to loadPurse, whose results go to a consumer created for
 * this activity. Bus events reach onGoldChanged, which redraws through showPurse.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Purse;
import cn.brirorel.sweet.widget.ActionableTitleBar;

/**
 * Gold balance with the ways to get more: buying (recharge) and the daily tasks.
 */
public class MyPurseActivity extends SweetBaseActivity {

    ActionableTitleBar mTitleBar;
    TextView mBalance;
    TextView mGain;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPurseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        // Must follow setContentView, because the views it binds only exist once the layout is
        // inflated, and every m-field use below needs them.
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.title_my_purse);
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setRightActionText(R.string.recharge_log);
        mTitleBar.setRightActiOnClickListener(MyPurseClickListener.create(this));
        registerEvents();

        // The stored purse is shown at once; the loaded one replaces it when it arrives.
        showPurse(UserManager.getInstance().getUserComponent().getPurse());
        // compose(bindUntilDestroy()) ties the load to this activity's lifetime, so the consumer
        // is built with a screen that is still alive.
        UserManager.getInstance().getUserComponent().loadPurse()
                .compose(bindUntilDestroy())
                .subscribe(MyPurseGoldConsumer.create(this));
    }

    /**
     * A null purse shows 0 for both total and gain.
     */
    final void showPurse(Purse purse) {
        // A purse holding 120 gold shows "120". The gain is formatted into the gold_gain string
        // rather than shown bare.
        mBalance.setText(String.valueOf(purse == null ? 0 : purse.getTotalGold()));
        mGain.setText(getString(R.string.gold_gain, purse == null ? 0 : purse.getGainGold()));
    }

    void onGoldChanged(Purse purse) {
        showPurse(purse);
    }

    void toBuy() {
        RechargeActivity.start(this);
    }

    void goTaskHall() {
        SignInActivity.start(this);
    }

    final void onRechargeClick(View view) {
        RechargeAndConsumeLogActivity.start(this, false);
    }
}
