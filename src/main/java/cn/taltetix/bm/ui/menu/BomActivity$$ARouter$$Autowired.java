/*
 * Copies the level1Code and level2Code intent extras into a BomActivity's fields when ARouter's
 * inject is called on it, as BomActivity does at the start of onCreate.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BomActivity substitute = (BomActivity)target;
    // A missing extra leaves the field null.
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
    substitute.level2Code = substitute.getIntent().getStringExtra("level2Code");
  }
}
