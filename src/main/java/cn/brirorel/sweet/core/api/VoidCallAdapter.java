package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

import com.a.a.c.a_2;

import f.bi;

class VoidCallAdapter extends a_2<bi<Response<Void>>> {
    final FriendApiClient target;

    VoidCallAdapter(FriendApiClient target) {
        this.target = target;
    }
}
