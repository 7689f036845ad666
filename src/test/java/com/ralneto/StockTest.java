/*
 * Walks the stock screens as different signed-in users. The list loads items from the server, a
 * tapped row opens the details screen, and out-stock or check requests change the server's counts.
 * The details and list screens show the new counts once they receive an OK result. These results
 * are delivered by hand with receiveResult, because no activity stack returns them here. Each
 * expected message follows from the server's GetStockInfo, OutStock and StockCheck routes.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralneto.activity.CheckOutActivity;
import com.ralneto.activity.OutStockActivity;
import com.ralneto.activity.StockControlActivity;
import com.ralneto.activity.StockItemDetailsActivity;
import com.ralneto.view.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StockTest extends AppTest {

	/**
	 * Kept so a test can hand the list screen the result for the details screen it opened.
	 */
	private StockControlActivity list;
	private Intent opened;

	private StockItemDetailsActivity openItem(int position) throws Exception {
		list = start(StockControlActivity.class);
		XListView rows = (XListView) list.findViewById(R.id.listview);
		// The adapter is expected to hold five rows; the first test counts two of them as non-item
		// rows.
		await(() -> rows.getAdapter().getCount() == 5);
		// The position doubles as the id, and no row view is passed.
		rows.performItemClick(null, position, position);
		opened = next(list);
		return start(StockItemDetailsActivity.class, opened);
	}

	private static String shown(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void listOpensDetailsWithTheUsersPermissions() throws Exception {
		signIn("wangwu");
		StockItemDetailsActivity details = openItem(2);
		assertEquals("签字笔", shown(details, R.id.goodsNameTV));
		assertEquals("办公用品", shown(details, R.id.goodsCatagrayTV));
		assertEquals("20", shown(details, R.id.goodsCountTV));
		assertEquals("一号仓库", shown(details, R.id.warehouseNameTV));
		// wangwu is expected to have out-stock permission but not check permission. The server
		// copies the user's flags into the item, and the buttons follow those flags.
		assertEquals(View.VISIBLE, details.findViewById(R.id.addOutStockBTN).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.addCheckBTN).getVisibility());
		// Five rows minus the two non-item rows leaves three stock items.
		assertEquals(3, ((XListView) list.findViewById(R.id.listview)).getAdapter().getCount() - 2);
	}

	@Test
	public void outStockLowersTheCountAndCheckSetsIt() throws Exception {
		signIn("zhangsan");
		StockItemDetailsActivity details = openItem(1);
		click(details, R.id.addOutStockBTN);
		Intent out = next(details);
		OutStockActivity outStock = start(OutStockActivity.class, out);
		// Taking 15 leaves 35, so the item starts at 50. OutStock subtracts the count, while
		// StockCheck replaces it.
		type(outStock, R.id.et_count, "15");
		click(outStock, R.id.submit);
		await(() -> outStock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(outStock).getResultCode());
		// The details screen reloads only once it receives this OK result. It then sets its own OK
		// result for the list screen.
		shadowOf(details).receiveResult(out, Activity.RESULT_OK, null);
		await(() -> "35".equals(shown(details, R.id.goodsCountTV)));
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

		click(details, R.id.addCheckBTN);
		Intent check = next(details);
		CheckOutActivity checkOut = start(CheckOutActivity.class, check);
		assertEquals("盘点申请", shown(checkOut, R.id.mainTitle));
		// StockCheck sets the count outright: 40, whatever the 35 before it.
		type(checkOut, R.id.et_count, "40");
		click(checkOut, R.id.submit);
		await(() -> checkOut.isFinishing());
		shadowOf(details).receiveResult(check, Activity.RESULT_OK, null);
		await(() -> "40".equals(shown(details, R.id.goodsCountTV)));

		// Handing the list its result makes it reload, after which row 1 ends with the new count.
		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
		XListView rows = (XListView) list.findViewById(R.id.listview);
		await(() -> rows.getAdapter().getItem(1).toString().endsWith("数量：40"));
	}

	@Test
	public void refusalsAndEmptyCountAreShown() throws Exception {
		signIn("zhangsan");
		StockItemDetailsActivity details = openItem(3);
		click(details, R.id.addOutStockBTN);
		OutStockActivity outStock = start(OutStockActivity.class, next(details));
		// The server would answer an empty count with a different message, so this toast comes
		// from the screen itself.
		click(outStock, R.id.submit);
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		// 9 exceeds the 8 in stock, so the server refuses and names the current count, and the
		// screen stays open.
		type(outStock, R.id.et_count, "9");
		click(outStock, R.id.submit);
		awaitToast("库存不足，当前库存8");
		assertTrue(!outStock.isFinishing());
	}

	@Test
	public void detailsReloadShowsFalseStatusBadAnswerAndNetworkError() throws Exception {
		signIn("zhangsan");
		StockItemDetailsActivity details = openItem(1);
		click(details, R.id.addOutStockBTN);
		Intent out = next(details);
		// Each OK result makes the screen reload by goods id, so each id change here is seen by
		// the next receiveResult.
		setStockItem(details, "999");
		shadowOf(details).receiveResult(out, Activity.RESULT_OK, null);
		awaitToast("商品不存在");
		setStockItem(details, "5");
		shadowOf(details).receiveResult(out, Activity.RESULT_OK, null);
		awaitToast("解析JSON错误");
		networkDown();
		shadowOf(details).receiveResult(out, Activity.RESULT_OK, null);
		awaitToast("网络有误");
	}

	/** Points the screen at another item: one the server does not hold, or one whose record lacks a field. */
	private static void setStockItem(StockItemDetailsActivity details, String id) {
		// Reads the screen's private goods field by name, so renaming that field breaks these
		// tests.
		com.ralneto.entity.Goods goods = org.robolectric.util.ReflectionHelpers.getField(details, "goods");
		goods.setId(id);
	}
}
