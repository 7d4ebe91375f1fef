/*
 * Lets the user pick an address on an AMap map. After a one-shot location fix, the camera centres
 * on the device and a 1000 m nearby POI search fills a paged list; each finished camera move
 * repeats that search around the new map centre. A keyword search instead moves the camera to the
 * first result with a usable point, then switches to the nearby search there. isSearchType tells
 * onPoiSearched which of the two it is answering, while currentPage and mLatLonPoint carry the
 * paging state that load-more reuses. Tapping a row returns its PoiItem to the caller and closes
 * the screen.
 */
package com.cyvilor.youpinapp.ui.mine.address;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilor.youpinapp.R;

import io.github.evnevan.base.util.FastStatusBarHelperKt;
import io.github.evnevan.fast4android.core.widget.Tip;

import java.util.ArrayList;
import java.util.List;

public class MineAMapActivity extends AppCompatActivity implements LocationSource,
        View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener,
        AMap.OnCameraChangeListener {

    //布局
    private ImageView ivBack;
    private ImageView ivSearch;
    /**
     * The pin over the map centre; translate bounces it after each finished camera move.
     */
    private ImageView ivCenter;
    private ImageView ivClear;
    private AutoCompleteTextView editQuery;
    private FrameLayout flLocation;
    /**
     * Page of the nearby search, starting at 1. Every new centre resets it to 1 and each load-more
     * adds one, so three load-mores request page 4.
     */
    private int currentPage = 1;

    private RecyclerView mRecyclerView;
    /**
     * Renders mPois as title and snippet rows and drives load-more paging.
     */
    private BaseQuickAdapter mAdapter;
    private List<Tip> lists;

    private MapView mapView;
    private AMap mAMap;

    //地图自定义
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * The last device fix, created on the first fix and updated in place afterwards.
     */
    private LatLonPoint latLonPoint;

    //定位
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;

    //搜索
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private ArrayList<String> mTips;
    /**
     * Passed to the adapter at construction and afterwards only cleared or appended to;
     * onItemClick indexes it by row position.
     */
    private ArrayList<PoiItem> mPois;
    private boolean isSearchType = false; // true 为按位置搜索附近并显示列表，false 为按关键字搜索
    /**
     * Centre of the latest nearby search, reused by load-more pages.
     */
    private LatLonPoint mLatLonPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastStatusBarHelperKt.setStatusBarLight(this);
        setContentView(R.layout.mine_activity_map);
        // bindViews runs first so that mapView is set for the MapView.onCreate call that follows.
        // initMap comes after that call because it reads the map from the view.
        bindViews();
        //创建地图
        mapView.onCreate(savedInstanceState);
        initView();
        initListener();
        initMap();
    }

    private void bindViews() {
        ivBack = (ImageView) findViewById(R.id.img_back);
        ivSearch = (ImageView) findViewById(R.id.img_search);
        ivCenter = findViewById(R.id.iv_center);
        ivClear = (ImageView) findViewById(R.id.img_close);
        editQuery = (AutoCompleteTextView) findViewById(R.id.edit_query);
        mapView = (MapView) findViewById(R.id.mapview);
        flLocation = findViewById(R.id.frame_location);
        mRecyclerView = findViewById(R.id.rl_list);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        flLocation.setOnClickListener(this);
    }

    private void initMap() {
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
        // Zoom 18 matches the zoom of every later camera move. Because zoom gestures and zoom
        // buttons are turned off below, the user cannot change it.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Makes the map call activate and deactivate, which own the location client.
        mAMap.setLocationSource(this);// 设置定位资源
        UiSettings settings = mAMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setZoomGesturesEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeWidth(0);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Each camera move ends in onCameraChangeFinish, which starts a nearby search at the new
        // centre.
        mAMap.setOnCameraChangeListener(this);
    }

    private void initView() {
        lists = new ArrayList<>();
        lists.clear();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPois = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.mine_list_item_map,
                mPois) {
            @Override
            protected void convert(BaseViewHolder helper, PoiItem item) {
                TextView tvAddress = helper.getView(R.id.txt_address);
                TextView tvTitle = helper.getView(R.id.txt_title);
                tvTitle.setText(item.getTitle());
                tvAddress.setText(item.getSnippet());
            }
        };
        mAdapter.setEnableLoadMore(true);
        // Load-more asks for the next page around mLatLonPoint; onPoiSearched appends that page to
        // the list.
        mAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            doSearchQuery(mLatLonPoint);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mTips = new ArrayList<>();
        mTips.clear();
        editQuery.setThreshold(1);
        editQuery.setOnEditorActionListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each activity lifecycle step is forwarded to mapView, as MapView requires.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Kept for onLocationChanged, which hands each successful fix to the map to draw the
        // location dot.
        mListener = listener;
        // The client is built only once per activation. deactivate destroys it and nulls the
        // field, so the next activate builds a fresh one.
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(getApplicationContext());
            mapLocationClientOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mapLocationClientOption.setNeedAddress(true);
            //只定位一次
            mapLocationClientOption.setOnceLocation(true);
            mapLocationClientOption.setWifiActiveScan(true);
            //设置为true表示会模拟GPS位置信息，otherwise false
            mapLocationClientOption.setMockEnable(false);
            //定位请求的时间间隔，单位毫秒
            mapLocationClientOption.setInterval(2000);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.setLocationListener(this);
            // With once-location on, each startLocation yields a single fix, so the frame_location
            // click calls it again to re-locate.
            mapLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
                finish();
        } else if (id == R.id.img_search) {
                search();
        } else if (id == R.id.img_close) {
                editQuery.setText("");
        } else if (id == R.id.frame_location) {
                // Asks the existing client for one more fix; nothing happens after deactivate has
                // cleared it.
                if (mapLocationClient != null) {
                    mapLocationClient.startLocation();
                }
        }
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                if (latLonPoint == null) {
                    latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation
                            .getLongitude());
                } else {
                    latLonPoint.setLatitude(aMapLocation.getLatitude());
                    latLonPoint.setLongitude(aMapLocation.getLongitude());
                }
                // Target, zoom 18, tilt 30 degrees and bearing 0; every camera move in this class
                // uses this shape.
                CameraUpdate update = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude
                                (), latLonPoint.getLongitude()), 18, 30, 0));
                mAMap.animateCamera(update);
                // A new centre restarts paging. mLatLonPoint becomes the same object as
                // latLonPoint, so later fixes, which update latLonPoint in place, also move
                // mLatLonPoint until a camera move or a keyword result replaces it. isSearchType
                // is left unchanged, so while it is still false the result goes to the keyword
                // branch of onPoiSearched.
                currentPage = 1;
                // 定位成功后再进行搜索附近
                doSearchQuery(mLatLonPoint = latLonPoint);
            } else {
                Log.i("erro info：", aMapLocation.getErrorCode() + "---" + aMapLocation
                        .getErrorInfo());
            }
        }
    }

    /**
     * 搜索
     */
    private void search() {
        hideKeyboard();
        String searchString = editQuery.getText().toString();
        // Blank input only shows a toast; no search is made and the mode is unchanged.
        if (TextUtils.isEmpty(searchString)) {
            Toast.makeText(getApplicationContext(), "请输入要搜索的地址", Toast.LENGTH_LONG).show();
            return;
        }
        // False sends the result to the branch of onPoiSearched that moves the map instead of
        // filling the list.
        isSearchType = false;
        doSearchQuery(searchString);
    }

    /**
     * 开始进行poi搜索（以经纬度位置为中心）
     */
    private void doSearchQuery(LatLonPoint latLonPoint) {
        // An empty keyword, type and city leave the search to the bound set below.
        query = new PoiSearch.Query("", "", "");
        //设置一页检索10条结果
        query.setPageSize(10);
        //设置查询页码
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(MineAMapActivity.this, query);
        //设置查询的中心点以及查询范围
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000));
        poiSearch.setOnPoiSearchListener(this);
        //异步查询
        poiSearch.searchPOIAsyn();
    }

    /**
     * 开始进行poi搜索（根据关键字）
     */
    private void doSearchQuery(String str) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(str, "", "");
        //设置一页检索10条结果
        query.setPageSize(10);
        //设置查询页码
        query.setPageNum(1);
        // Unlike the nearby search, there is no bound and the page is always 1; the result reaches
        // onPoiSearched with isSearchType false.
        poiSearch = new PoiSearch(MineAMapActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        //异步查询
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI搜索的结果回调，附近搜索的结果显示在列表中，关键字搜索的结果用于移动地图
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A null result changes nothing.
        if (poiResult == null) {
            return;
        }

        //获取到搜索结果
        ArrayList<PoiItem> poiResults = poiResult.getPois();
        // True when the result holds at least one POI.
        boolean isVisibility = false;

        if (poiResults != null && poiResults.size() > 0) {
            isVisibility = true;
        }

        if (isSearchType) {

            // Marks the pending load-more request as done before the list is updated.
            mAdapter.loadMoreComplete();
            // Page 1 replaces the list and reopens paging, hiding the list when nothing is nearby.
            // Later pages keep the list shown, and an empty page ends paging with a toast. For
            // example, if page 1 brings 10 items and page 2 is empty, the list stays at 10 rows
            // and load-more turns off.
            if (currentPage == 1) {
                mPois.clear();
                mAdapter.setEnableLoadMore(true);
                mRecyclerView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                if (!isVisibility){
                    Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                    mAdapter.setEnableLoadMore(false);
                }
            }

            if (isVisibility) {
                mPois.addAll(poiResults);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            if (!isVisibility) {
                return;
            }

            PoiItem poiItem;
            // Takes the first result whose point is non-null with a nonzero latitude and
            // longitude; other results are skipped.
            for (int i = 0; i < poiResults.size(); i++) {

                poiItem = poiResults.get(i);

                LatLonPoint latLonPoint = poiItem.getLatLonPoint();

                if (latLonPoint != null && latLonPoint.getLatitude() != 0d && latLonPoint
                        .getLongitude() != 0d) {
                    mLatLonPoint = latLonPoint;
                    break;
                }
            }

            // If no result qualifies, mLatLonPoint keeps its earlier value, so the camera goes
            // back to the previous centre. Only when there was no earlier centre does the method
            // stop here.
            if (mLatLonPoint == null) {
                return;
            }
            CameraUpdate update = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(mLatLonPoint.getLatitude(),
                            mLatLonPoint.getLongitude()), 18, 30, 0));
            mAMap.animateCamera(update);
            // Switches to nearby mode and lists POIs around the found point from page 1.
            currentPage = 1;
            isSearchType = true;
            doSearchQuery(mLatLonPoint);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        Toast.makeText(this, poiItem.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 软键盘的搜索键触发搜索
     */
    @Override
    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        // Only the IME search action starts a search; returning false leaves the event unconsumed
        // in every case.
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoiItem poiItem = mPois.get(position);
        CameraUpdate update = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(poiItem.getLatLonPoint()
                        .getLatitude(), poiItem.getLatLonPoint().getLongitude()), 18, 30, 0));
        mAMap.animateCamera(update);

        // Returns the tapped PoiItem to the caller under "data" with result code 1, on the
        // activity's own intent, then closes the screen.
        setResult(1, getIntent().putExtra("data", poiItem));
        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Bounces the pin, then lists POIs around the new map centre from page 1 in nearby mode.
        translate();
        LatLng latLng = cameraPosition.target;
        currentPage = 1;
        mLatLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        isSearchType = true;
        doSearchQuery(mLatLonPoint);
    }

    /**
     * 位置改变动画
     */
    public void translate() {
        // Lifts the pin 20 px over 500 ms. A repeat count of 1 with the default restart mode plays
        // the lift twice, and without fillAfter the view ends back where it started.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -20);
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatCount(1);
        ivCenter.setAnimation(translateAnimation);
        ivCenter.startAnimation(translateAnimation);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the query field; it runs before every search.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editQuery.getWindowToken(), 0);
        }
    }

}
