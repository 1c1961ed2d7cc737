/*
 * Turns the activity's lifecycle callbacks into a stream of ActivityEvent values so RxJava
 * subscriptions can end automatically. Each lifecycle override pushes its event into one
 * BehaviorSubject. The bind methods return RxLifecycle transformers that cut a stream off when a
 * chosen event arrives. Subclasses must call super in every override, or the matching events are
 * never emitted.
 */
package cn.brirorel.sweet.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LifecycleActivity extends AppCompatActivity implements ActivityLifecycleProvider{
    // Emits the activity's lifecycle events as they happen.
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // Exposes the subject only as an Observable, so outside code can read events but cannot
        // push fake ones. The BehaviorSubject replays the latest event to each new subscriber.
        return lifecycleSubject.asObservable();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilDestroy() {
        // A shortcut for bindUntilEvent(DESTROY). Streams composed with it keep running through
        // pause and stop.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Ends the stream at the event that pairs with the current one. For example, a stream
        // subscribed after START ends at STOP.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are emitted after super, so subscribers react only once the
        // framework has finished that step.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    protected void onPause() {
        // The teardown events PAUSE, STOP and DESTROY are emitted before super, so bound streams
        // stop before the framework tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
