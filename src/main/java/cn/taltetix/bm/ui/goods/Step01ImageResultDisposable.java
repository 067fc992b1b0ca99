package cn.taltetix.bm.ui.goods;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

/**
 * Subscriber for single-image results delivered on the rxgalleryfinal bus, tied to the first-step
 * holder it was created for; onEvent ignores the event.
 */
class Step01ImageResultDisposable extends RxBusResultDisposable<ImageRadioResultEvent> {

    final AddGoodsActivity.Step01ViewHolder holder;

    Step01ImageResultDisposable(AddGoodsActivity.Step01ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
        // The selected image is not processed.
    }

}
