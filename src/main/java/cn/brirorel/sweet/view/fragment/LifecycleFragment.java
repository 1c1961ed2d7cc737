/*
 * Fragment base that pushes each lifecycle callback into one BehaviorSubject. RxLifecycle
 * transformers read from that subject, so a stream can be ended at a chosen event or at the
 * opposite of the current state. It also reports page start on resume and page end on pause to
 * Umeng analytics, and offers a no-network dialog. Subclasses that override a callback must call
 * super so the event is still emitted.
 */
package cn.brirorel.sweet.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.view.AlertDialog;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LifecycleFragment extends Fragment implements FragmentLifecycleProvider {
    /**
     * BehaviorSubject keeps the latest event and replays it to each new subscriber. This lets
     * RxLifecycle tell the current state when a stream is bound partway through the lifecycle.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Returns an {@link Observable} which emits the {@link FragmentLifecycleEvent} lifecycle events:
     * <ul>
     * <li>{@link FragmentLifecycleEvent#ATTACH} - from {@link #onAttach(Activity)}.</li>
     * <li>{@link FragmentLifecycleEvent#CREATE} - from {@link #onCreate(Bundle)}.</li>
     * <li>{@link FragmentLifecycleEvent#CREATE_VIEW} - from {@link #onViewCreated(View, Bundle)}.</li>
     * <li>{@link FragmentLifecycleEvent#START} - from {@link #onStart()}.</li>
     * <li>{@link FragmentLifecycleEvent#RESUME} - from {@link #onResume()}.</li>
     * <li>{@link FragmentLifecycleEvent#PAUSE} - from {@link #onPause()}.</li>
     * <li>{@link FragmentLifecycleEvent#STOP} - from {@link #onStop()}.</li>
     * <li>{@link FragmentLifecycleEvent#DESTROY_VIEW} - from {@link #onDestroyView()}.</li>
     * <li>{@link FragmentLifecycleEvent#DESTROY} - from {@link #onDestroy()}.</li>
     * <li>{@link FragmentLifecycleEvent#DETACH} - from {@link #onDetach()}.</li>
     * </ul>
     */
    @NonNull
    @CheckResult
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * Binds the source sequence until the given lifecycle event is emitted.
     */
    @NonNull
    @CheckResult
    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull FragmentEvent correspondingEvents) {
        // The returned transformer completes the source once the subject emits the given event.
        // For example, untilDestroyView ends streams at DESTROY_VIEW.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, correspondingEvents);
    }

    /**
     * Binds the source sequence to the Fragment lifecycle.
     */
    @NonNull
    @CheckResult
    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // RxLifecycle pairs the latest event with its opposite. A stream bound after RESUME ends
        // at PAUSE, one bound after CREATE ends at DESTROY, and one bound after CREATE_VIEW ends
        // at DESTROY_VIEW.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    /**
     * Binds the source sequence until {@link #onDestroy()}.
     */
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> untilDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Binds the source sequence until {@link #onDestroyView()}.
     */
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> untilDestroyView() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Alias of untilDestroy.
     */
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindUntilDestroy() {
        return untilDestroy();
    }

    /**
     * Alias of bindToLifecycle.
     */
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Marked final and only delegates, so subclasses handle attachment in onAttach(Activity), the
     * override that emits ATTACH.
     */
    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Emits CREATE_VIEW, the event bindToLifecycle pairs with DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Umeng page tracking is keyed by the concrete subclass name. onPause ends the same name,
        // so start and end pair up for each fragment.
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emitted after super, so streams bound with untilDestroyView stop only once the framework
        // has torn the view down.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    /**
     * 显示无网络dialog
     */
    public void showNoNetDialog() {
        // The check skips the dialog while the host activity is finishing, so no dialog is shown
        // over an activity that is going away.
        if (!getActivity().isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_no_net);
            builder.setMessage(R.string.msg_no_net);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }
}
