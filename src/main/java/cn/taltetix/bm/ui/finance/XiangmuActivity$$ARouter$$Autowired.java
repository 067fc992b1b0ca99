/*
 * Fills XiangmuActivity's level1Code from the launching Intent's "level1Code" string extra when
 * ARouter injects into the activity.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XiangmuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XiangmuActivity substitute = (XiangmuActivity)target;
    // The field stays null when the Intent has no such extra, and initLevel1 then makes no
    // preselection.
    substitute.level1Code = substitute.getIntent().getStringExtra("level1Code");
  }
}
