package cn.taltetix.bm.ui.menu;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

/**
 * Click listener that forwards to the adapter's convert handler 3 with the values captured for its
 * row.
 */
public final class ConvertOnClickListener3 implements View.OnClickListener {
  private final MenuIndexActivity$1 adapter;

  private final JsonObject object;

  private final String name;

  private final ImageView imageView;

  private final String name1;

  public ConvertOnClickListener3(MenuIndexActivity$1 adapter, JsonObject object, String name,
      ImageView imageView, String name1) {
    this.adapter = adapter;
    this.object = object;
    this.name = name;
    this.imageView = imageView;
    this.name1 = name1;
  }

  @Override
  public final void onClick(View view) {
    // All arguments are fixed at construction; only the clicked view varies per call.
    adapter._lambda$convert$3$MenuIndexActivity$1(object, name, imageView, name1, view);
  }
}
