/*
 * Copies the clnCode, level1Code and level2Code string extras from the target activity's intent
 * into its matching fields when ARouter injection runs. The target must be a MenuFlagListActivity,
 * because it is cast without a check.
 */
package cn.taltetix.bm.ui.menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MenuFlagListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MenuFlagListActivity substitute = (MenuFlagListActivity)target;
    // A key missing from the intent leaves the field null.
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
    substitute.level2Code = substitute.getIntent().getStringExtra("level2Code");
  }
}
