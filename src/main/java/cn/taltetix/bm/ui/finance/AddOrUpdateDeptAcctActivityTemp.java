/*
 * Shows the fee edit layout with a title bar whose back and save buttons both just close the
 * screen, so no record is loaded or submitted. A result from a launched picker replaces
 * selectLevel1 and calls query(), which only shows a loading tip. getOrganizations() can default
 * the selection to the first top-level organization, and getClnCode() turns the selection into a
 * code string.
 */
package cn.taltetix.bm.ui.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

public class AddOrUpdateDeptAcctActivityTemp extends BaseActivity {

    JsonArray organizations;

    /**
     * Record id taken from the "id" extra by the generated injector.
     */
    @Autowired
    String id;

    JsonObject selectLevel1;
    List<JsonObject> level1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_or_update_dept_acct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("费用修改");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOrUpdateDeptAcctActivityTemp.this.finish();
            }
        });
        // The save text button only finishes the activity, like the back button.
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the organization as "name" and "codes" extras, which become
        // selectLevel1.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("codes");
            selectLevel1 = new JsonObject();
            selectLevel1.addProperty("name", name);
            selectLevel1.addProperty("code", code);
            renderOrgText();
            query();
        }
    }

    /**
     * Keeps the top-level organizations and defaults selectLevel1 to the first of them only when
     * nothing is selected yet, then calls query().
     */
    private void getOrganizations() {

        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                organizations = jsonElementToArray(jo.get("organizations"));
                level1 = getLevel1();
                if (level1.size() > 0) {
                    JsonObject jo2 = selectLevel1 == null ? level1.get(0) : selectLevel1;
                }

                if (level1 != null && level1.size() > 0 && selectLevel1 == null) {
                    selectLevel1 = level1.get(0);
                }

                renderOrgText();
                query();
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Top-level entries are those with pid 0, kept in server order.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement je : organizations) {
            JsonObject jo = jsonElementToJsonObject(je);
            int pid = jsonElementToInteger(jo.get("pid"));
            if (pid == 0) {
                level1.add(jo);
            }
        }
        return level1;
    }

    private void query() {
        showLoadingMsg("加载数据中...");
    }


    /**
     * Returns the selected code, or an empty string when selectLevel1 is null.
     */
    private String getClnCode() {
        List<String> clnCodes = new ArrayList<>();
        if (selectLevel1 != null) {
            String clnCode = jsonElementToString(selectLevel1.get("code"));
            clnCodes.add(clnCode);
        }
        return StringUtils.join(clnCodes, ";");
    }


    private void renderOrgText() {
    }

}
