/*
 * Copies FoodsActivity's intent extras into its router-annotated fields. Each field reads the
 * extra with its own key, and inject must run after the activity's intent is set.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FoodsActivity substitute = (FoodsActivity)target;
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
    substitute.foodCodes = substitute.getIntent().getStringExtra("foodCodes");
    // Integer extras fall back to the field's current value, so a missing extra keeps whatever the
    // field already held.
    substitute.maxLength = substitute.getIntent().getIntExtra("maxLength", substitute.maxLength);
    substitute.arrDate = substitute.getIntent().getStringExtra("arrDate");
    substitute.shCode = substitute.getIntent().getStringExtra("shCode");
    substitute.stndCode = substitute.getIntent().getStringExtra("stndCode");
    substitute.clnFTCode = substitute.getIntent().getStringExtra("clnFTCode");
    substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
  }
}
