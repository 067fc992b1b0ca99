/*
 * Login screen for the school list. A tap on the login button checks that both fields are filled,
 * then sends them to SchoolService.login. On success it opens the "/school/list" route that
 * SchoolListActivity declares, and finishes itself so back does not return here. On failure the
 * message is shown and the screen stays for another try.
 */
package cn.taltetix.bm.ui.school;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.SchoolService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SchoolLoginActivity extends BaseActivity {


    /**
     * Filled by the generated SchoolLoginActivity_ViewBinding through direct field writes, so
     * these fields must stay non-private.
     */
    @BindView(R.id.nameEditText)
    EditText mNameEditText;
    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;
    @BindView(R.id.loginButton)
    QMUIRoundButton mLoginButton;
    @BindView(R.id.registerButton)
    TextView mRegisterButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("登录");

        mLoginButton.setOnClickListener(clickedView -> {
            login();
        });
        mRegisterButton.setOnClickListener(clickedView -> {
        });

    }

    private void login() {
        String name = mNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // The name is checked before the password, so when both are empty only the name prompt
        // shows. Neither value is trimmed, so a field of spaces passes.
        if (Strings.isNullOrEmpty(name)) {
            showInfoMsg("请输入用户名");
            return;
        }

        if (Strings.isNullOrEmpty(password)) {
            showInfoMsg("请输入密码");
            return;
        }

        // The loading tip is opened only after validation passes, so an early return never leaves
        // it showing.
        showLoadingMsg("发送数据中....");
        SchoolService.getInstance()
                .login(name, password)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject object) {
                        // Finishing after navigation removes the login screen from the back stack.
                        showSuccessMsg("登录成功");
                        ARouter.getInstance().build("/school/list").navigation();
                        finish();
                    }

                    @Override
                    public void error(String message) {
                        showFailMsg(message);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_school_login;
    }
}
