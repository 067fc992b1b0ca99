/*
 * Reads the "from" string extra of the intent that launched a SelectOrgActivity into its from
 * field when ARouter injects it; the target must be a SelectOrgActivity or the cast fails.
 */
package cn.taltetix.bm.ui.inspect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectOrgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectOrgActivity substitute = (SelectOrgActivity)target;
    // getStringExtra returns null when the extra is absent, and the activity treats null as the
    // default caller.
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
