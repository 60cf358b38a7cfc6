// Stand-in for huewu's PinterestLikeAdapterView: items from the adapter laid out in 2 columns,
// each new item going to the shorter column.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.util.ArrayList;

public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {
	private static final int COLUMNS = 2;

	private LinearLayout row;
	private LinearLayout[] cols = new LinearLayout[COLUMNS];
	// 每项的外框，按位置排列
	private ArrayList<FrameLayout> cells = new ArrayList<FrameLayout>();
	private ListAdapter adapter;
	private Drawable selector;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMNS; i++) {
			cols[i] = new LinearLayout(context);
			cols[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(cols[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setSelector(Drawable selector) {
		this.selector = selector;
		for (FrameLayout cell : cells)
			cell.setForeground(newSelector());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		fill();
	}

	/**
	 * 滚动到第 position 项（boundPosition 未用）
	 */
	public void smoothScrollToPosition(int position, int boundPosition) {
		if (position >= 0 && position < cells.size())
			smoothScrollTo(0, row.getTop() + cells.get(position).getTop());
	}

	private Drawable newSelector() {
		return selector == null ? null : selector.getConstantState().newDrawable();
	}

	// 重新生成所有项，逐项放进较短的一列
	private void fill() {
		for (LinearLayout col : cols)
			col.removeAllViews();
		cells.clear();
		if (adapter == null)
			return;
		int colWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		int[] heights = new int[COLUMNS];
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// getView always gets a null convertView, and every item is rebuilt on each data
			// change; the library's list recycles item views instead.
			final View item = adapter.getView(i, null, cols[0]);
			FrameLayout cell = new FrameLayout(getContext());
			cell.addView(item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			cell.setForeground(newSelector());
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(item, position, adapter.getItemId(position));
				}
			});
			int c = 0;
			for (int k = 1; k < COLUMNS; k++)
				if (heights[k] < heights[c])
					c = k;
			if (colWidth > 0) {
				cell.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				heights[c] += cell.getMeasuredHeight();
			} else {
				heights[c]++; // 宽度未知时轮流放
			}
			cols[c].addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			cells.add(cell);
		}
	}
}
