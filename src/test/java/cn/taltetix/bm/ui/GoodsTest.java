/*
 * Robolectric tests of the dish and ingredient screens: the dish library, the four-step dish
 * wizard, dish preview and editing, my ingredients and their cost, shared dish grids by city and
 * meal standard, and copying shared dishes into a canteen. setUp keeps the BackendServer returned
 * by Host.backend(), logs in, and waits for home content and permissions. Tests then drive the UI
 * and afterwards check the server's goods data through goods() and dish(). Rows and tiles are read
 * from the adapters' JsonObject items, and photos come from answering the system picker with a
 * fixed image.
 */
package cn.taltetix.bm.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.goods.AddGoodsActivity;
import cn.taltetix.bm.ui.goods.AddGoodsTypesActivity;
import cn.taltetix.bm.ui.goods.AmazingFoodsActivity;
import cn.taltetix.bm.ui.goods.FoodsActivity;
import cn.taltetix.bm.ui.goods.GoodPreviewActivity;
import cn.taltetix.bm.ui.goods.GoodsIndexActivity;
import cn.taltetix.bm.ui.goods.GoodsTypesActivity;
import cn.taltetix.bm.ui.goods.MyFoodsActivity;
import cn.taltetix.bm.ui.goods.RegionFoodActivity;
import cn.taltetix.bm.ui.goods.RegionShareFoodsActivity;
import cn.taltetix.bm.ui.goods.RowMaterialPreviewActivity;
import cn.taltetix.bm.ui.goods.SearchFencaiShareFoodsActivity;
import cn.taltetix.bm.ui.home.MainActivity;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.GoodsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Kept so that goods() can read what the screens sent.
     */
    private BackendServer server;
    private MainActivity home;

    @Before
    public void setUp() {
        server = Host.backend();
        home = AccountTest.login("admin", "123456");
        // A test clicks only after both the home content and the permissions have loaded.
        Host.waitFor(() -> Host.text(home).contains("数据大屏"));
        Host.waitFor(() -> !BmApplication.getPermissions().isEmpty()); // permissions from /home/nav
    }

    private GoodsApi.Data goods() {
        // The "goods" area of the server's store, with GoodsApi::load passed for it. The asserts
        // check saved dishes, steps and costs in it.
        return server.store().area("goods", GoodsApi::load);
    }

    private GoodsApi.Good dish(String name) {
        // Linear search by name. It throws AssertionError, so a missing dish fails the test with
        // that dish's name.
        for (GoodsApi.Good g : goods().dishes.values()) {
            if (g.gName.equals(name)) {
                return g;
            }
        }
        throw new AssertionError("no dish " + name);
    }

    private static void pickInPopup(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Unlike FinanceTest's menu helper, a row view built by the adapter is passed as the
        // clicked view.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /** The key's values of a list's rows, as the screen holds them. */
    private static List<String> rows(ListView list, String key) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item must be a JsonObject holding the key, or the cast or getAsString throws.
            out.add(((JsonObject) list.getAdapter().getItem(i)).get(key).getAsString());
        }
        return out;
    }

    /** The names of a share grid's tiles. */
    private static List<String> tiles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items that are not JsonObjects are skipped, so only dish tiles are counted.
            if (grid.getAdapter().getItem(i) instanceof JsonObject) {
                out.add(((JsonObject) grid.getAdapter().getItem(i)).get("GName").getAsString());
            }
        }
        return out;
    }

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps a grid tile (the grid counts its header's row before the tiles). */
    private static void clickTile(GridView grid, int index) {
        // Each header takes a whole grid row. With one header and 2 columns, tile 0 is at position
        // 2.
        int position = ((in.srain.cube.views.GridViewWithHeaderAndFooter) grid).getHeaderViewCount() * grid.getNumColumns() + index;
        grid.performItemClick(null, position, 0);
    }

    /** The add-photo tile opens the system picker, which answers with a content:// image. */
    private static void pickPhoto(Activity activity, View tile) {
        // The camera and storage permissions are granted first, so the tile click is not stopped
        // by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tile.performClick();
        Host.answerPicker(activity, Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
    }

    /** How many photo thumbnails under root show a loaded image. */
    private static int shownPhotos(View root) {
        // An add_image view counts as one shown photo when its drawable is set. Other views are
        // searched through their children recursively.
        if (root.getId() == R.id.add_image) {
            return ((ImageView) root).getDrawable() != null ? 1 : 0;
        }
        int shown = 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            shown += shownPhotos(((ViewGroup) root).getChildAt(i));
        }
        return shown;
    }

    private static View lastChild(View group) {
        // The tests use this to reach the add tile, taken as the layout's last child.
        return ((ViewGroup) group).getChildAt(((ViewGroup) group).getChildCount() - 1);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** G1/G2: the library opens on its first type, loads more, changes type and finds by name. */
    @Test
    public void libraryBrowsesTypesWithLoadMoreAndSearches() {
        Host.clickText(home, "我的菜库");
        GoodsIndexActivity index = Host.follow(GoodsIndexActivity.class);
        ListView dishes = index.findViewById(R.id.right_list_view);
        // The first page holds 10 dishes, and one load-more adds an 11th.
        Host.waitFor(() -> dishes.getAdapter().getCount() == 10);
        // Types are compared in the order the left list holds them.
        assertEquals(Arrays.asList("肉类", "蔬菜类"), rows(index.findViewById(R.id.left_list_view), "gTpName"));
        ((SmartRefreshLayout) index.findViewById(R.id.refreshLayout)).autoLoadMore();
        Host.waitFor(() -> dishes.getAdapter().getCount() == 11);

        clickRow(index.findViewById(R.id.left_list_view), 1);
        Host.waitFor(() -> rows(dishes, "gname").equals(Arrays.asList("番茄炒蛋", "清炒青菜")));

        type(index, R.id.search_edit_text, "肉丝");
        index.findViewById(R.id.search_image_view).performClick();
        Host.waitFor(() -> rows(dishes, "gname").equals(Arrays.asList("青椒肉丝", "鱼香肉丝")));
    }

    /** G4/G5: a new dish through the four steps, refused without name or category; then previewed. */
    @Test
    public void wizardCreatesAndPublishesADish() {
        Host.clickText(home, "我的菜库");
        GoodsIndexActivity index = Host.follow(GoodsIndexActivity.class);
        index.findViewById(R.id.topbar_right_change_button).performClick();
        // Popup entry 1 opens the add wizard.
        pickInPopup(1);
        AddGoodsActivity add = Host.follow(AddGoodsActivity.class);
        Host.waitFor(() -> Host.text(add).contains("东区第一食堂"));

        // Step one checks the name first and the category second.
        add.findViewById(R.id.next_button).performClick();
        assertTrue(Host.dialogText().contains("请输入食材名称"));
        type(add, R.id.gName_edit_text, "茄汁肉片");
        add.findViewById(R.id.attr_wrap_view).performClick();
        Host.clickInDialog("菜品");
        add.findViewById(R.id.next_button).performClick();
        assertTrue(Host.dialogText().contains("请选择类别"));
        add.findViewById(R.id.topbar_right_about_button).performClick(); // 完成 is refused too, and the wizard stays open
        assertTrue(Host.dialogText().contains("请选择类别"));

        add.findViewById(R.id.category_wrap_view).performClick();
        GoodsTypesActivity types = Host.follow(GoodsTypesActivity.class);
        ListView typeList = types.findViewById(R.id.list_view);
        Host.waitFor(() -> typeList.getAdapter().getCount() == 5);
        clickRow(typeList, 0);
        // Choosing a type closes the types screen at once.
        assertTrue(types.isFinishing());
        pickPhoto(add, lastChild(add.findViewById(R.id.float_layout)));
        type(add, R.id.priceI_edit_text, "12");
        add.findViewById(R.id.next_button).performClick();
        View step02 = add.findViewById(R.id.step02);
        Host.waitFor(() -> step02.getVisibility() == View.VISIBLE);

        add.findViewById(R.id.zhuliao_add_image_view).performClick();
        FoodsActivity picker = Host.follow(FoodsActivity.class);
        ListView materials = picker.findViewById(R.id.right_list_view);
        Host.waitFor(() -> rows(materials, "gName").equals(Arrays.asList("猪肉", "牛肉")));
        // Tapping the row's add text selects 猪肉, and confirm hands it back to the wizard's layout.
        materials.getAdapter().getView(0, null, materials).findViewById(R.id.add_text_view).performClick();
        picker.findViewById(R.id.confirm_button).performClick();
        assertTrue(Host.text(add.findViewById(R.id.zhuliao_layout)).contains("猪肉"));
        // The 4 typed here is what the server later stores as the BOM line's avgAmount.
        type(add, R.id.unit01_edit_text, "2");
        type(add, R.id.unit02_edit_text, "4");
        add.findViewById(R.id.next_button).performClick();
        View step03 = add.findViewById(R.id.step03);
        Host.waitFor(() -> step03.getVisibility() == View.VISIBLE);

        add.findViewById(R.id.add_step_button).performClick();
        View form = add.findViewById(R.id.add_step_layout);
        ((EditText) form.findViewById(R.id.desc_edit_text)).setText("肉片滑炒后加番茄汁");
        ((EditText) form.findViewById(R.id.time_edit_text)).setText("8");
        pickPhoto(add, lastChild(form.findViewById(R.id.preview_float_layout)));
        form.findViewById(R.id.save_step_button).performClick();
        add.findViewById(R.id.next_button).performClick();
        View step04 = add.findViewById(R.id.step04);
        Host.waitFor(() -> step04.getVisibility() == View.VISIBLE);

        ((CheckBox) ((ViewGroup) add.findViewById(R.id.season_checkbox_layout)).getChildAt(0)).setChecked(true);
        add.findViewById(R.id.penren_layout).performClick();
        Host.clickInDialog("炒");
        add.findViewById(R.id.save_button).performClick();
        // 正式发布 publishes rather than saving a draft, so dish.draft is false afterwards.
        Host.clickInDialog("正式发布");

        GoodPreviewActivity preview = Host.follow(GoodPreviewActivity.class);
        Host.waitFor(() -> Host.text(preview).contains("茄汁肉片"));
        assertTrue(Host.text(preview).contains("猪肉"));
        ((ViewPager) preview.findViewById(R.id.vp)).setCurrentItem(2);
        // Page 2 of the pager holds steps and properties. Settling lets it lay out before its text
        // is read.
        Host.settle(50);
        String shown = Host.text(preview);
        // The cooking method chosen in step four shows on its own line.
        assertTrue(shown, shown.contains("肉片滑炒后加番茄汁") && shown.contains("\n炒\n"));
        // dish and step photo; Picasso hands its loads over after 200 ms of the paused clock
        Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shownPhotos(preview.getWindow().getDecorView()) == 2;
        });

        // Server record checks: category 111 from the first type row, 猪肉 as M001 with 4, the
        // checked season stored as ";1" for property 103, and both photos uploaded under upload/.
        GoodsApi.Good dish = dish("茄汁肉片");
        assertFalse(dish.draft);
        assertEquals("111", dish.gtpCode);
        assertEquals("M001", dish.bom.get(0).mCode);
        assertEquals(4, dish.bom.get(0).avgAmount, 0);
        assertEquals(";1", dish.props.get("103"));
        assertTrue(dish.imgUrlMore.startsWith("upload/") && dish.cooks.get(0).steppicurl.startsWith("upload/"));
    }

    /** G7 and editing: a dish shows its BOM, steps and properties; 编辑 renames it and drops a step. */
    @Test
    public void previewShowsTheDishAndEditsIt() {
        Host.clickText(home, "我的菜库");
        GoodsIndexActivity index = Host.follow(GoodsIndexActivity.class);
        ListView dishes = index.findViewById(R.id.right_list_view);
        Host.waitFor(() -> dishes.getAdapter().getCount() == 10);
        clickRow(index.findViewById(R.id.left_list_view), 1);
        Host.waitFor(() -> rows(dishes, "gname").contains("番茄炒蛋"));
        // After the second type is chosen, row 0 is 番茄炒蛋.
        clickRow(dishes, 0);

        GoodPreviewActivity preview = Host.follow(GoodPreviewActivity.class);
        Host.waitFor(() -> Host.text(preview).contains("番茄炒蛋"));
        String shown = Host.text(preview);
        assertTrue(shown, shown.contains("番茄") && shown.contains("鸡蛋") && shown.contains("食用油")
                && shown.contains("投料总金额:9.14元/份") && shown.contains("番茄切块，鸡蛋打散"));
        ((ViewPager) preview.findViewById(R.id.vp)).setCurrentItem(2);
        Host.settle(50);
        assertTrue(Host.text(preview).contains("酸甜"));

        Host.clickText(preview, "编辑");
        AddGoodsActivity add = Host.follow(AddGoodsActivity.class);
        Host.waitFor(() -> ((EditText) add.findViewById(R.id.gName_edit_text)).getText().toString().equals("番茄炒蛋"));
        type(add, R.id.gName_edit_text, "西红柿炒蛋");
        add.findViewById(R.id.next_button).performClick();
        Host.waitFor(() -> add.findViewById(R.id.step02).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.next_button).performClick();
        Host.waitFor(() -> add.findViewById(R.id.step03).getVisibility() == View.VISIBLE);

        ViewGroup steps = add.findViewById(R.id.list_view);
        // Deletes the first step once the dialog is confirmed.
        steps.getChildAt(0).findViewById(R.id.preview_del_button).performClick();
        Host.clickInDialog("确定");
        assertFalse(Host.text(steps).contains("番茄切块，鸡蛋打散"));
        // Map.put returns the previous token, which is put back after the refused save.
        String token = DefaultOkHttp3.clientHeaderMap.put("token", "expired"); // the server refuses the steps
        Host.clickText(add, "完成");
        // With the steps refused, the wizard stays open. Pressing 完成 again after restoring the
        // token finishes it.
        Host.waitFor(() -> Host.dialogText().contains("请先登录"));
        assertFalse(add.isFinishing());
        DefaultOkHttp3.clientHeaderMap.put("token", token);
        Host.clickText(add, "完成");
        Host.waitFor(add::isFinishing);
        GoodsApi.Good dish = goods().dishes.get("D001");
        assertEquals("西红柿炒蛋", dish.gName);
        assertFalse(dish.draft);
        // The step count is waited for, not read at once. The one step left is the former second
        // step, now numbered 1.
        Host.waitFor(() -> dish.cooks.size() == 1);
        assertEquals(1, dish.cooks.get(0).stepid);
        assertEquals("先炒蛋再炒番茄，合炒调味", dish.cooks.get(0).stepdes);
    }

    /** G6/G8: my ingredients are those my dishes use; one's cost is changed from its preview. */
    @Test
    public void myIngredientsOpenAndTheirCostChanges() {
        Host.clickText(home, "导航");
        Host.waitFor(() -> Host.text(home).contains("财务管理"));
        // Lets the nav tab's loads end before the click.
        Host.settle(300);
        Host.clickText(home, "我的食材库");
        MyFoodsActivity mine = Host.follow(MyFoodsActivity.class);
        ListView materials = mine.findViewById(R.id.right_list_view);
        // At first the list holds only 猪肉. A search replaces it with the materials whose names
        // match.
        Host.waitFor(() -> rows(materials, "gName").equals(Arrays.asList("猪肉")));
        type(mine, R.id.search_edit_text, "油");
        mine.findViewById(R.id.search_image_view).performClick();
        Host.waitFor(() -> rows(materials, "gName").equals(Arrays.asList("食用油", "酱油")));
        clickRow(materials, 0);

        RowMaterialPreviewActivity raw = Host.follow(RowMaterialPreviewActivity.class);
        Host.waitFor(() -> Host.text(raw).contains("8.00"));
        Host.clickText(raw, "修改成本");
        ((EditText) Host.find(Host.latestDialog(), EditText.class::isInstance)).setText("9.5");
        Host.clickInDialog("确定");
        Host.waitFor(() -> Host.text(raw).contains("9.5"));
        // The new cost is stored per department and material, under key 101/M010.
        assertEquals(9.5, goods().deptCosts.get("101/M010"), 0);
    }

    /** G9: the shared new dishes are those of the chosen city; the city picker reloads them. */
    @Test
    public void newDishesFollowTheCityPicked() {
        Host.clickText(home, "精选菜品");
        AmazingFoodsActivity amazing = Host.follow(AmazingFoodsActivity.class);
        GridView grid = amazing.findViewById(R.id.ly_list_grid);
        // The default city shows ten tiles, led by 番茄炒蛋. Choosing 北京 in the city dialog reloads
        // the grid with that city's two dishes.
        Host.waitFor(() -> tiles(grid).size() == 10);
        assertEquals("番茄炒蛋", tiles(grid).get(0));

        Host.clickText(amazing, "上海");
        Host.waitFor(() -> Host.dialogText().contains("热门城市"));
        Host.clickInDialog("北京");
        Host.waitFor(() -> tiles(grid).equals(Arrays.asList("京酱肉丝", "炸酱面")));
        assertTrue(Host.text(amazing).contains("北京"));
    }

    /** G10–G12: public dishes by meal standard and by goods type, and the city's public shops. */
    @Test
    public void publicDishesAndShopsOpenFromHome() {
        Host.clickText(home, "分餐分享");
        SearchFencaiShareFoodsActivity fencai = Host.follow(SearchFencaiShareFoodsActivity.class);
        GridView fencaiGrid = fencai.findViewById(R.id.ly_list_grid);
        Host.waitFor(() -> tiles(fencaiGrid).size() == 10);
        assertFalse(tiles(fencaiGrid).contains("京酱肉丝"));

        Host.clickText(home, "区域分享");
        RegionShareFoodsActivity share = Host.follow(RegionShareFoodsActivity.class);
        GridView shareGrid = share.findViewById(R.id.ly_list_grid);
        // The region grid holds 13 tiles, including dishes from several cities.
        Host.waitFor(() -> tiles(shareGrid).size() == 13);
        assertTrue(tiles(shareGrid).containsAll(Arrays.asList("京酱肉丝", "番茄炒蛋", "白切鸡")));

        Host.clickText(home, "地方菜");
        RegionFoodActivity shops = Host.follow(RegionFoodActivity.class);
        ListView shopList = shops.findViewById(R.id.list_view);
        // the list's first row is the search header
        Host.waitFor(() -> shopList.getAdapter().getCount() == 1 + 2);
        assertTrue(Host.text(shops).contains("张江路"));
        type(shops, R.id.search_edit_text, "西区");
        shops.findViewById(R.id.search_image_view).performClick();
        Host.waitFor(() -> shopList.getAdapter().getCount() == 1 + 1);
    }

    /** The 编辑 flow: chosen public dishes are copied into one of my canteens and my library lists them. */
    @Test
    public void chosenPublicDishesAreClonedIntoTheLibrary() {
        Host.clickText(home, "区域分享");
        RegionShareFoodsActivity share = Host.follow(RegionShareFoodsActivity.class);
        GridView grid = share.findViewById(R.id.ly_list_grid);
        Host.waitFor(() -> tiles(grid).size() > 0);
        assertEquals("京酱肉丝", tiles(grid).get(0));
        // 编辑 makes a tile tap select the dish. 完成 then asks for the target canteen and a
        // confirmation, and the types screen picks the category.
        Host.clickText(share, "编辑");
        clickTile(grid, 0);
        Host.clickText(share, "完成");
        Host.clickInDialog("东一食堂");
        Host.clickInDialog("确定");

        AddGoodsTypesActivity types = Host.follow(AddGoodsTypesActivity.class);
        ListView list = types.findViewById(R.id.list_view);
        Host.waitFor(() -> list.getAdapter().getCount() == 5);
        clickRow(list, 0);
        Host.waitFor(types::isFinishing);
        // The share screen is back out of its selecting mode, showing 编辑 again.
        assertTrue(Host.text(share).contains("编辑"));

        Host.clickText(home, "我的菜库");
        GoodsIndexActivity index = Host.follow(GoodsIndexActivity.class);
        ListView dishes = index.findViewById(R.id.right_list_view);
        Host.waitFor(() -> dishes.getAdapter().getCount() == 10);
        type(index, R.id.search_edit_text, "京酱");
        index.findViewById(R.id.search_image_view).performClick();
        // A library search by name finds the copied dish.
        Host.waitFor(() -> rows(dishes, "gname").equals(Arrays.asList("京酱肉丝")));
    }
}
