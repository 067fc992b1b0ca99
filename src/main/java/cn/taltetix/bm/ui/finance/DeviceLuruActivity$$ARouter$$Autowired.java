/*
 * Copies the "feeCode" string extra of the launching Intent into DeviceLuruActivity.feeCode,
 * leaving it null when the extra is absent; the target must be that activity, or the cast throws.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceLuruActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceLuruActivity substitute = (DeviceLuruActivity)target;
    substitute.feeCode = substitute.getIntent().getStringExtra("feeCode");
  }
}
