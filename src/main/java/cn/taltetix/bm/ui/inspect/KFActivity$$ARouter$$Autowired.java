/*
 * Fills KFActivity's two routed fields from the launching intent when ARouter's inject runs.
 * orderNo keeps its current value when the extra is absent, and clnCode becomes null.
 */
package cn.taltetix.bm.ui.inspect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Autowired helper for KFActivity
 */
public class KFActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KFActivity substitute = (KFActivity)target;
    // The field's own value is the fallback, so a missing extra leaves the 0 the field starts
    // with.
    substitute.orderNo = substitute.getIntent().getIntExtra("orderNo", substitute.orderNo);
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
  }
}
