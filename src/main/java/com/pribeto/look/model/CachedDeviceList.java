/*
 * Wraps a Realm list of CachedDevice records in one Realm object, reading it through
 * realmGet$cachedDeviceList so that a proxy can return the managed list.
 */
package com.pribeto.look.model;

import io.realm.CachedDeviceListRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * List model for a list of devices.
 */
@SuppressWarnings("unused")
public class CachedDeviceList extends RealmObject implements CachedDeviceListRealmProxyInterface {

    /**
     * On a plain instance this stays null until realmSet$cachedDeviceList assigns it, and there is
     * no public setter, so getCachedDeviceList can return null.
     */
    private RealmList<CachedDevice> cachedDeviceList;

    public CachedDeviceList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<CachedDevice> getCachedDeviceList() {
        return realmGet$cachedDeviceList();
    }

    @Override
    public RealmList realmGet$cachedDeviceList() {
        return cachedDeviceList;
    }

    public void realmSet$cachedDeviceList(RealmList cachedDeviceList) {
        this.cachedDeviceList = cachedDeviceList;
    }

}
