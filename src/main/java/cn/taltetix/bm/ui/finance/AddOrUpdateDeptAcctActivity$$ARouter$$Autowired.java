/*
 * Fills the target activity's id field from the launching intent's "id" string extra, which is
 * null if the intent has no such extra.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddOrUpdateDeptAcctActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddOrUpdateDeptAcctActivity substitute = (AddOrUpdateDeptAcctActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
