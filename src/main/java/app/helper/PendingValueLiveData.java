package app.helper;

import android.content.Context;

public abstract class PendingValueLiveData<T> extends c.q.b.a_2<T> {
    public T pendingValue;

    public PendingValueLiveData(Context context) {
        super(context);
    }

    @Override
    public void j(T t) {
    }

    @Override
    public void b(T t) {
        boolean flag = this.f;
        this.pendingValue = t;
        if (this.d_4) {
            super.b(t);
        }
    }

    @Override
    public void d() {
        a();
        if (this.pendingValue != null) {
            this.pendingValue = null;
        }
    }

    @Override
    public void e() {
        T t = this.pendingValue;
        if (t != null) {
            this.pendingValue = t;
            if (this.d_4) {
                super.b(t);
            }
        }
        boolean changed = this.g_4;
        this.g_4 = false;
        this.h |= changed;
        if (changed || this.pendingValue == null) {
            c();
        }
    }

    @Override
    public void f() {
        a();
    }
}
