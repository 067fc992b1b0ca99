/*
 * Opens the school list screen when SchoolService reports a logged-in session, otherwise the login
 * screen, then finishes itself so that pressing Back does not return to this splash.
 */
package cn.taltetix.bm.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.taltetix.bm.R;
import cn.taltetix.bm.service.SchoolService;

public class SchoolSplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (SchoolService.getInstance().isLogin()) {
            startActivity(new Intent(this, SchoolListActivity.class));
        }
        else {
            startActivity(new Intent(this, SchoolLoginActivity.class));
        }

        finish();

    }
}
