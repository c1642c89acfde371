package com.belbetra.apitest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belbetra.apitest.R;
import com.belbetra.apitest.ui.DalInput;
import com.belbetra.apitest.ui.InputDialog;
import com.belbetra.apitest.ui.InputView;
import com.belbetra.apitest.ui.MyListAdapter;
import com.belbetra.apitest.ui.MyListItem;
import com.belbetra.log.CldLog;
import com.belbetra.ols.delivery.CldKDeliveryApi;
import com.belbetra.ols.delivery.CldKDeliveryApi.ICldDeliveryMonitorListener;
import com.belbetra.ols.delivery.CldKDeliveryApi.ICldDeliveryResultListener;
import com.belbetra.ols.delivery.CldKDeliveryParam.CldAuthTimeOut;
import com.belbetra.ols.delivery.CldKDeliveryParam.CldMonitorAuth;

import java.util.ArrayList;
import java.util.List;

public class KDeleviry extends Activity {

	private ListView mListView;
	/**
	 * Created in initData; it must exist before initControls adds entries, or those add calls fail
	 * with a NullPointerException.
	 */
	private List<MyListItem> mButtonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initData sets the layout and creates the list, initControls fills it, and
		// bindData needs both the list view and the filled list.
		initData();
		initControls();
		bindData();
	}

	public void initData() {
		setContentView(R.layout.listview_common);
		mListView = (ListView) findViewById(R.id.listfunc);

		mButtonList = new ArrayList<MyListItem>();
	}

	public void initControls() {
		mButtonList.add(new MyListItem("获取授权列表LOC",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Synchronous read that returns the list directly; a null result logs
						// nothing, otherwise only the size is logged.
						List<CldMonitorAuth> lstOfResult = CldKDeliveryApi
								.getInstance().getMonitorAuthList();
						if (lstOfResult != null) {
							CldLog.e("ols", lstOfResult.size() + "");
						}
					}

				}));

		mButtonList.add(new MyListItem("获取授权列表WEB",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Asynchronous counterpart of the local read: the listener treats errCode
						// 0 with a non-null list as success and logs its size, and any other case
						// logs the error code.
						CldKDeliveryApi.getInstance().initMonitorAuthList(
								new ICldDeliveryMonitorListener() {
									@Override
									public void onGetResult(
											int errCode,
											List<CldMonitorAuth> lstOfResult) {
										if (errCode == 0
												&& lstOfResult != null) {
											CldLog.e("ols", lstOfResult.size()
													+ "");
										} else {
											CldLog.e("ols", errCode + "");
										}
									}
								});
					}

				}));

		mButtonList.add(new MyListItem("新增授权",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new InputDialog(KDeleviry.this,new InputView.AfterListener() {
							
							@Override
							public void toDo() {
								CldKDeliveryApi.getInstance().addMonitorAuth(DalInput.getInstance().getStrEd1(), DalInput.getInstance().getStrEd2(), CldAuthTimeOut.oneday, new ICldDeliveryResultListener(){

									@Override
									public void onGetResult(int errCode) {
										CldLog.e("ols", errCode + "");
									}
									});
							}
							
							@Override
							public void stopDo() {
								
							}
						}).show();
						
					}

				}));
		
		mButtonList.add(new MyListItem("删除授权",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new InputDialog(KDeleviry.this,new InputView.AfterListener() {
							
							@Override
							public void toDo() {
								// Only the first DalInput field is passed; any value in the second
								// field is ignored.
								CldKDeliveryApi.getInstance().delMonitorAuth(DalInput.getInstance().getStrEd1(), new ICldDeliveryResultListener(){

									@Override
									public void onGetResult(int errCode) {
										CldLog.e("ols", errCode + "");
									}});
							}
							
							@Override
							public void stopDo() {
								
							}
						}).show();
						
					}

				}));
		
		mButtonList.add(new MyListItem("修改授权时间",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new InputDialog(KDeleviry.this,new InputView.AfterListener() {
							
							@Override
							public void toDo() {
								// The new timeout is always CldAuthTimeOut.sevenday; only the
								// first input field comes from the dialog.
								CldKDeliveryApi.getInstance().reviseMonitorAuthTimeOut(DalInput.getInstance().getStrEd1(), CldAuthTimeOut.sevenday, new ICldDeliveryResultListener() {

									@Override
									public void onGetResult(int errCode) {
										CldLog.e("ols", errCode + "");
									} });
							}
							
							@Override
							public void stopDo() {
								
							}
						}).show();
						
					}

				}));
		
		mButtonList.add(new MyListItem("修改授权备注",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						new InputDialog(KDeleviry.this,new InputView.AfterListener() {
							
							@Override
							public void toDo() {
								// The first field identifies the entry and the second supplies the
								// new mark text.
								CldKDeliveryApi.getInstance().reviseMonitorAuthMark(DalInput.getInstance().getStrEd1(),DalInput.getInstance().getStrEd2(), new ICldDeliveryResultListener() {

									@Override
									public void onGetResult(int errCode) {
										CldLog.e("ols", errCode + "");
									} });
							}
							
							@Override
							public void stopDo() {
								
							}
						}).show();
					}

				}));
		
	}

	public void bindData() {
		// Wraps the list built by initControls, so buttons appear in the order they were added.
		mListView.setAdapter(new MyListAdapter(getApplicationContext(),
				mButtonList));
	}

}
