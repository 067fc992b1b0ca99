/*
 * Fills QAActivity's routed order number from the launching intent when ARouter's inject runs;
 * a missing extra keeps the field's current value.
 */
package cn.taltetix.bm.ui.inspect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Autowired helper for QAActivity
 */
public class QAActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QAActivity substitute = (QAActivity)target;
    substitute.orderNo = substitute.getIntent().getIntExtra("orderNo", substitute.orderNo);
  }
}
