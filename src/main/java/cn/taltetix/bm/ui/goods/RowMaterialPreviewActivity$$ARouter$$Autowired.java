/*
 * Route injection for the preview activity: inject casts the target to that activity and copies
 * the "gCode" string extra from its launching intent into its gCode field.
 */
package cn.taltetix.bm.ui.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RowMaterialPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RowMaterialPreviewActivity substitute = (RowMaterialPreviewActivity)target;
    substitute.gCode = substitute.getIntent().getStringExtra("gCode");
  }
}
