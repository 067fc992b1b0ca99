/*
 * Fills FinanceActivity's level1Code field from the launching intent's string extra of the same
 * name, after fetching ARouter's serialization service. The target must be a FinanceActivity or
 * the cast throws.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FinanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FinanceActivity substitute = (FinanceActivity)target;
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
  }
}
