/*
 * When ARouter injects an AddXiangmuActivity, this copies the string extras level1Code, clnCode
 * and id from the activity's launching intent into its fields. An extra that is absent leaves its
 * field null, which the activity reads as the add case for id.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddXiangmuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes ARouter passes only AddXiangmuActivity instances to this injector. Any
    // other target throws ClassCastException.
    AddXiangmuActivity substitute = (AddXiangmuActivity)target;
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
