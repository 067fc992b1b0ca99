/*
 * Login screen: reads one account field and a password. A regular expression decides whether the
 * account is sent as phone or as username, and the other one is sent empty. UserService.login
 * reports back through BmDefaultObserver. Success opens the home route in a fresh task; failure
 * shows the server message.
 */
package cn.taltetix.bm.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.regex.Pattern;

@Route(path = "/account/login")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.nameEditText)
    EditText mNameEditText;
    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;
    @BindView(R.id.loginButton)
    QMUIRoundButton mLoginButton;
    @BindView(R.id.registerButton)
    TextView mRegisterButton;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("登录");
        // The register link opens the register route without closing this screen.
        mLoginButton.setOnClickListener(v -> login());
        mRegisterButton.setOnClickListener(v -> {
            ARouter.getInstance().build("/account/register").navigation();
        });
    }

    private void login() {
        String phone = "";
        String username = "";
        String account = mNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // Both checks return before the loading dialog appears, so a validation message never
        // leaves a spinner open.
        if (Strings.isNullOrEmpty(account)) {
            showInfoMsg("请输入手机号或用户名");
            return;
        }

        if (Strings.isNullOrEmpty(password)) {
            showInfoMsg("请输入密码");
            return;
        }

        showLoadingMsg("发送数据中....");

        //通过正则来控制是否是手机号
        String regex = "^1\\d{10}$";
        // An account counts as a phone number only if it is exactly 11 digits starting with 1.
        // Example: "13812345678" fills phone, while "user01" or the 10-digit "1381234567" fills
        // username.
        if (Pattern.matches(regex, account)) {
            phone = account;
        } else {
            username = account;
        }
        String finalUsername = username;
        String finalPhone = phone;
        UserService.getInstance().login(finalUsername, finalPhone, password).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                //加载主页
                showSuccessMsg("登录成功");
                // Clearing the task removes this login screen, so back from home exits instead of
                // returning here.
                ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(self);
            }

            @Override
            public void error(String msg) {
                // The loading dialog gives way to the failure message, and the entered fields stay
                // as they are for a retry.
                showFailMsg(msg);
            }
        });
    }
}
