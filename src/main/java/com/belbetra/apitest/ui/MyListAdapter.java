/*
 * Feeds a ListView from a list of MyListItem, building each row as a plain Button in the given
 * context.
 */
package com.belbetra.apitest.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

/**
 * One button per item, labelled with its title; a click runs the item's listener.
 */
public class MyListAdapter extends BaseAdapter {
	private Context context;
	private List<MyListItem> items;

	public MyListAdapter(Context context, List<MyListItem> items) {
		this.context = context;
		// Kept as passed, not copied, so getCount and getView see later changes to the caller's
		// list.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a Button; its text and listener are set again
		// because it may still carry another row's.
		Button btn = (convertView instanceof Button) ? (Button) convertView : new Button(context);
		MyListItem item = items.get(position);
		btn.setText(item.getTitle());
		btn.setOnClickListener(item.getListener());
		return btn;
	}
}
