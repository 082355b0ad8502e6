/*
 * Lets the user pick an address for a calendar entry and returns it to the caller as an AddressVo
 * under the extra key addressVo. On creation it shows the address passed in, then requests the
 * current location, reverse-geocodes it through AMap's GeocodeSearch, and offers the first nearby
 * POI as another choice. Picking no address, the POI or the current selection ends the screen with
 * RESULT_OK. The search row opens SearchAddressActivity with request code 30000, and that screen's
 * result is returned straight to the caller. selectedAddress and poiAddress are the shared state,
 * and refreshAddressViews must run after either changes so the rows match them.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;

import io.reactivex.observers.DisposableObserver;

public class SelectAddressActivity extends SwipeBackActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon backFi;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.base.R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.no_address_check_fi)
    FontIcon noAddressCheckFi;
    @BindView(R.id.no_address_layout)
    RelativeLayout noAddressLayout;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.tv_search_hint)
    TextView hintTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.select_address_1_tv)
    TextView selectAddress1Tv;
    @BindView(R.id.select_desc_1_tv)
    TextView selectDesc1Tv;
    @BindView(R.id.select_address_1_check_fi)
    FontIcon selectAddress1CheckFi;
    @BindView(R.id.select_address_1_layout)
    LinearLayout selectAddress1Layout;
    @BindView(R.id.select_address_2_tv)
    TextView selectAddress2Tv;
    @BindView(R.id.select_address_2_check_fi)
    FontIcon selectAddress2CheckFi;
    @BindView(R.id.select_address_2_layout)
    LinearLayout selectAddress2Layout;

    /**
     * Created in onCreate with this activity as its listener, so reverse-geocode answers come back
     * through onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * The address that will be returned; it starts as the caller's value, and null stands for no
     * address.
     */
    private AddressVo selectedAddress;
    /**
     * Nearest POI to the current location; it stays null until a reverse geocode succeeds.
     */
    private AddressVo poiAddress;
    /**
     * City code from the location fix, passed to the search screen; it is still null if the search
     * row is tapped before the location arrives.
     */
    private String cityCode;

    /**
     * Launches for a result without a hint, so the search row keeps the hint from the layout.
     */
    public static void start(Activity activity, AddressVo addressVo, int requestCode) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        IntentWrapper.putExtra(intent, "addressVo", addressVo);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, AddressVo addressVo, String hint, int requestCode) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        IntentWrapper.putExtra(intent, "addressVo", addressVo);
        IntentWrapper.putExtra(intent, "hint", hint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);

        // A null address here is shown by refreshAddressViews as the checked no-address choice.
        selectedAddress = (AddressVo) IntentWrapper.getExtra(getIntent(), "addressVo");
        String hint = (String) IntentWrapper.getExtra(getIntent(), "hint");
        if (!TextUtils.isEmpty(hint)) {
            hintTv.setText(hint);
        }

        titleTv.setText(R.string.calendar_address);

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        bindClickListeners();

        // This first refresh runs before any POI exists, so it shows only the incoming selection;
        // the POI row can appear only after onRegeocodeSearched refreshes again.
        refreshAddressViews();

        // The location request is kept in disposables, and its callbacks run on the schedulers set
        // by RxSchedulers.applySchedulers.
        disposables.add(TrailLocationUtil.getLocationByBaidu(this)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object obj) {
                        LocationParams location = (LocationParams) obj;
                        handleLocation(location);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An AceException with code 12 opens AppHelper's location dialog, other
                        // AceExceptions toast their own message, and any other error toasts a
                        // fixed text.
                        if (e instanceof AceException) {
                            if (((AceException) e).getCode() == 12) {
                                AppHelper.showLocationDialog(SelectAddressActivity.this);
                            } else {
                                ToastUtils.show(SelectAddressActivity.this, e.getMessage());
                            }
                        } else {
                            ToastUtils.show(SelectAddressActivity.this, "定位失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void handleLocation(LocationParams locationParams) {
        cityCode = locationParams.getCityCode();

        // LatLonPoint takes latitude first, then longitude.
        searchAddressAt(new LatLonPoint(locationParams.getLatitude(), locationParams.getLongitude()));
    }

    private void bindClickListeners() {
        setOnClickListener(backFi, this::onBackClick);
        setOnClickListener(searchLayout, this::onSearchClick);
        setOnClickListener(noAddressLayout, this::onNoAddressClick);
        setOnClickListener(addressLayout, this::onPoiAddressClick);
        setOnClickListener(selectAddress1Layout, this::onSelectAddress1Click);
        setOnClickListener(selectAddress2Layout, this::onSelectAddress2Click);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        // 30000 is the request code that onActivityResult checks to recognise the search result.
        SearchAddressActivity.start(this, cityCode, 30000);
    }

    private void onNoAddressClick(View view) {
        // The result intent then carries null under addressVo.
        selectedAddress = null;

        setResultAndFinish();
    }

    private void onPoiAddressClick(View view) {
        selectedAddress = poiAddress;

        setResultAndFinish();
    }

    /**
     * The first and second rows display the current selection, so choosing either one returns
     * selectedAddress unchanged.
     */
    private void onSelectAddress1Click(View view) {
        setResultAndFinish();
    }

    private void onSelectAddress2Click(View view) {
        setResultAndFinish();
    }

    /**
     * Every pick ends here, and the result is always RESULT_OK, even when the address is null.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        IntentWrapper.putExtra(intent, "addressVo", selectedAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void searchAddressAt(LatLonPoint point) {
        // Searches within 200 metres of the point, with coordinates in AMap's own system; the
        // answer arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void refreshAddressViews() {

        // Exactly one of three states is shown. A null selection checks the no-address row. An
        // address whose isCoordinate is 1 fills the first row with title and address. Any other
        // value fills the second row with the title only.
        if (selectedAddress == null) {
            noAddressCheckFi.setVisibility(View.VISIBLE);
            selectAddress1Layout.setVisibility(View.GONE);
            selectAddress2Layout.setVisibility(View.GONE);
        } else {
            noAddressCheckFi.setVisibility(View.GONE);

            if (selectedAddress.getIsCoordinate() == 1) {
                selectAddress1Layout.setVisibility(View.VISIBLE);
                selectAddress2Layout.setVisibility(View.GONE);

                selectAddress1Tv.setText(selectedAddress.getTitle());
                selectDesc1Tv.setText(selectedAddress.getAddress());
            } else {
                selectAddress1Layout.setVisibility(View.GONE);
                selectAddress2Layout.setVisibility(View.VISIBLE);

                selectAddress2Tv.setText(selectedAddress.getTitle());
            }

        }

        // The POI row is hidden when it equals the current selection, as decided by
        // AddressVo.equals, so the same place is not offered twice.
        if (poiAddress != null && !poiAddress.equals(selectedAddress)) {
            addressLayout.setVisibility(View.VISIBLE);
            addressTv.setText(poiAddress.getTitle());
            descTv.setText(poiAddress.getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results leave the screen open with the current selection.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == 30000) {
            // An address chosen in the search screen goes straight back to the caller without the
            // views being updated.
            selectedAddress = (AddressVo) IntentWrapper.getExtra(data, "addressVo");
            setResultAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A result code other than 1000, a missing address or an empty POI list is ignored, and
        // the previous poiAddress stays in place.
        if (resultCode != 1000) {
            return;
        }
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null || !CollectionUtils.isNotEmpty(regeocodeResult.getRegeocodeAddress().getPois())) {
            return;
        }

        // Only the first POI is used: if the query returns three nearby POIs, poiAddress is built
        // from the first one's coordinates, title and snippet.
        PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
        if (poiItem == null || poiItem.getLatLonPoint() == null) {
            return;
        }

        poiAddress = new AddressVo(poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude(), poiItem.getTitle(), poiItem.getSnippet());

        refreshAddressViews();
    }
}
