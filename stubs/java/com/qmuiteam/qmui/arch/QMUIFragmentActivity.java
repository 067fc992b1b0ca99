// Stand-in for QMUI's QMUIFragmentActivity: a plain AppCompat activity that fragment-hosting
// screens extend.
package com.qmuiteam.qmui.arch;

import android.support.v7.app.AppCompatActivity;

public abstract class QMUIFragmentActivity extends AppCompatActivity {
}
