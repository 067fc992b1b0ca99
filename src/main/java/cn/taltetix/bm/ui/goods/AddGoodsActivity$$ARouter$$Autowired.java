/*
 * Fills the activity's gCode and from fields from string extras of its launching Intent when
 * ARouter injects it, after fetching the serialization service from ARouter.
 */
package cn.taltetix.bm.ui.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddGoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddGoodsActivity substitute = (AddGoodsActivity)target;
    // getStringExtra returns null when the extra is absent, so either field can end up null.
    substitute.gCode = substitute.getIntent().getStringExtra("gCode");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
