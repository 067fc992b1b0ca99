/*
 * Binds one stand note icon to its row. The item, stand code, icon and note are fixed at
 * construction, so a click acts on that row even after the adapter has bound others.
 */
package cn.taltetix.bm.ui.menu;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

/**
 * Click listener that forwards to the adapter's onStandNoteClick with the values captured for its
 * row.
 */
public final class StandNoteClickListener implements View.OnClickListener {
  private final MenuListAdapter adapter;

  private final JsonObject item;

  private final String standCode;

  private final ImageView messageImageView;

  private final String note;

  public StandNoteClickListener(MenuListAdapter adapter, JsonObject item, String standCode,
      ImageView messageImageView, String note) {
    this.adapter = adapter;
    this.item = item;
    this.standCode = standCode;
    this.messageImageView = messageImageView;
    this.note = note;
  }

  @Override
  public final void onClick(View view) {
    // Only view comes from the click itself.
    adapter.onStandNoteClick(item, standCode, messageImageView, note, view);
  }
}
