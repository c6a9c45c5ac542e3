package android.support.v7.internal.a;

import android.support.v4.h.ao;
import android.support.v4.h.ce;
import android.view.View;

class c extends ce {

    final b a;

    c(b owner) {
        this.a = owner;
    }

    @Override // android.support.v4.h.ce
    public void b(View view) {
        // ao.b is applied to s and o only when C is set and s is non-null; o is hidden regardless.
        if (this.a.C && this.a.s != null) {
            ao.b(this.a.s, 0.0f);
            ao.b(this.a.o, 0.0f);
        }
        if (!(this.a.r == null || this.a.z != 1)) {
            this.a.r.setVisibility(8);
        }
        this.a.o.setVisibility(8);
        this.a.o.setTransitioning(false);
        this.a.H = null;
        this.a.d();
        if (this.a.n != null) {
            ao.g(this.a.n);
        }
    }
}
