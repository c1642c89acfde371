/*
 * An Activity that shows a scrolling list of test buttons. Each button calls one method on a
 * singleton API object with fixed literal arguments. The results come back through listener
 * callbacks and are mostly written to the log; one button shows a toast and one does a local
 * rounding check. onCreate calls initData, initControls and bindData in that order, so the list
 * exists before items are added and is complete before it is handed to the adapter.
 */
package com.belbetra.apitest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belbetra.apitest.R;
import com.belbetra.apitest.ui.MyListAdapter;
import com.belbetra.apitest.ui.MyListItem;
import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKBDevelopAPI;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.api.CldKPositionAPI;
import com.belbetra.ols.api.CldKRtinforAPI;
import com.belbetra.ols.sap.bean.CldSapKBDParm;
import com.belbetra.ols.sap.bean.CldSapKPParm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KBD extends Activity{

	/**
	 * Holds the buttons in the order they appear on screen. initData creates it, initControls
	 * fills it, and bindData passes it to the adapter.
	 */
	private List<MyListItem> mButtonList;
	private ListView mListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kbd);
		// This must run before initControls, because initControls calls add on mButtonList; if the
		// list were still null, each add would throw a NullPointerException.
		initData();
		initControls();
		bindData();
	}
	
	public void initData(){
		mListView = (ListView) findViewById(R.id.lst_item);
		mButtonList = new ArrayList<MyListItem>();
		
	}
	
	/**
	 * Each MyListItem pairs a label with a click handler, and items are appended in display order.
	 * No request is sent while the list is built; the handlers run only when a button is clicked.
	 */
	public void initControls(){
		MyListItem item = new MyListItem("获取视图K友1", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKPositionAPI.getInstance().getViewKFellows(410371528, 80603948, 411261421, 82064567, 152874, 0, new CldKPositionAPI.ICldViewKFellowListener() {
                    @Override
                    public void onGetViewKFellowsResult(int code,List<CldSapKPParm.CldKFellow> kFellows) {
                        // The result code is ignored, and the list size is logged with the suffix
                        // VK only when the list is non-null.
                        if(kFellows!=null){
                        	CldLog.e("ols", kFellows.size()+"VK");
                        }
                    }
                });
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取沿路K友",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKPositionAPI.getInstance().getRoadKFellows(1, "16459957", new CldKPositionAPI.ICldRoadKFellowListener() {
                    @Override
                    public void onGetRoadKFellowsResult(int code,List<CldSapKPParm.CldKFellow> kFellows) {
                        // This has the same shape as the handler above, except the size is tagged
                        // RK.
                        if(kFellows!=null){
                        	CldLog.e("ols", kFellows.size()+"RK");
                        }
                    }
                });
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取团购优惠数量",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKBDevelopAPI.getInstance().getGroupCouponCount("440300", 410816700, 81362600, new CldKBDevelopAPI.IGetGCCount() {
					
					@Override
					public void onGetResult(int[] counts) {
						// The callback logs the first two elements of counts joined by a comma,
						// for example "3,7" if the array starts with 3 and 7.
						CldLog.d("COO", counts[0]+","+counts[1]);
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取周边团购",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This uses the same city string and numeric arguments as the coupon list below;
				// its callback is empty, so clicking it only sends the request.
				CldKBDevelopAPI.getInstance().getGroupList(440300, 410816700, 81362600, 1, 10, 0, new CldKBDevelopAPI.IGetGCList() {
					
					@Override
					public void onGetResult(int errorCode,List<CldSapKBDParm.CldNearCoupon> groupCoupons) {
						
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取周边优惠",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKBDevelopAPI.getInstance().getCouponList(440300, 410816700, 81362600, 1, 10, 0, new CldKBDevelopAPI.IGetGCList() {
					
					@Override
					public void onGetResult(int errorCode,List<CldSapKBDParm.CldNearCoupon> couponses) {
						// The error code and the list size are logged on separate lines under the
						// tag ols.
						CldLog.i("ols", errorCode+"_errCode");
						CldLog.i("ols", couponses.size()+"_size");
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取优惠详情",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKBDevelopAPI.getInstance().getCouponDetails("0021011301201", new CldKBDevelopAPI.IGetGCDetails() {
					
					@Override
					public void onGetResult(int code,CldSapKBDParm.CldNearCoupon gcpon) {
						CldLog.i("ols",code+"");
						// The title is read only when the code is 0, so any other code logs just
						// the code.
						if(code==0){
							CldLog.i("ols",gcpon.getTitle());
						}
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取周边酒店",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The arguments differ from the group and coupon calls in the second, third and
				// fourth values. The callback logs errorCode and the list size, and leaves allNum
				// unused.
				CldKBDevelopAPI.getInstance().getHotelList(440300, 410816500, 81362400, 61, 10, 0, new CldKBDevelopAPI.IGetHotelList() {
					@Override
					public void onGetResult(int errorCode, int allNum,List<CldSapKBDParm.CldNearBean> hotels) {
						CldLog.i("ols",errorCode+"");
						CldLog.i("ols",hotels.size()+"");
					}
				});
			}
		});
		mButtonList.add(item);
		
		
		item = new MyListItem("获取数据源",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same three strings are passed to getRatePlan below, which adds one more
				// argument.
				CldKBDevelopAPI.getInstance().getRateSourceList("-3007802", "20150324", "20150325", new CldKBDevelopAPI.IGetRateSourceList() {
					
					@Override
					public void onGetResult(int code, List<CldSapKBDParm.CldDataSource> dataSources) {
						// The loop logs the id, name and price of each data source, one log line
						// per field.
						for ( int i =0;i<dataSources.size();i++){
							CldLog.d("ols", dataSources.get(i).getSrcId()+"");
							CldLog.d("ols", dataSources.get(i).getSrcName());
							CldLog.d("ols", dataSources.get(i).getPrice()+"");
						}
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("获取房间信息",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKBDevelopAPI.getInstance().getRatePlan("-3007802", "20150324", "20150325", "6", new CldKBDevelopAPI.IGetRatePlan() {
					
					@Override
					public void onGetResult(int errorCode, List<CldSapKBDParm.HotelRoom> roomses) {
						// Rooms are counted and iterated only when errorCode is 0; any other code
						// logs nothing.
						if(errorCode==0){
							CldLog.d("ols", roomses.size()+"");
							for ( int i =0;i< roomses.size();i++){
								CldLog.d("ols", roomses.get(i).getFromName());
								CldLog.d("ols", roomses.get(i).getBookUrl());
							}
						}
							
					}
				});
			}
		});
		mButtonList.add(item);
		item = new MyListItem("获取上报位置，记录点频率",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 0: record rate, 1: report rate
				int recodeR = CldKConfigAPI.getInstance().getSvrRate(0);
				int reportR = CldKConfigAPI.getInstance().getSvrRate(1);
				// Both rates are shown in one short toast joined by "||". For example, rates of 5
				// and 10 would show "5||10".
				Toast.makeText(getApplicationContext(), recodeR+"||"+ reportR, Toast.LENGTH_SHORT).show();
			}
		});
		mButtonList.add(item);
		item = new MyListItem("请求路况城市列表",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is read back here; the next button queries the count and the ids
				// separately through the same singleton.
				CldKRtinforAPI.getInstance().updateCityIds();
			}
		});
		mButtonList.add(item);

		item = new MyListItem("获取路况城市id",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int num = CldKRtinforAPI.getInstance().getCityIdsNum();
				CldLog.d("RTI", num+"");
				// The id array is fetched only when the count is positive; otherwise the single
				// line empty is logged.
				if (num>0){
					int[] cids = CldKRtinforAPI.getInstance().getCityIds();
					for (int i = 0; i < cids.length; i++) {
						CldLog.d("RTI", cids[i]+"");
					}
				}else{
					CldLog.d("RTI","empty");
				}
			}
		});
		mButtonList.add(item);
		item = new MyListItem("TestDouble",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				double distance = 0.000079;
				BigDecimal bDist = new BigDecimal(distance);
				// Rounding to two decimals with HALF_UP turns 0.000079 into 0.00, so doubleValue
				// gives 0.0 and the log shows "0.0".
				double res = bDist.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				CldLog.d("decl", res+"");
				
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("TestCater",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback is empty, so this button only sends the request.
				CldKBDevelopAPI.getInstance().getCaterDetails("12750101", new CldKBDevelopAPI.IGetPoiDetails() {
					
					@Override
					public void onGetResult(int errCode,CldSapKBDParm.CldNearBean cater) {
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("TestHotel",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Like TestCater, this only sends the request and ignores the result.
				CldKBDevelopAPI.getInstance().getHotelDetails("1888340", new CldKBDevelopAPI.IGetPoiDetails() {
					
					@Override
					public void onGetResult(int errCode,CldSapKBDParm.CldNearBean hotel) {
						
					}
				});
			}
		});
		mButtonList.add(item);
		item = new MyListItem("testHouse",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The house detail result is discarded, because the callback body is empty.
				CldKBDevelopAPI.getInstance().getHouseDetail("111", new CldKBDevelopAPI.IGetHouseDetails() {
					
					@Override
					public void onGetResult(int errCode,CldSapKBDParm.CldHouseDetail houseDetail) {
						
					}
				});
			}
		});
		mButtonList.add(item);
		
		item = new MyListItem("poigroup",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CldKBDevelopAPI.getInstance().getPoiGroups("2319138", new CldKBDevelopAPI.IGetGCList() {
					
					@Override
					public void onGetResult(int errCode, List<CldSapKBDParm.CldNearCoupon> couponses) {
					
						// Only the error code is logged; the coupon list itself is not inspected.
						CldLog.d("bug", errCode+"");
					}
				});
			}
		});
		mButtonList.add(item);
	}
	
	public void bindData(){
		// The adapter is created once, after initControls has added every item, using the
		// application context and the list built above.
		MyListAdapter adapter = new MyListAdapter(getApplicationContext(), mButtonList);
		mListView.setAdapter(adapter);
	}

}
