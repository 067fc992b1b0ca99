/*
 * Sets the activity's clnCode, feeCode and AcItemDesc fields from the string extras of the same
 * names in the intent that started it.
 */
package cn.taltetix.bm.ui.finance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddXiangmuDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddXiangmuDeviceActivity substitute = (AddXiangmuDeviceActivity)target;
    // getStringExtra returns null for an extra the intent lacks, so the field is then null.
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
    substitute.feeCode = substitute.getIntent().getStringExtra("feeCode");
    substitute.AcItemDesc = substitute.getIntent().getStringExtra("AcItemDesc");
  }
}
