/*
 * Reacts to the server's answer for one stand note. Success hides the loading tip, shows the read
 * icon and opens the note in a dialog whose button is a StandNoteDialogAction built on this
 * observer; failure shows the server's message.
 */
package cn.taltetix.bm.ui.menu;

import android.widget.ImageView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

class StandNoteReadObserver extends BmDefaultObserver{
    final MenuListAdapter adapter;
    final ImageView messageImageView;
    final String resvDtSHNote;

    StandNoteReadObserver(MenuListAdapter outer,ImageView imageView,String note){
        this.adapter = outer;
        this.messageImageView = imageView;
        this.resvDtSHNote = note;
    }
    /**
     * result is not read; the text shown is the note given to the constructor.
     */
    public void success(JsonObject result){
        this.adapter.activity.dismissTipDialog();
        this.messageImageView.setImageResource(R.mipmap.ic_msg_read);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.adapter.activity.self);
        builder.setTitle("批注内容");
        builder.setMessage(this.resvDtSHNote);
        builder.addAction("确定", new StandNoteDialogAction(this));
        builder.show();
    }
    public void error(String error){
        this.adapter.activity.showFailMsg(error);
    }
}
