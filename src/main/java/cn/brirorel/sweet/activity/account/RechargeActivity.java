/*
 * Shows the user's gold balance and a list of recharge products, and starts a payment when a
 * product's button is tapped. The balance comes from the payment component's current purse and its
 * purseChanges stream, and gold-change events from the event bus animate the balance number. The
 * product list is loaded at creation and reloaded after a successful recharge, and each
 * subscription is bound to end when the activity is destroyed.
 */
package cn.brirorel.sweet.activity.account;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.PayChannel;
import cn.brirorel.sweet.core.PaymentManager;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.ProductInfo;
import cn.brirorel.sweet.model.Purse;
import cn.brirorel.sweet.model.event.GoldChangeRecord;
import cn.brirorel.sweet.util.ConversationQueries;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends SweetBaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.titleBar) ActionableTitleBar mTitleBar;

    @BindView(R.id.balance) TextView mBalance;
    @BindView(R.id.gain) TextView mGain;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    /**
     * Shared with RechargeAdapter, which reads sizes, ids and rows straight from this list.
     */
    private final List<ProductInfo> items = new ArrayList<>();
    /**
     * Kept so that a new gold event can continue from the value of an animation that is still
     * running.
     */
    private ValueAnimator animator;
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private PaymentManager rechargeService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEvents();

        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        initStatusBar();

        mTitleBar.setActivityBackAction(this);
        mTitleBar.setTitle(R.string.title_recharge);
        mTitleBar.setRightActionText(R.string.recharge_log);
        mTitleBar.setRightActiOnClickListener(this::openConsumeLog);

        // The user component is used through the PaymentManager interface for the purse, products
        // and recharges.
        rechargeService = UserManager.getInstance().getUserComponent();

        loadBalance();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        RechargeAdapter adapter = new RechargeAdapter();
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        loadRechargeList();
    }



    void openConsumeLog(View view) {
        RechargeAndConsumeLogActivity.start(this, true);
    }

    private void loadBalance() {
        // The current purse is shown at once; later purse changes then update the same views.
        showBalance(rechargeService.getPurse());
        rechargeService.purseChanges()
                .compose(bindUntilDestroy())
                .subscribe(this::showBalance);
    }

    void showBalance(Purse purse) {
        // A null purse is shown as 0 gold and 0 gain.
        mBalance.setText(String.valueOf(purse == null ? 0 : purse.getTotalGold()));
        mGain.setText(getString(R.string.gold_gain, purse == null ? 0 : purse.getGainGold()));
    }

    private void loadRechargeList() {
        rechargeService.loadProducts()
                .onErrorReturn(ConversationQueries.returnValue((List<ProductInfo>) null))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::showRechargeItems);
    }

    void showRechargeItems(List<ProductInfo> items) {
        // On a failed or empty load the previous items stay on screen.
        if (items == null || items.isEmpty()) {
            ToastUtil.showShort(R.string.recharge_error_list);
        } else {
            this.items.clear();
            this.items.addAll(items);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void pay(String channelId) {
        // The channel is always ALIPAY; channelId receives the product id from onItemClick.
        rechargeService.recharge(this, channelId, PayChannel.ALIPAY)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onRechargeResult);
    }

    void onRechargeResult(Boolean result) {
        // A successful recharge reloads the product list, and a toast reports success or failure
        // in either case.
        if (result) {
            loadRechargeList();
        }
        ToastUtil.showShort(result ? R.string.recharge_msg_success : R.string.recharge_msg_failed);
    }

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void onGoldChanged(GoldChangeRecord change) {
        // -1 means no animation is running, so the start value is derived from the event.
        int fromBalance = -1;
        if (animator != null && animator.isRunning()) {
            fromBalance = (int) animator.getAnimatedValue();
            animator.cancel();
        }

        // Example: totalGold 500 and changeGold 100 animate 400 to 500; if an earlier animation is
        // at 450, the new one runs 450 to 500 with no jump.
        animator = ValueAnimator.ofInt(fromBalance == -1? change.totalGold - change.changeGold : fromBalance, change.totalGold);
        animator.setDuration(1500);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(this::updateAnimatedBalance);
        animator.start();
        // The gain text is updated right away; only the balance is animated.
        mGain.setText(getString(R.string.gold_gain, change.gainGold));
    }

    void updateAnimatedBalance(ValueAnimator valueAnimator) {
        mBalance.setText(valueAnimator.getAnimatedValue().toString());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.amount) TextView amount;
        @BindView(R.id.extra) TextView extra;
        @BindView(R.id.button) TextView button;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_recharge, parent, false));
            // Binds the amount, extra and button views from the inflated item row.
            ButterKnife.bind(this, itemView);
        }
    }

    class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RechargeAdapter() {}

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the productId hash, which lets stable ids keep rows tied to their
            // products across notifyDataSetChanged.
            return items.get(position).productId.hashCode();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater(), parent);
        }

        public void bindHolder(ViewHolder holder, int position) {
            ProductInfo info = items.get(position);
            holder.amount.setText(String.valueOf(info.gold));
            // The price is stored in hundredths: 600 shows as 6.0 and 1999 as 19.99 after the
            // currency prefix.
            holder.button.setText("\uffe5" + (info.price / 100F));
            holder.extra.setText(info.description);
            // The click listener is replaced on each bind so that a recycled row pays for the
            // product it currently shows.
            holder.button.setOnClickListener(view -> onItemClick(info, view));
        }

        void onItemClick(ProductInfo info, View view) {
            pay(info.productId);
        }
    }
}
