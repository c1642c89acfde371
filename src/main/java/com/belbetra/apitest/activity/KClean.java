/*
 * Builds a screen whose whole content is one button; tapping it calls
 * DataCleanManager.cleanSharedPreference with the application context, then shows a short toast
 * regardless of the outcome, since no result is checked.
 */
package com.belbetra.apitest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belbetra.apitest.ui.DataCleanManager;

public class KClean extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button btn = new Button(getApplicationContext());
		btn.setText("清空私有存储");
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCleanManager.cleanSharedPreference(getApplicationContext());		
				Toast.makeText(getApplicationContext(), "清理成功", Toast.LENGTH_SHORT).show();
			}
		});
		setContentView(btn);
	}
}
