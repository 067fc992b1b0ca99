/*
 * Fills a SelectOrgActivity's from field from the launching intent whenever ARouter injection runs
 * for that activity.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectOrgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectOrgActivity substitute = (SelectOrgActivity)target;
    // Reads the string extra keyed "from"; if the intent has no such extra, Android returns null
    // and the field becomes null.
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
