package cn.taltetix.bm.ui.menu;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

/**
 * Click listener that forwards to the adapter's convert handler 5 with the values captured when
 * the row was bound.
 */
public final class ConvertOnClickListener5 implements View.OnClickListener {
  private final MenuIndexActivity$1 adapter;

  private final JsonObject object;

  private final JsonObject object1;

  private final String name;

  private final ImageView imageView;

  private final String name1;

  public ConvertOnClickListener5(MenuIndexActivity$1 adapter, JsonObject object, JsonObject object1,
      String name, ImageView imageView, String name1) {
    this.adapter = adapter;
    this.object = object;
    this.object1 = object1;
    this.name = name;
    this.imageView = imageView;
    this.name1 = name1;
  }

  @Override
  public final void onClick(View view) {
    // The captured values are passed in the same order they were given to the constructor,
    // followed by the clicked view.
    adapter._lambda$convert$5$MenuIndexActivity$1(object, object1, name, imageView, name1, view);
  }
}
