/*
 * Password change screen: reads the current and new password and rejects either when empty. It
 * sends both to UserService.updatePassword. Success closes the screen; failure keeps it open with
 * the error shown.
 */
package cn.taltetix.bm.ui.account;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.base.Strings;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

@Route(path = "/account/update/password")
public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.oldPasswordEditText)
    EditText mOldPasswordEditText;
    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;
    @BindView(R.id.updatePasswordButton)
    QMUIRoundButton mUpdatePasswordButton;

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("修改密码");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mUpdatePasswordButton.setOnClickListener(v -> updatePassword());
    }

    private void updatePassword() {
        String oldPassword = mOldPasswordEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // Validation returns before the loading dialog is shown, so an empty field never leaves a
        // spinner open.
        if (Strings.isNullOrEmpty(oldPassword)) {
            showInfoMsg("请当前输入密码");
            return;
        }

        if (Strings.isNullOrEmpty(password)) {
            showInfoMsg("请新输入密码");
            return;
        }

        showLoadingMsg("发送数据中....");
        UserService.getInstance().updatePassword(oldPassword, password).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                showSuccessMsg("修改密码成功");
                // Qualified with the outer class because this code runs inside the anonymous
                // observer. The screen closes only after the server confirms the change.
                UpdatePasswordActivity.this.finish();
            }

            @Override
            public void error(String msg) {
                // On failure the screen stays open with both fields intact, so the user can
                // correct them and retry.
                showFailMsg(msg);
            }
        });
    }
}
