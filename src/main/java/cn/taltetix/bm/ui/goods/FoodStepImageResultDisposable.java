/*
 * Subscriber for single-image results delivered on the rxgalleryfinal bus, tied to the food-step
 * item holder it was created for; onEvent ignores the event.
 */
package cn.taltetix.bm.ui.goods;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

class FoodStepImageResultDisposable extends RxBusResultDisposable<ImageRadioResultEvent> {

    final AddGoodsActivity.FoodStepItemViewHolder holder;

    FoodStepImageResultDisposable(AddGoodsActivity.FoodStepItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
        // The selected image is not processed.
    }

}
