// Stand-in for the mobile ads SDK's start-up singleton: no network, no canned content, nothing
// shown.
package c.c.b.b.f.a;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import c.c.b.b.a.w.b_2;
import c.c.b.b.a.w.c_2;

/**
 * The SDK's start-up state, which the caller drives under the lock {@link #c_4}.
 */
public class q1 {
    private static final q1 INSTANCE = new q1();

    /** The lock for the flags. */
    public final Object c_4 = new Object();
    /** Start-up has begun. */
    public boolean e;
    /** Start-up has finished; the stand-ins never set it. */
    public boolean f;
    /** The start-up listeners added by callers. */
    public final List<c_2> b = new ArrayList<>();
    /** The start-up manager, made by {@link #d(Context)}. */
    public Manager d;
    /** The start-up status, once set. */
    public b_2 h;

    public static q1 a() {
        return INSTANCE;
    }

    /** Called when start-up has already finished: nothing to do here. */
    public void c() {
    }

    /** Makes the manager, once. */
    public void d(Context context) {
        if (d == null) {
            d = new Manager();
        }
    }

    /** The SDK's version; it does not end in "0". */
    public String b() {
        return "1";
    }

    /** The start-up manager: every call does nothing. */
    public static class Manager {
        public void Q1(p1 listener) throws RemoteException {
        }

        public void v1(bd adapters) throws RemoteException {
        }

        public void c() throws RemoteException {
        }

        public void l0(String appId, c.c.b.b.d.b_2<?> wrapper) throws RemoteException {
        }
    }
}
