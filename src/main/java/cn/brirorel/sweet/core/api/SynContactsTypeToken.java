/*
 * Supplies synContacts with its Observable<Response<ContactsSyncManager.SyncPackage>> Type, used
 * as the factory key; owner is stored but never read.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.net.Response;

class SynContactsTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<ContactsSyncManager.SyncPackage>>> {

    final LoginApiImpl owner;

    SynContactsTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
