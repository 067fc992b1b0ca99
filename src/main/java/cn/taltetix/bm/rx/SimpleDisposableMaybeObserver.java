package cn.taltetix.bm.rx;

import io.reactivex.observers.DisposableMaybeObserver;

/**
 * A Maybe observer whose errors go to dispose2Error and whose completion without a value does
 * nothing.
 */
public abstract class SimpleDisposableMaybeObserver<T> extends DisposableMaybeObserver<T> {

    @Override
    public void onError(Throwable e) {
        dispose2Error(e);
    }

    @Override
    public void onComplete() {
    }

    protected void dispose2Error(Throwable e) {
    }
}
