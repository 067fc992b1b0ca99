/*
 * Copies the "kind" and "single" int extras of the launching intent into SelectOrgActivity. When
 * an extra is absent, the field's current value is the default, so the field stays as it was. The
 * target passed to inject must be a SelectOrgActivity, or the cast fails.
 */
package cn.taltetix.bm.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectOrgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectOrgActivity substitute = (SelectOrgActivity)target;
    substitute.kind = substitute.getIntent().getIntExtra("kind", substitute.kind);
    substitute.single = substitute.getIntent().getIntExtra("single", substitute.single);
  }
}
