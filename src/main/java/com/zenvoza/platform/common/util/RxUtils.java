/*
 * Runs a producer on the RxJava io scheduler and delivers its value on the Android main thread as
 * a Single. Two small adapters wrap the producing and consuming sides.
 */
package com.zenvoza.platform.common.util;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class RxUtils {
    public static <T> Single<T> subscribeAsync(LazySingle<T> lazy) {
        return Single.create(lazy)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static abstract class LazySingle<T> implements SingleOnSubscribe<T> {
        @Override
        public void subscribe(SingleEmitter<T> e) {
            T result = produce();
            // A null result emits nothing, because a Single cannot carry null. The subscriber then
            // receives neither a value nor an error.
            if (result != null && e != null) {
                e.onSuccess(result);
            }
        }

        protected abstract T produce();
    }

    public static abstract class ValueConsumer<T> implements io.reactivex.functions.Consumer<T> {
        @Override
        public void accept(T t) {
            onValue(t);
        }

        protected abstract void onValue(T t);
    }
}
