/*
 * Copies the string extras "gCode" and "from" from a GoodPreviewActivity's launching Intent into
 * its fields of the same names; the target must be that activity or the cast fails.
 */
package cn.taltetix.bm.ui.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodPreviewActivity substitute = (GoodPreviewActivity)target;
    // getStringExtra returns null for an absent extra, so either field may be null after
    // injection.
    substitute.gCode = substitute.getIntent().getStringExtra("gCode");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
