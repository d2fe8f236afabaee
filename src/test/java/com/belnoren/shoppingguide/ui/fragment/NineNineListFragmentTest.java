/*
 * Runs the 9.9 tab (index 2) against the server's goods. Each category's grid must match a signed
 * goods/list query made directly with ApiClient, keeping the order and prices of 9.9 or less. The
 * float buttons must show with the to-top button, show the scroll number during a drag and reset
 * on to-top. Choosing the price order must reload page 1 ascending by price and keep that order on
 * page 2. The static helpers find the 9.9 fragment, its pager pages and the row texts by view id.
 */
package com.belnoren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 9.9 tab's (index 2) category grids on the stand-in's goods.
 */
public class NineNineListFragmentTest extends AppTestBase {

    /**
     * Returns the first IndexNineNineFragment among the activity's fragments, or null when that
     * tab's page was never added.
     */
    public static IndexNineNineFragment nine(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof IndexNineNineFragment) {
                return (IndexNineNineFragment) f;
            }
        }
        return null;
    }

    /** The grid on the 9.9 pager's page i. */
    public static NineNineListFragment page(IndexNineNineFragment nine, int i) {
        // "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives its pages,
        // so this returns null for a page not yet created.
        return (NineNineListFragment) nine.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    /** The names in the stand-in's goods/list answer for a 9.9 category. */
    private static List<String> ask(Activity activity, String nine, int sort, int page) {
        // As in the app's own queries, r and nine are encoded before signing, while sort and page
        // are plain numbers.
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("goods/list"));
        params.put("nine", ParamUtils.encode(nine));
        params.put("sort", "" + sort);
        params.put("page", "" + page);
        List<String> names = new ArrayList<>();
        // The query is signed with the activity as context, and the names keep the server's order
        // for the equals checks below.
        for (EveryRushGoodsBean goods : ApiClient.create("http://mapi.example/")
                .getGoodsList(ParamUtils.sign(params, activity)).toBlocking().first().getData()) {
            names.add(goods.getName());
        }
        return names;
    }

    /** The text of the view with this id in each row of the list, in order. */
    private static List<String> rows(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without that id, such as the footer, give null and are skipped; a row that has
            // the id is assumed to be a TextView.
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private static List<String> names(ViewGroup list) {
        return rows(list, R.id.item_tv_every_rush_goods_name);
    }

    /** The rows' prices, which must be 9.9 or less and, when asked, ascending. */
    private static void checkPrices(ViewGroup list, boolean ascending) {
        double last = 0;
        for (String price : rows(list, R.id.item_tv_every_rush_goods_price)) {
            // The price text is the failure message. The order check runs only when asked, and
            // last starts at 0 so the first price always passes it.
            assertTrue(price, Double.parseDouble(price) <= 9.9 && (!ascending || Double.parseDouble(price) >= last));
            last = Double.parseDouble(price);
        }
    }

    private static int floatNumber() {
        // Throws NumberFormatException if the float number text is empty or not an integer.
        return Integer.parseInt(IndexNineNineFragment.getFloatNumCurrent().getText().toString());
    }

    @Test
    public void eachTabListsItsCategoryAndTheFloatButtonsFollowTheScroll() {
        DdqActivity activity = startApp();
        tapTab(activity, 2);
        IndexNineNineFragment nine = nine(activity);
        final RecyclerView list = page(nine, 0).getRecyclerGoodsList();
        final List<String> home = ask(activity, "居家", 0, 1);
        // equals also checks order, not just membership.
        waitFor("居家 goods", () -> names(list).equals(home));
        checkPrices(list, false);
        // Child 11 is taken to be the footer after the first page's rows. More than three quarters
        // of the list's width means it spans both grid columns.
        assertTrue("the footer spans both columns", list.getChildAt(11).getWidth() > list.getWidth() * 3 / 4);
        assertFalse(IndexNineNineFragment.getFloatButtonLayout().isShown());

        // 700 px is enough for the float group to show its to-top button.
        list.scrollBy(0, 700);
        idle();
        assertTrue(IndexNineNineFragment.getFloatToTopLayout().isShown());
        int before = floatNumber();
        // The expected total is the size of page 1 plus the size of page 2, as text. For example,
        // 10 and 4 give "14".
        final String total = "" + (home.size() + ask(activity, "居家", 0, 2).size());
        list.scrollBy(0, 100000);
        // The total changes only once page 2 is added, so it serves as the signal that page 2
        // loaded.
        waitFor("page 2", () -> total.equals(IndexNineNineFragment.getFloatNumTotal().getText().toString()));
        assertTrue(texts(list.getChildAt(list.getChildCount() - 1)).contains("— 已全部加载 —"));
        drag(list, 300, 300, 0, 400, false);
        assertTrue("the number shows while scrolling", IndexNineNineFragment.getFloatNumLayout().isShown());
        // Dragged back down by 400 px, the current number must lie between its value before
        // loading page 2 and the total.
        assertTrue(before + " < " + floatNumber(), before < floatNumber() && floatNumber() < Integer.parseInt(total));
        drag(list, 300, 300, 0, 10, true);
        // The second drag ends with the number hidden again.
        assertFalse(IndexNineNineFragment.getFloatNumLayout().isShown());
        IndexNineNineFragment.getFloatToTopLayout().performClick();
        idle();
        assertEquals(0, list.getScrollY());
        assertFalse(IndexNineNineFragment.getFloatButtonLayout().isShown());

        // The grid is taken before the tab tap; page 1 of the pager exists already, since page()
        // would otherwise have returned null.
        final RecyclerView food = page(nine, 1).getRecyclerGoodsList();
        final List<String> foods = ask(activity, "美食", 0, 1);
        ((CustomTabLayout) nine.getView().findViewById(R.id.custom_smart_text_tab)).getTabAt(1).performClick();
        waitFor("美食 goods", () -> names(food).equals(foods));
        checkPrices(food, false);
    }

    @Test
    public void choosingPriceReloadsPageOneByPriceAscendingAndTheNextPageKeepsTheOrder() {
        DdqActivity activity = startApp();
        tapTab(activity, 2);
        NineNineListFragment page = page(nine(activity), 0);
        final RecyclerView list = page.getRecyclerGoodsList();
        // Ten names means the first full page has loaded, so the price tap is not overtaken by the
        // initial load.
        waitFor("the first load", () -> names(list).size() == 10);
        ViewGroup bar = page.getOrderView();
        // Child 2 of the order bar matches sort 2 in the direct query, and the grid must then show
        // ascending prices.
        bar.getChildAt(2).performClick();
        final List<String> byPrice = ask(activity, "居家", 2, 1);
        waitFor("goods by price", () -> names(list).equals(byPrice));
        assertTrue(bar.getChildAt(2).isSelected() && !bar.getChildAt(0).isSelected());
        checkPrices(list, true);

        // After paging, the rows must equal page 1 followed by page 2 of the same sort, so the
        // order carries across pages.
        byPrice.addAll(ask(activity, "居家", 2, 2));
        list.scrollBy(0, 100000);
        waitFor("page 2 by price", () -> names(list).equals(byPrice));
    }
}
