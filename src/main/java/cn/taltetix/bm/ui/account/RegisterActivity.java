/*
 * Registration screen: takes a mobile number, a password and a checkbox that becomes kind. It
 * validates that both fields are non-empty, then calls UserService.register. On success it opens
 * the home route; on failure it shows the server's message.
 */
package cn.taltetix.bm.ui.account;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

@Route(path = "/account/register")
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.nameEditText)
    EditText mNameEditText;
    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;
    @BindView(R.id.kind_check_box)
    CheckBox mKindCheckBox;
    @BindView(R.id.registerButton)
    QMUIRoundButton mRegisterButton;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("注册");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mRegisterButton.setOnClickListener(v -> register());
    }

    private void register() {
        String mobile = mNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // The checkbox maps to the int kind: 1 when checked, 0 otherwise.
        int kind = mKindCheckBox.isChecked() ? 1 : 0;

        if (Strings.isNullOrEmpty(mobile)) {
            showInfoMsg("请输入手机号");
            return;
        }

        if (Strings.isNullOrEmpty(password)) {
            showInfoMsg("请输入密码");
            return;
        }

        showLoadingMsg("发送数据中....");
        // The first argument is always an empty string here, so registration goes by mobile number
        // only.
        UserService.getInstance().register("", mobile, password, kind).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                //加载主页
                showSuccessMsg("注册成功");
                // No flags are set, so this screen and any screen below it stay on the back stack
                // behind home.
                ARouter.getInstance().build("/home/main").navigation(self);
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }
}
