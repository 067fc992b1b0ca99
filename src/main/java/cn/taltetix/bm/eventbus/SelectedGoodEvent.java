package cn.taltetix.bm.eventbus;

import com.google.gson.JsonArray;

/**
 * The ingredients picked in a food library screen.
 */
public class SelectedGoodEvent {
    private JsonArray foods;

    public SelectedGoodEvent(JsonArray foods) {
        this.foods = foods;
    }

    public JsonArray getFoods() {
        return foods;
    }
}
