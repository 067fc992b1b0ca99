/*
 * ARouter injector that copies the level1Code and level2Code intent extras into a
 * MenuIndexActivity's fields.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MenuIndexActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MenuIndexActivity, or this cast throws ClassCastException.
    MenuIndexActivity substitute = (MenuIndexActivity)target;
    // getStringExtra returns null when the extra is absent, so the field is set to null.
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
    substitute.level2Code = substitute.getIntent().getStringExtra("level2Code");
  }
}
