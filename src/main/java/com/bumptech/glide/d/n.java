/*
 * Keeps a tracker T, a set V of other instances and an optional S. a(Activity) fetches a root W
 * through k.a() and, unless W is this object, adds itself to W's V; v() removes it again and
 * clears W. o, r and t forward in turn to T.a, T.b and T.c, and onLowMemory reaches S.a() only
 * once a(j) has set S.
 */
package com.bumptech.glide.d;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashSet;

public class n extends android.support.v4.app.n {
    private final com.bumptech.glide.d.a_2 T;
    private final l U = new a_2();
    private final HashSet<n> V = new HashSet<>();
    private com.bumptech.glide.j S;
    private n W;

    public n() {
        this(new com.bumptech.glide.d.a_2());
    }

    @SuppressLint("ValidFragment")
    public n(com.bumptech.glide.d.a_2 tracker) {
        T = tracker;
    }

    public void a(com.bumptech.glide.j requestManager) {
        this.S = requestManager;
    }

    com.bumptech.glide.d.a_2 aa() {
        return T;
    }

    public com.bumptech.glide.j ab() {
        return S;
    }

    public l ac() {
        return U;
    }

    private void a(n fragment) {
        V.add(fragment);
    }

    private void b(n fragment) {
        V.remove(fragment);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // Look up the root fragment of this activity and register with it as a child.
        W = k.a().a(d().Q_());
        // A root never registers itself into its own V.
        if (W != this) {
            W.a(this);
        }
    }

    @Override
    public void v() {
        super.v();
        if (W != null) {
            W.b(this);
            // Clearing W makes a repeated v() do nothing.
            W = null;
        }
    }

    @Override
    public void o() {
        super.o();
        T.a();
    }

    @Override
    public void r() {
        super.r();
        T.b();
    }

    @Override
    public void t() {
        super.t();
        T.c();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (S != null) {
            S.a();
        }
    }

    private class a_2 implements l {
    }
}
