package com.belbetra.apitest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belbetra.apitest.R;
import com.belbetra.apitest.olstest.CldOlsPBTest;
import com.belbetra.apitest.ui.DalInput;
import com.belbetra.apitest.ui.InputDialog;
import com.belbetra.apitest.ui.InputView;
import com.belbetra.apitest.ui.MyListAdapter;
import com.belbetra.apitest.ui.MyListItem;
import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.bll.CldBllKPoiSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Suggest;
import com.belbetra.ols.tools.CldOlsInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The screen's own work is building the list and its click listeners; all searching, networking
 * and result parsing happen in the CldKPoiSearchAPI singleton and the beans it returns.
 */
public class KSearch extends Activity {
    /**
     * Looked up in initData after setContentView; bindData needs it non-null when it sets the
     * adapter.
     */
    private ListView mListView = null;
    /**
     * Created in initData and filled in initControls, so initData must run first or the add calls
     * would hit a null list.
     */
    private List<MyListItem> mButtonList = null;
    /**
     * Shared request center for the dialog keyword search, the recommend request and the bus
     * query. It is used as given, with no conversion.
     */
    private CldSapKRpsParm.CldShapeCoords center = new CldSapKRpsParm.CldShapeCoords(409030848L, 78765840L);
    /**
     * Start point of the generated lstP track and the single point sent by the district lookup
     * with isShowAddress set.
     */
    private CldSapKRpsParm.CldShapeCoords baseP = new CldSapKRpsParm.CldShapeCoords(412594207L, 83947021L);
    /**
     * Filled once in initControls with 15 points and passed as lstOfPoint to both the line search
     * and the recommend request, which receive the same list instance.
     */
    private List<CldSapKRpsParm.CldShapeCoords> lstP = new ArrayList<CldSapKRpsParm.CldShapeCoords>();

    /**
     * Runs initData, initControls and bindData in that order because each needs what the one
     * before it built: the view and list, then the items, then the adapter. Search init comes
     * after the UI, but before any click listener can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initControls();
        bindData();
        // The option lists the filter-menu selection types to enable at init; here it holds only
        // range. The filter-menu reads in later callbacks depend on what the API returns under
        // this setting.
        CldBllKPoiSearch.CldSearchInitOption opt = new CldBllKPoiSearch.CldSearchInitOption();
        opt.lstOfFilterMenuType = new ArrayList<CldKPoiSearchAPI.EFilterMenuSelectType>();
        opt.lstOfFilterMenuType.add(CldKPoiSearchAPI.EFilterMenuSelectType.range);
        CldKPoiSearchAPI.getInstance().init(opt);
    }

    /**
     * setContentView must come before findViewById, or the ListView lookup would return null.
     */
    public void initData() {
        setContentView(R.layout.activity_search);
        mListView = (ListView) findViewById(R.id.id_listview);
        mButtonList = new ArrayList<MyListItem>();
    }

    /**
     * Builds the 15 track points, then appends every button item to mButtonList in display order;
     * the position of each add is the button's position in the list.
     */
    public void initControls() {
        // For i from 0 to 14, x grows by 15 and y by 14 per step. With baseP (412594207,
        // 83947021), point 0 equals baseP and point 14 is (412594417, 83947217), since 15 × 14 =
        // 210 and 14 × 14 = 196.
        for (int i = 0; i < 15; i++) {
            lstP.add(new CldSapKRpsParm.CldShapeCoords(baseP.getX() + 15 * i,
                    baseP.getY() + 14 * i));
        }

        // Detail lookup: the dialog's first field becomes the keyword, and the request asks for
        // the verbose detail level.
        mButtonList.add(new MyListItem("搜索POI详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {
                    @Override
                    public void toDo() {
                        CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                        parm.keyword = DalInput.getInstance().getStrEd1();
                        parm.detailLevel = Search.DetailLevel.DETAIL_VERBOSE;
                        CldKPoiSearchAPI.getInstance().getPoiDetail(parm,
                                new CldKPoiSearchAPI.ICldSearchResultListener() {
                                    @Override
                                    public void onResult(int errcode, Search.SearchResult result) {
                                        // Logs the error code at error level whatever its value;
                                        // the result object is never read.
                                        CldLog.e("ols", "" + errcode);
                                    }
                                });
                        // 500ms 后取消该请求
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                // The timer fires once, 500 ms after the detail request was sent,
                                // on the Timer's own thread, and then ends that thread. It cancels
                                // whatever the library keys as 20008, whether or not the detail
                                // result has already come back.
                                CldOlsInterface.getInstance().cancel(20008);
                                timer.cancel();
                            }
                        }, 500);
                    }

                    @Override
                    public void stopDo() {

                    }
                }).show();

            }
        }));
        // Looks up a location from a fixed code string at the regular detail level, with no dialog
        // and no center.
        mButtonList.add(new MyListItem("获取K码对应的位置信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                parm.keyword = "8zz 888 22g";
                parm.detailLevel = Search.DetailLevel.DETAIL_REGULAR;
                CldKPoiSearchAPI.getInstance().searchByKcode(parm,
                        new CldKPoiSearchAPI.ICldSearchResultListener() {
                            @Override
                            public void onResult(int errcode, Search.SearchResult result) {
                                // Both a zero errcode and a non-null result are required before
                                // the result is logged; any other reply is dropped silently.
                                if (errcode == 0 && null != result) {
                                    CldLog.d("search", result.toString());
                                }
                            }
                        });
            }
        }));
        // Keyword search built from two dialog fields: the first is the keyword, the second the
        // city.
        mButtonList.add(new MyListItem("关键字搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {
                    @Override
                    public void toDo() {
                        // parm is a local assigned once, so the nested callbacks below may capture
                        // it and reuse it for the follow-up search.
                        CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                        parm.keyword = DalInput.getInstance().getStrEd1();
                        parm.city = DalInput.getInstance().getStrEd2();
                        // Only an exact "0" in the second field switches the CldKConfigAPI
                        // data-source flag off; city is still set to "0" on the line above.
                        // Nothing in this screen sets the flag back on, so later requests are made
                        // after it has been turned off.
                        if ("0".equals(DalInput.getInstance().getStrEd2()))
                            CldKConfigAPI.getInstance().setUseBaiduData(false);
                        // Page 0 with 10 items, default sort, regular detail, and neither
                        // horizontal nor routing-end mode set.
                        parm.center = center;
                        parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                        parm.start = 0;
                        parm.count = 10;
                        parm.isHorizontal = false;
                        parm.isRoutingEnd = false;
                        parm.detailLevel = Search.DetailLevel.DETAIL_REGULAR;
                        CldKPoiSearchAPI.getInstance().searchByKeyword(parm,
                                new CldKPoiSearchAPI.ICldSearchResultListener() {
                                    @Override
                                    public void onResult(int errcode, Search.SearchResult result) {
                                        // All inspection happens only for errcode 0; any other
                                        // code leaves the reply unread.
                                        if (errcode == 0) {
                                            if (null != result) {
                                                CldLog.d("search", result.toString());
                                            }
                                            // Logs "null!" when the reply carries no reverse-geo
                                            // part and "not null" when it does, both at error
                                            // level.
                                            if (!result.hasRgeo()) {
                                                CldLog.e("ols", "null!");
                                            } else {
                                                CldLog.e("ols", "not null");
                                            }

                                            // A positive count with a null or empty POI list is
                                            // logged as "result size =0"; the loop then walks
                                            // getPoisList, logging null entries and otherwise the
                                            // deep-info flag, type code, type name, id and name of
                                            // each POI.
                                            if (result.getCount() > 0) {
                                                if (result.getPoisList() == null
                                                        || result.getPoisList().size() <= 0) {
                                                    CldLog.e("cldpoi", "result size =0");
                                                }
                                                for (int i = 0; i < result.getPoisList().size(); i++) {
                                                    if (result.getPoisList().get(i) == null) {
                                                        CldLog.e("cldpoi", "poi is null!");
                                                    } else {
                                                        CldLog.e("----------------------------------");
                                                        CldLog.e("in" + result.getPoisList().get(i).hasDeepInfo());
                                                        CldLog.d("cldpoi", "poiTypeCode:"
                                                                + result.getPoisList().get(i).getTypeCode()
                                                                + "poiTypeName:"
                                                                + result.getPoisList().get(i).getTypeName());
                                                        CldLog.d("cldpoi", "poiId:"
                                                                + result.getPoisList().get(i).getId()
                                                                + "poiName:"
                                                                + result.getPoisList().get(i).getName());
                                                    }
                                                }
                                            }

                                            // Runs only when the reply carries a filter menu.
                                            // Because parm is reused, the follow-up keeps the
                                            // keyword, city, center and paging of the first
                                            // request and adds only lstOfKV. The follow-up reply
                                            // is ignored.
                                            if (result.hasFilterMenu()) {
                                                // 选中第一个一级菜单下的第一个二级菜单
                                                parm.lstOfKV = result.getFilterMenu()
                                                        .getSubMenusList().get(0).getSubMenusList()
                                                        .get(0).getParamsList();
                                                // 带着上面的参数，再进行一次搜索
                                                CldKPoiSearchAPI.getInstance().searchByKeyword(parm,
                                                        new CldKPoiSearchAPI.ICldSearchResultListener() {
                                                            @Override
                                                            public void onResult(int errcode,
                                                                                 Search.SearchResult result) {

                                                            }
                                                        });
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void stopDo() {
                    }
                }).show();

            }
        }));
        //deepinfo 周边搜索
        mButtonList.add(new MyListItem("搜索周边", new View.OnClickListener() {
            // Nearby search around a fixed center that differs from the center field, asking for
            // up to 30 results, with the keyword taken from the dialog.
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {
                    @Override
                    public void toDo() {
                        CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                        parm.keyword = DalInput.getInstance().getStrEd1();
                        parm.center = new CldSapKRpsParm.CldShapeCoords(410381159L, 81469625L);
                        parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                        parm.start = 0;
                        parm.count = 30;
                        // Range 0 with a center. The sort set above is replaced below, so
                        // the request sorts by distance.
                        parm.range = 0;
                        parm.detailLevel = Search.DetailLevel.DETAIL_REGULAR;
                        parm.sortType = Common.SortType.SORT_BY_DISTANCE;
                        CldKPoiSearchAPI.getInstance().searchNear(parm,
                                new CldKPoiSearchAPI.ICldSearchResultListener() {
                                    @Override
                                    public void onResult(int errcode, Search.SearchResult result) {
                                        if (errcode == 0 && null != result) {
                                            // Walks the returned POIs only after success and logs,
                                            // per entry, either "poi is null!" or whether it
                                            // carries deep info.
                                            for (int i = 0; i < result.getPoisList().size(); i++) {
                                                if (result.getPoisList().get(i) == null) {
                                                    CldLog.e("cldpoi", "poi is null!");
                                                } else {
                                                    CldLog.e("pb",
                                                            result.getPoisList().get(i)
                                                                    .hasDeepInfo() + "");
                                                }
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void stopDo() {
                    }
                }).show();
            }
        }));
        // Line search along the 15 lstP points within range 80, in the city given by the fixed
        // string "440300", with the keyword from the dialog.
        mButtonList.add(new MyListItem("沿途搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {
                    @Override
                    public void toDo() {
                        CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                        parm.keyword = DalInput.getInstance().getStrEd1();
                        parm.city = "440300";
                        parm.center = new CldSapKRpsParm.CldShapeCoords(410381159L, 81469625L);
                        parm.lstOfPoint = lstP;
                        parm.range = 80;
                        parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                        parm.start = 0;
                        parm.count = 10;
                        parm.detailLevel = Search.DetailLevel.DETAIL_REGULAR;
                        // This second sortType assignment overrides the default set earlier, so
                        // the line search is sent sorted by distance.
                        parm.sortType = Common.SortType.SORT_BY_DISTANCE;
                        CldKPoiSearchAPI.getInstance().searchLine(parm,
                                new CldKPoiSearchAPI.ICldSearchResultListener() {
                                    @Override
                                    public void onResult(int errcode, Search.SearchResult result) {
                                        // The reply is logged only when errcode is 0 and the
                                        // result is non-null.
                                        if (errcode == 0) {
                                            if (null != result) {
                                                CldLog.d("search", result.toString());
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void stopDo() {
                    }
                }).show();

            }
        }));
        // Fires without a dialog, so the keyword is whatever DalInput holds when the button is
        // tapped. No detail level or sort type is set, unlike the neighboring searches.
        mButtonList.add(new MyListItem("获取推荐POI", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                parm.keyword = DalInput.getInstance().getStrEd1();
                parm.city = "440300";
                parm.center = center;
                parm.lstOfPoint = lstP;
                parm.start = 0;
                parm.count = 10;
                CldKPoiSearchAPI.getInstance().getRecommendPoi(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {

                    @Override
                    public void onResult(int errcode, Search.SearchResult result) {
                        if (errcode == 0) {
                            if (null != result) {
                                CldLog.d("search", result.toString());
                            }

                        }
                    }
                });
            }
        }));
        // Bus suggestion uses CldSuggestParam, whose city is the number 10000 and not a string,
        // with the keyword from the dialog; the reply is ignored.
        mButtonList.add(new MyListItem("公交联想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {

                    @Override
                    public void toDo() {
                        CldKPoiSearchAPI.CldSuggestParam param = new CldKPoiSearchAPI.CldSuggestParam();
                        param.keyword = DalInput.getInstance().getStrEd1();
                        param.city = 10000;
                        CldKPoiSearchAPI.getInstance().getInputSuggestBus(param,
                                new CldKPoiSearchAPI.ICldInputSuggestListener() {

                                    @Override
                                    public void onResult(int errcode, Suggest.SuggestResult result,
                                                         String Tag) {
                                    }
                                });
                    }

                    @Override
                    public void stopDo() {
                    }

                }).show();

            }
        }));
        // Bus query over a small box: x spans 418909106 to 418909406 and y spans 146627576 to
        // 146627676, a width of 300 and a height of 100, with ldPoint holding the smaller x and y.
        mButtonList.add(new MyListItem("公交查询", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {
                    @Override
                    public void toDo() {
                        CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                        parm.keyword = DalInput.getInstance().getStrEd1();
                        parm.city = "440300";
                        parm.center = center;

                        parm.ldPoint = new CldSapKRpsParm.CldShapeCoords(418909106L, 146627576L);
                        parm.ruPoint = new CldSapKRpsParm.CldShapeCoords(418909406L, 146627676L);
                        parm.start = 0;
                        parm.count = 10;
                        parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                        CldKPoiSearchAPI.getInstance().searchBusInfor(parm,
                                new CldKPoiSearchAPI.ICldSearchResultListener() {
                                    @Override
                                    public void onResult(int errcode, Search.SearchResult result) {
                                    }
                                });
                    }

                    @Override
                    public void stopDo() {
                    }
                }).show();

            }
        }));
        // Bus line detail sends only the dialog keyword; no city, center or paging is set.
        mButtonList.add(new MyListItem("公交详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(KSearch.this, new InputView.AfterListener() {

                    @Override
                    public void toDo() {
                        CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                        parm.keyword = DalInput.getInstance().getStrEd1();
                        CldKPoiSearchAPI.getInstance().getBusLineDetail(parm,
                                new CldKPoiSearchAPI.ICldSearchResultListener() {

                                    @Override
                                    public void onResult(int errcode, Search.SearchResult result) {
                                        errcode = 1;
                                    }
                                });
                    }

                    @Override
                    public void stopDo() {
                    }

                }).show();
            }
        }));
        // Suggest request with a fixed one-character keyword and the same box as the bus query;
        // the Tag argument passed back to the listener is not read.
        mButtonList.add(new MyListItem("搜索提示(suggest)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSuggestParam param = new CldKPoiSearchAPI.CldSuggestParam();
                param.keyword = "美";
                param.ldPoint = new CldSapKRpsParm.CldShapeCoords(418909106L, 146627576L);
                param.ruPoint = new CldSapKRpsParm.CldShapeCoords(418909406L, 146627676L);
                CldKPoiSearchAPI.getInstance().getInputSuggest(param, new CldKPoiSearchAPI.ICldInputSuggestListener() {
                    @Override
                    public void onResult(int errcode, Suggest.SuggestResult result, String Tag) {
                        if (errcode == 0) {
                            if (null != result) {
                                CldLog.d("search", result.toString());
                            }
                        }
                    }
                });

            }
        }));
        // Sends a hot-query update around a fixed point asking for 4 entries, with isCategory
        // false. No listener is passed, so nothing is logged from this tap.
        mButtonList.add(new MyListItem("获取附近热词(hot_query)", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldHotQueryParam param = new CldKPoiSearchAPI.CldHotQueryParam();

                param.point = new CldSapKRpsParm.CldShapeCoords(410816991L, 81362998L);
                param.count = 4;
                param.isCategory = false;
                CldKPoiSearchAPI.getInstance().updateHotQuery(param);
            }
        }));
        // Reads up to 4 entries from getNearHotQueries, the same count as the hot-query request
        // above, and logs each string under tag "ols".
        mButtonList.add(new MyListItem("获取本地热词", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> lst = CldKPoiSearchAPI.getInstance().getNearHotQueries(4);
                int count = lst.size();
                for (int i = 0; i < count; i++) {
                    CldLog.d("ols", lst.get(i));
                }
            }
        }));
        // Single-point reverse geocoding: one fixed point is wrapped in a one-element list because
        // CldRGeoParam takes its points as lstOfPoint.
        mButtonList.add(new MyListItem("获取地图一点的POI(rgeo)", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldRGeoParam param = new CldKPoiSearchAPI.CldRGeoParam();
                List<CldSapKRpsParm.CldShapeCoords> lstOfP = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
                lstOfP.add(new CldSapKRpsParm.CldShapeCoords(410825599L, 81373798L));
                param.lstOfPoint = lstOfP;
                CldKPoiSearchAPI.getInstance().getSinglePointAddress(param,
                        new CldKPoiSearchAPI.ICldPointAddressListener() {
                            @Override
                            public void onResult(int errcode, Geo.RGeoResult result) {
                                if (errcode == 0) {
                                    if (null != result) {
                                        CldLog.d("search", result.toString());
                                    }
                                }
                            }
                        });

            }
        }));
        // District lookup for baseP with isShowAddress true; the reply is logged only on errcode 0
        // with a non-null result.
        mButtonList.add(new MyListItem("获取当前点所在城市(rgeo)", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldRGeoParam param = new CldKPoiSearchAPI.CldRGeoParam();
                List<CldSapKRpsParm.CldShapeCoords> lstOfP = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
                lstOfP.add(baseP);
                param.lstOfPoint = lstOfP;
                param.isShowAddress = true;
                CldKPoiSearchAPI.getInstance().getPointDistrict(param,
                        new CldKPoiSearchAPI.ICldPointAddressListener() {
                            @Override
                            public void onResult(int errcode, Geo.RGeoResult result) {
                                if (errcode == 0) {
                                    if (null != result) {
                                        CldLog.d("search", result.toString());
                                    }
                                }
                            }
                        });

            }
        }));
        // Geocodes a fixed address string with no city or center; only the size of the result list
        // is read.
        mButtonList.add(new MyListItem("地理编码", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldGeoParam param = new CldKPoiSearchAPI.CldGeoParam();
                param.address = "示例市示例区示例路示例大厦";
                CldKPoiSearchAPI.getInstance().geocode(param, new CldKPoiSearchAPI.ICldGeoCodeListener() {

                    @Override
                    public void onGetCodeResult(int errcode, Geo.GeoResult result) {
                        // Reads the geocode list only after a success; size is computed only so
                        // it can be inspected.
                        if (errcode == 0 && null != result) {
                            List<Geo.GeoItem> lstOfGeo = result.getResultsList();
                            int size = lstOfGeo.size();
                        }
                    }
                });
            }
        }));

        // Delegates entirely to CldOlsPBTest.pbTestRead; nothing from this screen is passed to it.
        mButtonList.add(new MyListItem("PB文件测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CldOlsPBTest.pbTestRead();
            }

        }));
        // Nearby hotel search used only to collect filter-menu parameters for the next button;
        // nearSel stays null when the search fails or the reply has no filter menu.
        mButtonList.add(new MyListItem("周边酒店获取分类", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
                param.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                param.keyword = "酒店";
                param.start = 0;
                param.count = 10;
                CldKPoiSearchAPI.getInstance().searchNear(param, new CldKPoiSearchAPI.ICldSearchResultListener() {
                    @Override
                    public void onResult(int errcode, Search.SearchResult result) {
                        if (errcode == 0) {
                            if (null != result) {
                                if (result.hasFilterMenu()) {
                                    // The index path 1, 1, 1 picks the second entry at each of
                                    // three menu levels; its name is logged under tag "ols_fm" and
                                    // its parameter pairs are stored in nearSel.
                                    String sttName = result.getFilterMenu().getSubMenusList()
                                            .get(1).getSubMenusList().get(1).getSubMenusList()
                                            .get(1).getName();
                                    CldLog.e("ols_fm", sttName);
                                    nearSel = result.getFilterMenu().getSubMenusList()
                                            .get(1).getSubMenusList().get(1).getSubMenusList()
                                            .get(1).getParamsList();
                                }
                            }
                        }
                    }
                });
            }
        }));
        // Repeats the hotel search with the same center, keyword and paging, adding the parameter
        // pairs from nearSel, so it depends on the previous button having succeeded first.
        mButtonList.add(new MyListItem("周边选中分类价钱项进行搜索", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (nearSel != null) {
                    CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
                    param.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                    param.keyword = "酒店";
                    param.start = 0;
                    param.count = 10;
                    param.lstOfKV = nearSel;
                    CldKPoiSearchAPI.getInstance().searchNear(param, new CldKPoiSearchAPI.ICldSearchResultListener() {
                        @Override
                        public void onResult(int errcode, Search.SearchResult result) {

                        }
                    });
                } else {
                    CldLog.e("ols_fm", "sel is null!");
                }
            }
        }));
        // Keyword search for a fixed term inside a box spanning x 410789149 to 410844765 and y
        // 81322444 to 81403351. The center (410829789, 81362487) lies inside it, since 410789149 <
        // 410829789 < 410844765 and 81322444 < 81362487 < 81403351.
        mButtonList.add(new MyListItem("关键字美食获取分类火锅项", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                parm.keyword = "美食";
                parm.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                parm.start = 0;
                parm.count = 10;
                parm.ldPoint = new CldSapKRpsParm.CldShapeCoords(410789149L, 81322444L);
                parm.ruPoint = new CldSapKRpsParm.CldShapeCoords(410844765L, 81403351L);
                parm.isHorizontal = false;
                parm.isRoutingEnd = false;
                CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                    @Override
                    public void onResult(int errcode, Search.SearchResult result) {
                        if (errcode == 0) {
                            if (null != result) {
                                if (result.hasFilterMenu()) {
                                    // Logs the names of the second and third entries under path 1,
                                    // 1, then stores the second entry's parameter pairs in keySel
                                    // for three later buttons.
                                    String sttA2Name = result.getFilterMenu().getSubMenusList()
                                            .get(1).getSubMenusList().get(1).getSubMenusList()
                                            .get(1).getName();
                                    CldLog.e("ols_fm", sttA2Name);
                                    sttA2Name = result.getFilterMenu().getSubMenusList().get(1)
                                            .getSubMenusList().get(1).getSubMenusList().get(2)
                                            .getName();
                                    CldLog.e("ols_fm", sttA2Name);
                                    keySel = result.getFilterMenu().getSubMenusList().get(1)
                                            .getSubMenusList().get(1).getSubMenusList().get(1)
                                            .getParamsList();
                                    // keySelC holds the parameter pairs of the third entry
                                    // (index 2) under the same second-level path.
                                    keySelC = result.getFilterMenu().getSubMenusList()
                                            .get(1).getSubMenusList().get(1).getSubMenusList()
                                            .get(2).getParamsList();
                                }
                            }
                        }
                    }
                });
            }
        }));
        // Same keyword, center, box and paging as the previous button, with keySel added as
        // lstOfKV, so the two requests differ only in the chosen filter.
        mButtonList.add(new MyListItem("关键字选中分类火锅项进行搜索", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keySel != null) {
                    CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                    parm.keyword = "美食";
                    parm.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                    parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                    parm.start = 0;
                    parm.count = 10;
                    parm.ldPoint = new CldSapKRpsParm.CldShapeCoords(410789149L, 81322444L);
                    parm.ruPoint = new CldSapKRpsParm.CldShapeCoords(410844765L, 81403351L);
                    parm.isHorizontal = false;
                    parm.isRoutingEnd = false;
                    parm.lstOfKV = keySel;
                    CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                        @Override
                        public void onResult(int errcode, Search.SearchResult result) {
                            if (errcode == 0) {
                                if (null != result && result.getPoisCount() > 0) {
                                    // Reads the first POI only when the result holds one.
                                    String sttA3Name = result.getPois(0).getDeepInfo().getDeepType();
                                }
                            }
                        }
                    });
                } else {
                    CldLog.e("ols_fm", "sel is null!");
                }

            }
        }));
        // Gated on keySel being set, yet it sends no lstOfKV and no box; instead it names a city
        // and sets noJump to true.
        mButtonList.add(new MyListItem("关键字切北京市进行搜索", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keySel != null) {
                    CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                    parm.keyword = "美食";
                    parm.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                    parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                    parm.start = 0;
                    parm.count = 10;
                    parm.noJump = true;
                    parm.city = "北京市";
                    parm.isHorizontal = false;
                    parm.isRoutingEnd = false;
                    CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                        @Override
                        public void onResult(int errcode, Search.SearchResult result) {
                        }
                    });
                } else {
                    CldLog.e("ols_fm", "sel is null!");
                }
            }
        }));
        // Same request as the keySel search but with start 10 and count 20, where the other
        // keyword requests use start 0 and count 10.
        mButtonList.add(new MyListItem("关键字中间城市翻页", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keySel != null) {
                    CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                    parm.keyword = "美食";
                    parm.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                    parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                    parm.start = 10;
                    parm.count = 20;
                    parm.ldPoint = new CldSapKRpsParm.CldShapeCoords(410789149L, 81322444L);
                    parm.ruPoint = new CldSapKRpsParm.CldShapeCoords(410844765L, 81403351L);
                    parm.isHorizontal = false;
                    parm.isRoutingEnd = false;
                    parm.lstOfKV = keySel;
                    CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                        @Override
                        public void onResult(int errcode, Search.SearchResult result) {
                        }
                    });
                } else {
                    CldLog.e("ols_fm", "sel is null!");
                }
            }
        }));
        // Uses keySelC, the third entry's parameter pairs, in place of keySel; every other field
        // matches the keySel search.
        mButtonList.add(new MyListItem("关键字中间城市川菜", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keySelC != null) {
                    CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                    parm.keyword = "美食";
                    parm.center = new CldSapKRpsParm.CldShapeCoords(410829789L, 81362487L);
                    parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                    parm.start = 0;
                    parm.count = 10;
                    parm.ldPoint = new CldSapKRpsParm.CldShapeCoords(410789149L, 81322444L);
                    parm.ruPoint = new CldSapKRpsParm.CldShapeCoords(410844765L, 81403351L);
                    parm.isHorizontal = false;
                    parm.isRoutingEnd = false;
                    parm.lstOfKV = keySelC;
                    CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                        @Override
                        public void onResult(int errcode, Search.SearchResult result) {
                        }
                    });
                } else {
                    CldLog.e("ols_fm", "sel is null!");
                }
            }
        }));
        // No center or box is set, so city is the only place constraint on this keyword search;
        // the POI count is read only after success.
        mButtonList.add(new MyListItem("搜“涯城”出“崖城”", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                parm.keyword = "涯城";
                parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                parm.start = 0;
                parm.count = 10;
                parm.isHorizontal = false;
                parm.isRoutingEnd = false;
                parm.city = "三亚市";
                CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                    @Override
                    public void onResult(int errcode, Search.SearchResult result) {
                        if (errcode == 0 && null != result) {
                            int count = result.getPoisCount();
                        }
                    }
                });
            }
        }));
        // A keyword naming one city is searched with the city field set to another; as above, only
        // the POI count is read on success.
        mButtonList.add(new MyListItem("在深圳搜北京火锅", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                parm.keyword = "北京火锅";
                parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                parm.start = 0;
                parm.count = 10;
                parm.isHorizontal = false;
                parm.isRoutingEnd = false;
                parm.city = "深圳市";
                CldKPoiSearchAPI.getInstance().searchByKeyword(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                    @Override
                    public void onResult(int errcode, Search.SearchResult result) {
                        if (errcode == 0 && null != result) {
                            int count = result.getPoisCount();
                        }
                    }
                });
            }
        }));
        // Area search with a four-corner polygon and a fixed keyword; no city or center is set.
        mButtonList.add(new MyListItem("多边形搜索", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldSearchParam parm = new CldKPoiSearchAPI.CldSearchParam();
                parm.keyword = "美食";
                parm.sortType = Common.SortType.SORT_BY_DEFAULT;
                parm.start = 0;
                parm.count = 10;
                List<CldSapKRpsParm.CldShapeCoords> lstOfP = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
                // The four corners span x 410760473..410871554 and y 81275252..81450542. They are
                // sent in this listed order, round the rectangle, as lstOfPoint.
                lstOfP.add(new CldSapKRpsParm.CldShapeCoords(410760473L, 81275252L));
                lstOfP.add(new CldSapKRpsParm.CldShapeCoords(410760473L, 81450542L));
                lstOfP.add(new CldSapKRpsParm.CldShapeCoords(410871554L, 81450542L));
                lstOfP.add(new CldSapKRpsParm.CldShapeCoords(410871554L, 81275252L));
                parm.lstOfPoint = lstOfP;
                // searchArea takes the corner list from lstOfPoint; the reply's POI count is read
                // only when errcode is 0 and the result is non-null.
                CldKPoiSearchAPI.getInstance().searchArea(parm, new CldKPoiSearchAPI.ICldSearchResultListener() {
                    @Override
                    public void onResult(int errcode, Search.SearchResult result) {
                        if (errcode == 0 && null != result) {
                            int count = result.getPoisCount();
                        }
                    }
                });
            }
        }));
        // District lookup for one fixed point without isShowAddress, unlike the earlier district
        // button; the reply is ignored.
        mButtonList.add(new MyListItem("获取当前城市", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldKPoiSearchAPI.CldRGeoParam param = new CldKPoiSearchAPI.CldRGeoParam();
                List<CldSapKRpsParm.CldShapeCoords> lst = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
                lst.add(new CldSapKRpsParm.CldShapeCoords(410816998L, 81363492L));
                param.lstOfPoint = lst;
                CldKPoiSearchAPI.getInstance().getPointDistrict(param,
                        new CldKPoiSearchAPI.ICldPointAddressListener() {
                            @Override
                            public void onResult(int errcode, Geo.RGeoResult result) {
                            }
                        });
            }
        }));
    }

    /**
     * These three fields start null and are written only inside search callbacks; the buttons that
     * read them check for null and log "sel is null!" instead of searching.
     */
    List<Common.KVPair> nearSel = null;
    List<Common.KVPair> keySel = null;
    List<Common.KVPair> keySelC = null;

    /**
     * Hands the filled mButtonList to MyListAdapter with the application context; it must run
     * after initControls so that the list already holds every item.
     */
    public void bindData() {
        mListView.setAdapter(new MyListAdapter(getApplicationContext(), mButtonList));
    }
}
