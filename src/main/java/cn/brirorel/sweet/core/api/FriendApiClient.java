/*
 * Implements FriendApi by turning each call into an RPC through an Invoker. Each method builds a
 * Gson type token for its return type, asks the Invoker.Factory from the Builder for an invoker
 * matching that type, packs its arguments into a name-to-value map and calls invoke with the RPC
 * method name, the map and the same type. The method name strings repeat the @RpcMethod values and
 * must be kept equal to them.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.Param;
import cn.api.core.Invoker;
import cn.api.core.RpcMethod;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.SearchFriendInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link FriendApi} backed by an {@link Invoker.Factory}.
 */
public final class FriendApiClient implements FriendApi {

    /**
     * Stays null if the Builder never set it, and then every method returns null.
     */
    private
    Invoker.Factory client;


    private FriendApiClient(Builder builder) {
        assert builder != null;
        init(builder);
    }

    public static
    Builder builder() {
        return new Builder();
    }

    private void init(Builder builder) {
        this.client = builder.client;
    }

    @Override
    @android.support.annotation.CheckResult
    @RpcMethod("friend.add")
    public rx.Observable<Response<Void>> addFriend(@Param("friend_id") int friendId,
                                                @Param("remark") String remark,
                                                @Param("add_reason") String addReason) {

        final Type upType = new FriendAddResultType(this).getType();
        // A null factory, or a factory with no invoker for this type, skips the call.
        Invoker call = client == null ? null
                : client.get(upType);

        if (null != call) {
            // A null remark or addReason is left out of the map rather than sent as null, while
            // friendId, autoboxed, is always present.
            Map upParams = toParamMap("friend_id", friendId, "remark", remark, "add_reason", addReason);

            // The name passed here, not the annotation, is what reaches the invoker, so a rename
            // must change both.
            return (rx.Observable<Response<Void>>) call
                    .invoke("friend.add", upParams, upType);
        }

        // Callers get null instead of an Observable when no invoker is available.
        return null;
    }

    @Override
    @android.support.annotation.CheckResult
    @RpcMethod("friend.search")
    public rx.Observable<Response<List<SearchFriendInfo>>> searchFriends(@Param("account") String account,
                                                                      @Param("account_type") int accountType) {

        final Type upType = new FriendSearchResultType(this).getType();
        Invoker call = client == null ? null
                : client.get(upType);

        if (null != call) {
            // account is dropped from the map when null; accountType is always sent.
            Map upParams = toParamMap("account", account, "account_type", accountType);

            return (rx.Observable<Response<List<SearchFriendInfo>>>) call
                    .invoke("friend.search", upParams, upType);
        }

        return null;
    }

    @Override
    @android.support.annotation.CheckResult
    @RpcMethod("friend.list")
    public rx.Observable<Response<List<FriendInfo>>> listFriends() {

        final Type upType = new FriendListResultType(this).getType();
        Invoker call = client == null ? null
                : client.get(upType);

        if (null != call) {
            // No arguments, so the invoker receives an empty map, not null.
            Map upParams = toParamMap();

            return (rx.Observable<Response<List<FriendInfo>>>) call
                    .invoke("friend.list", upParams, upType);
        }

        return null;
    }

    @Override
    @android.support.annotation.CheckResult
    @RpcMethod("friend.del")
    public rx.Observable<Response<Void>> deleteFriend(@Param("friend_id") int friendId) {

        final Type upType = new FriendDeleteResultType(this).getType();
        Invoker call = client == null ? null
                : client.get(upType);

        if (null != call) {
            Map upParams = toParamMap("friend_id", friendId);

            return (rx.Observable<Response<Void>>) call
                    .invoke("friend.del", upParams, upType);
        }

        return null;
    }

    @Override
    @android.support.annotation.CheckResult
    @RpcMethod("friend.update")
    public rx.Observable<Response<Void>> updateFriend(@Param("friend_id") int friendId,
                                                   @Param("data") Map<String, ?> data) {

        // The type from this token both selects the invoker and is handed to invoke for decoding,
        // so it must describe the Observable<Response<Void>> this method returns.
        final Type upType = new VoidCallAdapter(this).getType();
        Invoker call = client == null ? null
                : client.get(upType);

        if (null != call) {
            // A null data map removes the data key entirely; a non-null map is placed in as a
            // single value, not merged into the parameters.
            Map upParams = toParamMap("friend_id", friendId, "data", data);

            return (rx.Observable<Response<Void>>) call
                    .invoke("friend.update", upParams, upType);
        }

        return null;
    }

    /** Builds a map from alternating key/value pairs, skipping null values. */
    private static Map<String, ? super Object> toParamMap(Object... upParams) {
        Map retMap = new HashMap<>();
        // Arguments must alternate key then value, with an even count; for ("friend_id", 7,
        // "remark", null) the result is {friend_id=7}.
        for (int i = 0; i < upParams.length; i += 2) {
            assert upParams[i] instanceof String;

            String p = (String) upParams[i];
            Object v = upParams[i + 1];

            if (null != v) {
                retMap.put(p, v);
            }
        }

        return retMap;
    }

    public static final
    class Builder {

        private
        Invoker.Factory client;

        private Builder() {
            /* empty implementation... */
        }

        /**
         * Any setter not called leaves its field null; the built object has no other check.
         */
        public FriendApi build() {
            return new FriendApiClient(this);
        }

        /**
         * Returns this Builder so setters can be chained before build().
         */
        public Builder setClient(Invoker.Factory client) {
            this.client = client;
            return this;
        }

    }

}
