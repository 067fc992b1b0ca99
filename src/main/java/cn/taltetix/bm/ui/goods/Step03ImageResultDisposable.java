/*
 * Receives ImageRadioResultEvent results through the gallery library's RxBus result disposable,
 * holding the Step03ViewHolder it was created for so that event handling can reach that holder.
 */
package cn.taltetix.bm.ui.goods;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

class Step03ImageResultDisposable extends RxBusResultDisposable<ImageRadioResultEvent> {
    final AddGoodsActivity.Step03ViewHolder step03ViewHolder;

    Step03ImageResultDisposable(AddGoodsActivity.Step03ViewHolder step03ViewHolder) {
        super();
        this.step03ViewHolder = step03ViewHolder;
    }

    @Override
    protected void onEvent(ImageRadioResultEvent object) throws Exception {
    }
}
