// Stand-in for RxGalleryFinal's RxBus: carries a gallery's result to the subscribers of the latest
// gallery opening. RxGalleryFinal's picker fragment posts the picked image here.
package cn.finalteam.rxgalleryfinal.rxbus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<RxBusResultDisposable<?>> mSubscribers = new ArrayList<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * Makes these the subscribers of the next posted result, in order, replacing those of an
     * earlier opening that got none. Called by RxGalleryFinal.openGallery.
     */
    public void setResultSubscribers(RxBusResultDisposable<?>... subscribers) {
        mSubscribers.clear();
        mSubscribers.addAll(Arrays.asList(subscribers));
    }

    /**
     * Hands the result to each waiting subscriber's onEvent, on the calling thread, and then
     * forgets them: one opening gets one result. An exception from onEvent is rethrown.
     */
    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<RxBusResultDisposable<?>> subscribers = new ArrayList<>(mSubscribers);
        mSubscribers.clear();
        for (RxBusResultDisposable<?> subscriber : subscribers) {
            try {
                ((RxBusResultDisposable<Object>) subscriber).onEvent(event);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
