/*
 * Copies six string extras (kind, matCompTp, gcode, fdunit, avgunit and pageType) from the target
 * FoodsActivity's launching intent into its fields of the same names. The target is cast without a
 * check, so it must be a FoodsActivity, and a missing extra leaves its field null.
 */
package cn.taltetix.bm.ui.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FoodsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FoodsActivity substitute = (FoodsActivity)target;
        substitute.kind = substitute.getIntent().getStringExtra("kind");
        substitute.matCompTp = substitute.getIntent().getStringExtra("matCompTp");
        substitute.gcode = substitute.getIntent().getStringExtra("gcode");
        substitute.fdunit = substitute.getIntent().getStringExtra("fdunit");
        substitute.avgunit = substitute.getIntent().getStringExtra("avgunit");
        substitute.pageType = substitute.getIntent().getStringExtra("pageType");
    }
}
