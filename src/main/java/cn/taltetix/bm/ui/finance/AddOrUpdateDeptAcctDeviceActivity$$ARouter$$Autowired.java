/*
 * Fills the routed activity's id field from the launching intent's id extra when ARouter injects
 * it.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddOrUpdateDeptAcctDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddOrUpdateDeptAcctDeviceActivity substitute = (AddOrUpdateDeptAcctDeviceActivity)target;
    // Read as a string; the activity parses it later.
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
