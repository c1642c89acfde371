/*
 * Runs the whole setup in onCreate: it stores the application in CldOlsConfig, gives CldBase the
 * app context that the database, device and network helpers read, sets up the online-service base
 * with its test flag and path and then its versions, and hands the account, message and
 * map-version listeners to their APIs. Only after that does it show the menu, where each row holds
 * a click listener from screen that opens its activity.
 */
package com.belbetra.apitest.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belbetra.apitest.R;
import com.belbetra.apitest.config.CldOlsConfig;
import com.belbetra.apitest.listener.MyKAlistener;
import com.belbetra.apitest.listener.MyKMlistener;
import com.belbetra.apitest.listener.MyKUpdatelistener;
import com.belbetra.apitest.olstest.CldOlsApiTest;
import com.belbetra.apitest.ui.MyListAdapter;
import com.belbetra.apitest.ui.MyListItem;
import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKMessageAPI;
import com.belbetra.ols.api.CldKUpdateAPI;
import com.belbetra.ols.base.CldOlsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: starts the library, hands it the app's listeners, starts the timed test tasks
 * and the message service, and lists one row per test screen.
 */
public class MainActivity extends Activity {

	/**
	 * Runs again each time the activity is recreated, for example after a rotation, so the whole
	 * setup before the menu repeats with new listener objects.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CldOlsConfig.application = getApplication();
		CldOlsConfig.mContext = getApplicationContext();
		CldBaseParam param = new CldBaseParam();
		param.ctx = CldOlsConfig.mContext;
		// Must come before anything that calls CldBase.getAppContext, such as
		// CldDbUtils.getDbInstance, which would otherwise open the database with a null context.
		CldBase.init(param);
		CldOlsBase.CldOlsBaseParam baseParam = new CldOlsBase.CldOlsBaseParam();
		baseParam.isTestVersion = CldOlsConfig.isTestVersion();
		baseParam.appPath = CldOlsConfig.getAppPath();
		CldOlsBase.getInstance().initBaseEnv(baseParam);
		CldOlsBase.CldOlsUpdateParam updateParam = new CldOlsBase.CldOlsUpdateParam();
		updateParam.appver = CldOlsConfig.getAppVer();
		updateParam.mapver = CldOlsConfig.getMapVer();
		CldOlsBase.getInstance().updateBaseEnv(updateParam, null);
		CldKAccountAPI.getInstance().setCldKAccountListener(new MyKAlistener());
		CldKMessageAPI.getInstance().setCldKMessageListener(new MyKMlistener());
		CldKUpdateAPI.getInstance().getOnlineMapVersion(new MyKUpdatelistener());
		CldOlsApiTest.init();
		CldOlsApiTest.startPushService();
		setContentView(R.layout.listview_common);
		List<MyListItem> rows = new ArrayList<MyListItem>();
		rows.add(screen("KSearch", KSearch.class));
		rows.add(screen("KClean", KClean.class));
		rows.add(screen("KMetro", KMetro.class));
		rows.add(screen("KBD", KBD.class));
		rows.add(screen("KDeleviry", KDeleviry.class));
		((ListView) findViewById(R.id.listfunc)).setAdapter(new MyListAdapter(getApplicationContext(), rows));
	}

	/**
	 * cls is final so the anonymous listener can keep it; starting from MainActivity.this, an
	 * activity context, lets startActivity work without a new-task flag.
	 */
	private MyListItem screen(String title, final Class<? extends Activity> cls) {
		return new MyListItem(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, cls));
			}
		});
	}
}
