package cn.taltetix.bm.ui.menu;

import android.widget.ImageView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Observer whose success marks the first note as read and then shows it in a dialog.
 */
class MenuIndexActivity$1$1 extends BmDefaultObserver{
    final MenuIndexActivity$1 this$1;
    final ImageView val$msg01;
    final String val$resvMstSHNote;

    MenuIndexActivity$1$1(MenuIndexActivity$1 outer,ImageView imageView,String note){
        this.this$1 = outer;
        this.val$msg01 = imageView;
        this.val$resvMstSHNote = note;
    }
    /**
     * The icon switches to read only after the call succeeds, so a failed call leaves it unread.
     */
    public void success(JsonObject result){
        this.this$1.this$0.dismissTipDialog();
        this.val$msg01.setImageResource(R.mipmap.ic_msg_read);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.this$1.this$0.self);
        builder.setTitle("批注内容");
        builder.setMessage(this.val$resvMstSHNote);
        builder.addAction("确定", new MenuIndexActivity$1$1$1(this));
        builder.show();
    }
    /**
     * On failure no dialog opens and the icon keeps its previous image.
     */
    public void error(String error){
        this.this$1.this$0.showFailMsg(error);
    }
}
