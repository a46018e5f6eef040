// Stand-in for the mobile ads SDK's start-up singleton: no network, no canned content, nothing
// shown.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's start-up state, which the caller drives under the lock {@link #lock}.
 */
public class MobileAdsInitializer {
    private static final MobileAdsInitializer INSTANCE = new MobileAdsInitializer();

    /** The lock for the flags. */
    public final Object lock = new Object();
    /** Start-up has begun. */
    public boolean initializing;
    /** Start-up has finished; the stand-ins never set it. */
    public boolean initialized;
    /** The start-up listeners added by callers. */
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    /** The start-up manager, made by {@link #createManager(Context)}. */
    public SettingManager manager;
    /** The start-up status, once set. */
    public InitializationStatus status;

    public static MobileAdsInitializer getInstance() {
        return INSTANCE;
    }

    /** The status of a finished start-up, or null before one is set. */
    public InitializationStatus getInitializationStatus() {
        return status;
    }

    /** Makes the manager, once. */
    public void createManager(Context context) {
        if (manager == null) {
            manager = new SettingManager();
        }
    }

    /** The SDK's version; it does not end in "0". */
    public String getVersionString() {
        return "1";
    }

    /** The start-up manager: every call does nothing. */
    public static class SettingManager {
        public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
        }

        public void setAdapterSource(AdapterSource adapters) throws RemoteException {
        }

        public void initialize() throws RemoteException {
        }

        public void start(String appId, ObjectWrapper<?> wrapper) throws RemoteException {
        }
    }
}
