// Stand-in for RxGalleryFinal's RxBusResultDisposable: receives the result of a gallery opening
// it was subscribed to, through RxBus.
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultDisposable<T> {

    public RxBusResultDisposable() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
