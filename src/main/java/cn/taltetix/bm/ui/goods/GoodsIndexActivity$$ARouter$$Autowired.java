/*
 * Copies extras from the target activity's launching intent into its fields. Six string extras are
 * read by key and the one int extra, maxLength, falls back to the field's current value. The
 * target passed in as an Object is cast to GoodsIndexActivity.
 */
package cn.taltetix.bm.ui.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsIndexActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsIndexActivity substitute = (GoodsIndexActivity)target;
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
    substitute.foodCodes = substitute.getIntent().getStringExtra("foodCodes");
    // When the intent has no maxLength extra, getIntExtra returns the field's existing value, so
    // it stays unchanged.
    substitute.maxLength = substitute.getIntent().getIntExtra("maxLength", substitute.maxLength);
    substitute.arrDate = substitute.getIntent().getStringExtra("arrDate");
    substitute.shCode = substitute.getIntent().getStringExtra("shCode");
    substitute.stndCode = substitute.getIntent().getStringExtra("stndCode");
    substitute.clnFTCode = substitute.getIntent().getStringExtra("clnFTCode");
  }
}
