/*
 * Supplies one ObservableTransformer that moves the subscription and upstream work to the io pool
 * and delivers results on the Android main thread; every other method returns the same
 * transformer.
 */
package net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread. The other names are the same transformer.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn sets where the request runs and observeOn sets where onNext, onError and
        // onComplete are called, so observer code after compose can touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> IO_MAIN() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> handleResponse() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return applySchedulers();
    }
}
