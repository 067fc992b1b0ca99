/*
 * Copies the flagJson and clnCode string extras of the target's launching intent into the fields
 * of the same names; target must be an AddMenuFlagActivity or the cast throws.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddMenuFlagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddMenuFlagActivity substitute = (AddMenuFlagActivity)target;
    substitute.flagJson = substitute.getIntent().getStringExtra("flagJson");
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
  }
}
