package com.belbetra.apitest.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belbetra.apitest.R;
import com.belbetra.apitest.ui.MyListAdapter;
import com.belbetra.apitest.ui.MyListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: one row per test screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_common);
		List<MyListItem> rows = new ArrayList<MyListItem>();
		rows.add(screen("KSearch", KSearch.class));
		rows.add(screen("KClean", KClean.class));
		rows.add(screen("KMetro", KMetro.class));
		rows.add(screen("KBD", KBD.class));
		rows.add(screen("KDeleviry", KDeleviry.class));
		((ListView) findViewById(R.id.listfunc)).setAdapter(new MyListAdapter(getApplicationContext(), rows));
	}

	private MyListItem screen(String title, final Class<? extends Activity> cls) {
		return new MyListItem(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, cls));
			}
		});
	}
}
