/*
 * Stand-in for the HListView library (it.sephiroth, not served by any registry): a horizontal
 * list. It shows one view per adapter item in a row, spaced by the divider width (a negative
 * width makes the items overlap), rebuilds the row when the adapter's data changes, scrolls an
 * item into view on setSelection, and reports taps on items.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
	private final LinearLayout row;
	private ListAdapter adapter;
	private int dividerWidth;
	private int pendingSelection = -1;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
		fill();
	}

	/** Scrolls so that the item at this position starts at the left edge (or as far as it goes). */
	public void setSelection(int position) {
		pendingSelection = position;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingSelection >= 0 && pendingSelection < row.getChildCount()) {
			scrollTo(row.getChildAt(pendingSelection).getLeft(), 0);
			pendingSelection = -1;
		}
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, row);
			ViewGroup.LayoutParams p = item.getLayoutParams();
			LinearLayout.LayoutParams lp = p == null
					? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
					: new LinearLayout.LayoutParams(p.width, p.height);
			if (i > 0) {
				lp.leftMargin = dividerWidth;
			}
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			row.addView(item, lp);
		}
	}
}
