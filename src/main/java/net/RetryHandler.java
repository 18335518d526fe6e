/*
 * Retry policy for retryWhen; its count is kept on the instance.
 */
package net;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * For retryWhen: resubscribes after a failure up to maxRetries times, then passes the error on.
 */
public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private int retries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // With maxRetries 2: the first and second errors emit 1 and 2, and each one triggers a
        // resubscribe; the third makes retries 3, so Observable.error ends the chain with that
        // error.
        return errors.flatMap(e -> ++retries <= maxRetries ? Observable.just(retries) : Observable.error(e));
    }
}
