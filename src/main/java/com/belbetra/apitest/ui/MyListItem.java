/*
 * A plain holder: MyListAdapter shows the title as the button text and sets the listener,
 * unchanged, as its click handler.
 */
package com.belbetra.apitest.ui;

import android.view.View;

/**
 * One row of a test screen: its label and what a click on it runs.
 */
public class MyListItem {
	private String title;
	private View.OnClickListener listener;

	public MyListItem(String title, View.OnClickListener listener) {
		this.title = title;
		this.listener = listener;
	}

	public String getTitle() {
		return title;
	}

	public View.OnClickListener getListener() {
		return listener;
	}
}
