/*
 * Test screen that shows a list of labelled buttons, each running one call into the subway and bus
 * search APIs with fixed arguments and logging the outcome through CldLog. onCreate runs three
 * steps in order: set up the layout and empty item list, fill the list with label/listener pairs,
 * then hand the list to an adapter on the ListView. Some calls report through listener callbacks;
 * others return their result directly inside the click handler. Nothing is shown on screen beyond
 * the buttons; all output goes to the log.
 */
package com.belbetra.apitest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belbetra.apitest.R;
import com.belbetra.apitest.ui.MyListAdapter;
import com.belbetra.apitest.ui.MyListItem;
import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKBusSearchAPI;
import com.belbetra.ols.api.CldKSubwayAPI;
import com.belbetra.ols.dal.CldDalKSubway;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.sap.parse.CldKRpsParse;

import java.util.ArrayList;
import java.util.List;

public class KMetro extends Activity{

	/**
	 * Used as the log tag by most handlers, though the bus plan and picture handlers log under
	 * "bus" and "DL" instead.
	 */
	private final String		TAG	= "ActAPI";
	private ListView 			mListView;
	/**
	 * Filled only in initControls and passed whole to the adapter in bindData, so every item must
	 * be added before bindData runs.
	 */
	private List<MyListItem> 	mButtonList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			// The three calls depend on each other in this order: initData creates the view and
			// list, initControls needs that list, and bindData needs both.
			super.onCreate(savedInstanceState);
			initData();
			initControls();
			bindData();
	}
	/**
	 * @Description:初始化基本数据，包括变量/资源等初始化工作
	 * @return void
	 */
	public void initData(){
		// The content view must be set before findViewById, otherwise the lookup finds no
		// ListView.
		setContentView(R.layout.act_apitest);
		mListView = (ListView) findViewById(R.id.apitest_lv);
		mButtonList = new ArrayList<MyListItem>();
	}
	/**
	 * @Description: 初始化空间控制数据，包括控件初始化操作/数据铺设/监听控件等工作
	 * @return void
	 */
	public void initControls(){
		// Each MyListItem pairs a button label with the click handler that runs one API call.
		mButtonList.add(new MyListItem("公交换乘", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CldKBusSearchAPI.CldBusPlanType plantype = new CldKBusSearchAPI.CldBusPlanType();
						plantype.planFavorite = 0x1;
						// Start and end points are passed as pairs of long coordinates with a
						// fixed plan type; the answer arrives later through the listener.
						CldKBusSearchAPI.getInstance().getBusRoutePlan(new CldSapKRpsParm.CldShapeCoords(410644828L, 81367081L), new CldSapKRpsParm.CldShapeCoords(411839881L, 81611319L), 440300, plantype, new CldKBusSearchAPI.ICldBusRoutePlanListener() {
							
							@Override
							public void onGetResult(int errCode,
									List<CldSapKRpsParm.CldPtsChangeScheme> schemeList) {
								CldLog.d("bus", "errCode:" + errCode);
								// The error code is always logged, but the list size only when a
								// list came back.
								if (null != schemeList) {
									CldLog.d("bus", "size:" + schemeList.size());
								}
							}
						});
					}
				}));
		mButtonList.add(new MyListItem("获取地铁文件Url", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Requests file URLs with a type of 1; the version request below uses 0.
						CldKSubwayAPI.getInstance().getFileUrl(1, 440300, new CldKSubwayAPI.ICldSubUrlListener() {
							
							@Override
							public void onGetFileUrl(final int errCode, final int type, final CldKSubwayAPI.CldMetroFile metroFile) {
								// A null metroFile is logged as null rather than dereferenced.
								CldLog.d(TAG,"errCode="+errCode+",urls="+(metroFile==null?null:metroFile.getLstUrl()));
							}
						});	
					}
				}));
		mButtonList.add(new MyListItem("获取地铁文件版本号", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CldKSubwayAPI.getInstance().getFileVersion(0, 440300, new CldKSubwayAPI.ICldSubVerListener() {
							
							@Override
							public void onGetFileVersion(final int errCode, final long[] lstFlag) {
								// Arrays.toString turns a null array into the text "null", so no
								// null check is needed here.
								CldLog.d(TAG,"errCode="+errCode+",versions="+java.util.Arrays.toString(lstFlag));
							}
						});
					}
				}));
		mButtonList.add(new MyListItem("下载地铁图片", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							CldKSubwayAPI.getInstance().initMetroMap(440300, new com.belbetra.ols.api.CldKSubwayAPI.ICldInitMetroMapListener() {
								@Override
								public void onInitResult(int errCode,
										List<CldDalKSubway.CldMetroPNGDB> lstPng) {
									// Names and PNG byte lengths are logged only on error code 0
									// with a non-null list, while gc below runs in every case once
									// the callback fires.
									if (errCode == 0 && lstPng != null) {
										for (int i =0 ; i < lstPng.size(); i++) {
											CldLog.d("DL", lstPng.get(i).getName());
											CldLog.d("DL",lstPng.get(i).getPngData().length + "");
										}
									}
									CldDalKSubway.getInstance().gc();
								}
							});
					}
				}));
		mButtonList.add(new MyListItem("获取地铁图片", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// Synchronous read with no listener: the pictures come back directly
							// from the CldDalKSubway instance.
							List<CldDalKSubway.CldMetroPNGDB> lst = CldDalKSubway.getInstance().getMetroPng(440300);
							if (lst != null && lst.size() > 0) {
								for (int i = 0 ; i < lst.size(); i++) {
									CldLog.d("DL", lst.get(i).getName());
								}
							}
					}
				}));
		mButtonList.add(new MyListItem("获取站点线路详情", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							List<CldKRpsParse.ProtSwLine> line = CldKSubwayAPI.getInstance().getLineStopInfo("老街地铁站", 440300);
							// A null result is logged through the single-argument form of
							// CldLog.d, without TAG.
							if (line == null) {
								CldLog.d("null");
							} else {
								CldLog.d(TAG,"line size="+line.size());
							}
					}
				}));
		mButtonList.add(new MyListItem("获取站点详情", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							CldKRpsParse.ProtSwStop stop = CldKSubwayAPI.getInstance().getStopInfo("老街地铁站", 440300);
							if (stop == null) {
								CldLog.d("null");
							} else {
								CldLog.d(TAG,"stop="+stop.getStrCname());
							}
					}
				}));
		mButtonList.add(new MyListItem("获取周边Bus站点Svr", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CldSapKRpsParm.CldShapeCoords centerPoint = new CldSapKRpsParm.CldShapeCoords(410384159L, 81467625L);
						// Same centre point and 1500 radius as the next button; the two requests
						// differ only in the fourth argument, 1 here and 2 there.
						CldKBusSearchAPI.getInstance().getNearStation(440300, centerPoint, 1500, 1, new CldKBusSearchAPI.ICldNearStationListener() {
							
							@Override
							public void onGetResult(final int errCode, final List<CldSapKRpsParm.CldStation> stationList) {
								CldLog.d(TAG,"errCode="+errCode+",size="+(stationList==null?0:stationList.size()));
							}
						});
					}
				}));
		mButtonList.add(new MyListItem("获取周边Metro站点Svr", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CldSapKRpsParm.CldShapeCoords centerPoint = new CldSapKRpsParm.CldShapeCoords(410384159L, 81467625L);
						CldKBusSearchAPI.getInstance().getNearStation(440300, centerPoint, 1500, 2, new CldKBusSearchAPI.ICldNearStationListener() {
							
							@Override
							public void onGetResult(final int errCode, final List<CldSapKRpsParm.CldStation> stationList) {
								CldLog.d(TAG,"errCode="+errCode+",size="+(stationList==null?0:stationList.size()));
							}
						});
					}
				}));
		mButtonList.add(new MyListItem("获取最近Meto站点API", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CldSapKRpsParm.CldShapeCoords centerPoint = new CldSapKRpsParm.CldShapeCoords(410384159L, 81467625L);
						CldKSubwayAPI.getInstance().getNearestStop(440300, centerPoint, new CldKSubwayAPI.ICldNearestStopListener() {
							
							@Override
							public void onGetResult(int errCode, CldSapKRpsParm.CldStation stop, int x, int y) {
								// Only whether a stop came back is logged, not its contents,
								// together with the returned x and y.
								CldLog.d(TAG,"errCode="+errCode+","+"stop="+(stop==null?"null":"stop")+",x="+x+",y="+y);
							}
						});
					}
				}));
		mButtonList.add(new MyListItem("获取支持城市", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// Synchronous call; nothing is logged when the list is null.
							List<CldKRpsParse.ProtSwCity> lst = CldKSubwayAPI.getInstance().getSupportCity();
							if (lst != null) {
								CldLog.d(TAG,"citysize="+lst.size());
							}
					}
				}));
		mButtonList.add(new MyListItem("地铁规划", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// Endpoints are given as two integer ids rather than coordinates, and
							// the result reuses the bus route-plan listener type.
							CldKSubwayAPI.getInstance().getMetroRoutePlan(17463940, 17463942, 440300, new CldKBusSearchAPI.ICldBusRoutePlanListener() {
								@Override
								public void onGetResult(int errCode,
										List<CldSapKRpsParm.CldPtsChangeScheme> schemeList) {
									CldLog.d(TAG,"errCode="+errCode+",plan size="+(schemeList==null?0:schemeList.size()));
								}
							});
					}
				}));
		mButtonList.add(new MyListItem("获取屏幕一点上的站点", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// Looks up stations at the fixed point 1040, 2120 and logs how many
							// came back.
							List<CldKRpsParse.ProtSwStop> lst = CldKSubwayAPI.getInstance().getClickStation(440300,1040,2120);
							CldLog.d(TAG,"click size="+lst.size());	
					}
				}));
		mButtonList.add(new MyListItem("获取线路详情", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 // Passes the city value and three integer ids; the result arrives through
						 // the path info listener.
						 CldKBusSearchAPI.getInstance().getPathInfo(440300, 17497293, 17463855, 17463857, new CldKBusSearchAPI.ICldPathInfoListener() {
							
							@Override
							public void onGetResult(int errCode, List<CldSapKRpsParm.CldPathInfo> pathList) {
								CldLog.d(TAG,"errCode="+errCode+",size="+(pathList==null?0:pathList.size()));
							}
						});			
					}
				}));
	}
	/**
	 * @Description: 绑定数据
	 * @return void
	 */
	public void bindData(){
		// Runs last, so the adapter receives the list with every button already added.
		mListView.setAdapter(new MyListAdapter(getApplicationContext(), mButtonList));					
	}

}
