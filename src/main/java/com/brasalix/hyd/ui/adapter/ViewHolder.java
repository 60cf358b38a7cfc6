/*
 * Caches child views in the root view's tag as a SparseArray keyed by view id, so repeated lookups
 * in list rows skip findViewById.
 */
package com.brasalix.hyd.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的 ViewHolder：子控件缓存在 root 的 tag 里（SparseArray，按 id）
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View root, int id) {
		Object tag = root.getTag();
		if (tag != null && !(tag instanceof SparseArray)) {
			// tag 已被别的用途占用，不缓存
			return (T) root.findViewById(id);
		}
		SparseArray<View> holder = (SparseArray<View>) tag;
		if (holder == null) {
			holder = new SparseArray<View>();
			root.setTag(holder);
		}
		// The first lookup of an id calls findViewById and caches the result. A null result is
		// cached as null and looked up again on the next call.
		View child = holder.get(id);
		if (child == null) {
			child = root.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
