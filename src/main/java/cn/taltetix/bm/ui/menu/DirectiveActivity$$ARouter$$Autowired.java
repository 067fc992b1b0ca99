/*
 * Copies the two string extras of the launching intent into a DirectiveActivity's fields when
 * ARouter injects it; each field gets null when its extra is absent.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DirectiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when the target passed in is not a DirectiveActivity.
    DirectiveActivity substitute = (DirectiveActivity)target;
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
    substitute.level2Code = substitute.getIntent().getStringExtra("level2Code");
  }
}
