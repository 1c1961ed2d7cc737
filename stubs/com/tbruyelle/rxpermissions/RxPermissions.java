// Replacement for RxPermissions (com.tbruyelle.rxpermissions, before 0.8), which no registry serves: it asks Android
// for the permissions and emits the grant result.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxPermissions {
  private static final String FRAGMENT_TAG = "RxPermissions";

  private final Context context;

  private RxPermissions(Context context) {
    this.context = context;
  }

  public static RxPermissions getInstance(Context context) {
    return new RxPermissions(context);
  }

  /**
   * Emits one Boolean, true when every permission is granted. Permissions not yet granted are asked for through the
   * activity the context belongs to; a context without one can only report what is granted already.
   */
  public Observable<Boolean> request(final String... permissions) {
    return Observable.defer(new Func0<Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call() {
        if (Build.VERSION.SDK_INT < 23 || isGranted(permissions)) {
          return Observable.just(true);
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
          return Observable.just(false);
        }
        return requestFragment(activity).request(permissions);
      }
    });
  }

  private boolean isGranted(String... permissions) {
    for (String permission : permissions) {
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static Activity findActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  private static RequestFragment requestFragment(Activity activity) {
    FragmentManager manager = activity.getFragmentManager();
    RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
    if (fragment == null) {
      fragment = new RequestFragment();
      manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
      manager.executePendingTransactions();
    }
    return fragment;
  }

  /** A fragment without a view that asks for permissions and hands back the answer. */
  public static class RequestFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private PublishSubject<Boolean> pending;

    Observable<Boolean> request(final String... permissions) {
      if (pending != null) {
        // One request at a time: this one is asked when the one before has its answer.
        return pending.flatMap(new Func1<Boolean, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(Boolean previous) {
            return request(permissions);
          }
        });
      }
      pending = PublishSubject.create();
      requestPermissions(permissions, REQUEST_CODE);
      return pending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode != REQUEST_CODE || pending == null) {
        return;
      }
      boolean granted = grantResults.length > 0;
      for (int result : grantResults) {
        granted &= result == PackageManager.PERMISSION_GRANTED;
      }
      PublishSubject<Boolean> subject = pending;
      pending = null;
      subject.onNext(granted);
      subject.onCompleted();
    }
  }
}
