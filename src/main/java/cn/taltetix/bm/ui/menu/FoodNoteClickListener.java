/*
 * Binds one food note icon to its row. The item, food, stand code, icon and note are fixed when
 * the listener is built, so a later click acts on that row even after the adapter has bound
 * others.
 */
package cn.taltetix.bm.ui.menu;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

/**
 * Click listener that forwards to the adapter's onFoodNoteClick with the values captured when
 * the row was bound.
 */
public final class FoodNoteClickListener implements View.OnClickListener {
  private final MenuListAdapter adapter;

  private final JsonObject item;

  private final JsonObject food;

  private final String standCode;

  private final ImageView messageImageView;

  private final String note;

  public FoodNoteClickListener(MenuListAdapter adapter, JsonObject item, JsonObject food,
      String standCode, ImageView messageImageView, String note) {
    this.adapter = adapter;
    this.item = item;
    this.food = food;
    this.standCode = standCode;
    this.messageImageView = messageImageView;
    this.note = note;
  }

  @Override
  public final void onClick(View view) {
    // Only view comes from the click; every other argument is the one captured at construction.
    adapter.onFoodNoteClick(item, food, standCode, messageImageView, note, view);
  }
}
