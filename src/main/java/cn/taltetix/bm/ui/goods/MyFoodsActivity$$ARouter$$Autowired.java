/*
 * Copies the launching intent's string extras into the matching fields of MyFoodsActivity when
 * ARouter's inject is called for it. Each field takes the extra of the same name, and an absent
 * extra leaves that field null.
 */
package cn.taltetix.bm.ui.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a MyFoodsActivity.
    MyFoodsActivity substitute = (MyFoodsActivity)target;
    substitute.kind = substitute.getIntent().getStringExtra("kind");
    substitute.matCompTp = substitute.getIntent().getStringExtra("matCompTp");
    substitute.gcode = substitute.getIntent().getStringExtra("gcode");
    substitute.fdunit = substitute.getIntent().getStringExtra("fdunit");
    substitute.avgunit = substitute.getIntent().getStringExtra("avgunit");
    substitute.pageType = substitute.getIntent().getStringExtra("pageType");
    substitute.clnCode = substitute.getIntent().getStringExtra("clnCode");
  }
}
