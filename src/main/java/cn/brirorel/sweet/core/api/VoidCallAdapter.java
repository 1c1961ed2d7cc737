/*
 * A Gson TypeToken subclass, so the generic type Observable<Response<Void>> stays readable at
 * runtime. It also keeps the FriendApiClient it was built with.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

class VoidCallAdapter extends TypeToken<Observable<Response<Void>>> {
    final FriendApiClient target;

    VoidCallAdapter(FriendApiClient target) {
        this.target = target;
    }
}
