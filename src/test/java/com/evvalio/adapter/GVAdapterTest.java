/*
 * Runs GVAdapter, which wraps BrandCategoryBean rows, and GVAdapter2, which wraps LookupBean rows,
 * through shared helpers. Each test hands the helpers an adapter and method references to its
 * setSelection and getSelectName, so both adapters face the same assertions. A selection is made
 * only by calling setSelection with a position and then asking getView for that cell, the way a
 * click handler followed by a redraw would. Colours are read from the cell's TextView and compared
 * with the resolved orange and grey3 resources of a Robolectric activity.
 */
package com.evvalio.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.bean.BrandCategoryBean;
import com.evvalio.bean.LookupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class GVAdapterTest {

	/** Both grids: a selected cell turns orange and names the selection; selecting it again greys it and clears the name. */
	@Test
	public void selectionTogglesCell() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The GridView only serves as the parent passed to getView; it is never given an adapter.
		GridView grid = new GridView(activity);
		// Resolved to ARGB ints because getCurrentTextColor returns a colour, not a resource id.
		int orange = activity.getResources().getColor(R.color.orange);
		int grey = activity.getResources().getColor(R.color.grey3);

		BrandCategoryBean brands = new BrandCategoryBean();
		// Rows is an inner, non-static class, so each instance must be created through an outer
		// bean with the qualified new syntax.
		BrandCategoryBean.Rows nike = brands.new Rows(), adidas = brands.new Rows();
		nike.brandName = "耐克";
		adidas.brandName = "阿迪达斯";
		GVAdapter gv = new GVAdapter(activity, Arrays.asList(nike, adidas));
		// Position 1 is the second of the two rows, so the cell must show its brandName. The first
		// selection turns it orange and makes that name the selection.
		assertEquals(orange, select(gv, gv::setSelection, grid, R.id.tv_item1, "阿迪达斯"));
		assertEquals("阿迪达斯", gv.getSelectName());
		// Selecting the same position again toggles it off: the colour drops back to grey3 and
		// getSelectName becomes the empty string, not null.
		assertEquals(grey, select(gv, gv::setSelection, grid, R.id.tv_item1, "阿迪达斯"));
		assertEquals("", gv.getSelectName());

		LookupBean lookups = new LookupBean();
		LookupBean.Rows shirt = lookups.new Rows(), shoes = lookups.new Rows();
		shirt.meaning = "上衣";
		shoes.meaning = "鞋子";
		GVAdapter2 gv2 = new GVAdapter2(activity, Arrays.asList(shirt, shoes));
		assertEquals(orange, select(gv2, gv2::setSelection, grid, R.id.tv_item2, "鞋子"));
		assertEquals("鞋子", gv2.getSelectName());
		assertEquals(grey, select(gv2, gv2::setSelection, grid, R.id.tv_item2, "鞋子"));
		assertEquals("", gv2.getSelectName());
	}

	/** Both grids with 17 cells: the 4th and the 17th selected stay orange through redraws, and the name stays the 17th's. */
	@Test
	public void redrawsKeepSelections() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(activity);
		BrandCategoryBean brands = new BrandCategoryBean();
		LookupBean lookups = new LookupBean();
		List<BrandCategoryBean.Rows> brandRows = new ArrayList<BrandCategoryBean.Rows>();
		List<LookupBean.Rows> lookupRows = new ArrayList<LookupBean.Rows>();
		// The loop builds 17 rows for each bean, at indices 0 to 16. The helper therefore selects
		// the 4th (index 3) and the last (index 16).
		for (int i = 1; i <= 17; i++) {
			BrandCategoryBean.Rows brand = brands.new Rows();
			brand.brandName = "品牌" + i;
			brandRows.add(brand);
			LookupBean.Rows lookup = lookups.new Rows();
			lookup.meaning = "类别" + i;
			lookupRows.add(lookup);
		}
		GVAdapter gv = new GVAdapter(activity, brandRows);
		keepsSelections(gv, gv::setSelection, gv::getSelectName, grid, R.id.tv_item1, "品牌17");
		GVAdapter2 gv2 = new GVAdapter2(activity, lookupRows);
		keepsSelections(gv2, gv2::setSelection, gv2::getSelectName, grid, R.id.tv_item2, "类别17");
	}

	/**
	 * Selects position 3 and draws it, then selects 16 without redrawing 3. Both cells are then
	 * drawn from scratch with a null convertView, so their orange can only come from selection
	 * state the adapter keeps itself, not from a recycled view. At the end the selected name must
	 * be last, the row picked most recently.
	 */
	private static void keepsSelections(BaseAdapter adapter, IntConsumer setSelection, Supplier<String> selectName, GridView grid,
			int textId, String last) {
		int orange = grid.getResources().getColor(R.color.orange);
		setSelection.accept(3);
		adapter.getView(3, null, grid);
		setSelection.accept(16);
		// Two passes, so that a second draw of the same cells cannot lose what the first draw
		// showed.
		for (int redraw = 0; redraw < 2; redraw++) {
			for (int position : new int[] { 3, 16 }) {
				assertEquals(orange, ((TextView) adapter.getView(position, null, grid).findViewById(textId)).getCurrentTextColor());
			}
		}
		assertEquals(last, selectName.get());
	}

	/** Selects the second cell as a click handler would and redraws it; returns its text colour. */
	private static int select(BaseAdapter adapter, IntConsumer setSelection, GridView grid, int textId, String shown) {
		// Always position 1, the second row in the two-row lists of selectionTogglesCell.
		setSelection.accept(1);
		TextView cell = (TextView) adapter.getView(1, null, grid).findViewById(textId);
		assertEquals(shown, cell.getText().toString());
		return cell.getCurrentTextColor();
	}
}
