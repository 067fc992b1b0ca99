package cn.taltetix.bm.ui.menu;

import android.widget.ImageView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Observer whose success marks the third note as read and then shows its captured text.
 */
class MenuIndexActivity$1$3 extends BmDefaultObserver{
    final MenuIndexActivity$1 this$1;
    final ImageView val$msgImageView;
    final String val$resvFdDtSHNote;

    MenuIndexActivity$1$3(MenuIndexActivity$1 outer,ImageView imageView,String note){
        this.this$1 = outer;
        this.val$msgImageView = imageView;
        this.val$resvFdDtSHNote = note;
    }
    /**
     * The tip dialog is dismissed first, then the icon switches to read, then the note dialog
     * opens.
     */
    public void success(JsonObject result){
        this.this$1.this$0.dismissTipDialog();
        this.val$msgImageView.setImageResource(R.mipmap.ic_msg_read);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.this$1.this$0.self);
        builder.setTitle("批注内容");
        builder.setMessage(this.val$resvFdDtSHNote);
        builder.addAction("确定", new MenuIndexActivity$1$3$1(this));
        builder.show();
    }
    /**
     * On failure no dialog opens and the icon keeps its previous image.
     */
    public void error(String error){
        this.this$1.this$0.showFailMsg(error);
    }
}
