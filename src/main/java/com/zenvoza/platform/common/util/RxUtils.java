package com.zenvoza.platform.common.util;

import io.reactivex.c_2;
import io.reactivex.d_2;
import io.reactivex.e_2;

public class RxUtils {
    public static <T> c_2<T> subscribeAsync(LazySingle<T> lazy) {
        return c_2.a(lazy)
                .b(io.reactivex.f.a_2.a())
                .a(io.reactivex.android.b.a_2.a());
    }

    public static abstract class LazySingle<T> implements e_2<T> {
        @Override
        public void a(d_2<T> e) {
            // If the result is null, or e is null, nothing is passed to e.
            T result = produce();
            if (result != null && e != null) {
                e.a(result);
            }
        }

        protected abstract T produce();
    }

    public static abstract class ValueConsumer<T> implements io.reactivex.c.d<T> {
        @Override
        public void a(T t) {
            // Passes every value straight to onValue().
            onValue(t);
        }

        protected abstract void onValue(T t);
    }
}
