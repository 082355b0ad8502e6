/*
 * Displays a shared or collected location on an AMap map, with navigation to it and a menu to
 * forward, collect or delete it. Three starters fill the intent: a chat PositionMessageVo, a
 * CollectionVo opened for a result, or raw name, address and coordinates. onCreate reads these in
 * that order, so a message overrides the raw extras and a collection overrides both. A
 * LocationRequester reports the user's position over EventBus, which enables the navigate button.
 * The marker icon is a drawing-cache snapshot of a layout image, taken at the first window focus.
 * Forwarding needs a stored map image, so when the position has no path the map is recentred,
 * captured, cropped and saved to the cache directory before SelectChatActivity opens.
 */
package com.belrebex.qoffice.biz.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.ActionSheet.ActionItem;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.common.LocationRequester;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;
import io.reactivex.observers.DisposableCompletableObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PositionLookActivity extends SwipeBackActivity {

    private MapView mapView;
    private PositionMessageVo messageVo;
    private CollectionVo collectionVo;
    private AMap map = null;

    private TextView locationText;
    private TextView addressText;
    private TextView actionText;
    private ImageView pointImage;
    /**
     * Snapshot of pointImage used as the marker icon; captured once in onWindowFocusChanged and
     * recycled in onDestroy.
     */
    private Bitmap screenshot;

    /**
     * Coordinates of the shown place, 0 when the raw extras are missing; they drive the camera,
     * the marker, the navigation destination and the screenshot file name.
     */
    private double latitude;
    private double longitude;

    private RelativeLayout sureLayout;

    /**
     * User's own position from the latest EventLocation; null until the first event, and while it
     * is null the navigate click offers no apps.
     */
    private LatLng eventPosition;

    private ListDialog appChooserDialog;
    private ActionSheet menuDialog;

    /**
     * Its requestLocation call in onCreate is what leads to EventLocation reaching
     * onEventMainThread.
     */
    LocationRequester helper = new LocationRequester();

    public static void startWithMessage(Context context, PositionMessageVo data) {
        Intent intent = new Intent(context, PositionLookActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * After a successful delete the caller receives RESULT_OK with a "delete" extra holding the
     * collection's unique id.
     */
    public static void startForCollection(Activity context, CollectionVo collectionVo, int request) {
        Intent intent = new Intent(context, PositionLookActivity.class);
        intent.putExtra("collectVo", collectionVo);
        context.startActivityForResult(intent, request);
    }

    public static void startWithLocation(Activity context, String title, String content, double lat, double lng) {
        Intent intent = new Intent(context, PositionLookActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("address", content);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookposition);
        initBack();
        // Registered before the location request below and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        messageVo = getIntent().getParcelableExtra("data");
        collectionVo = getIntent().getParcelableExtra("collectVo");
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);
        if (messageVo != null) {
            name = messageVo.positionVo.getTitle();
            address = messageVo.positionVo.getAddress();
            latitude = messageVo.positionVo.getLatitude();
            longitude = messageVo.positionVo.getLongitude();
        }
        // Runs after the message branch, so when both are present the collection's values win.
        if (collectionVo != null) {
            name = collectionVo.getPositionVo().getTitle();
            address = collectionVo.getPositionVo().getAddress();
            latitude = collectionVo.getPositionVo().getLatitude();
            longitude = collectionVo.getPositionVo().getLongitude();
        }
        mapView = findViewById(R.id.mapview);
        sureLayout = findViewById(R.id.sure);
        // Stays disabled and without a click listener until onEventMainThread has a current
        // position.
        sureLayout.setEnabled(false);

        actionText = findViewById(R.id.tv_right);
        actionText.setOnClickListener(this);

        // Raw-location starts get no menu button, so whenever the menu is reachable at least one
        // of messageVo and collectionVo is set.
        if (messageVo == null && collectionVo == null) {
            actionText.setVisibility(View.GONE);
        }

        // A collection-only start gets a synthetic message of type 26 carrying the position and
        // its URL as content, so forwarding and the path check can read messageVo in every case.
        if (messageVo == null && collectionVo != null) {
            messageVo = new PositionMessageVo();
            messageVo.positionVo = collectionVo.getPositionVo();
            messageVo.setType(26);
            messageVo.setContent(collectionVo.getPositionVo().getUrl());
        }

        locationText = findViewById(R.id.locationtext);
        locationText.setText(name);
        addressText = findViewById(R.id.locationtext_address);
        addressText.setText(address);
        pointImage = findViewById(R.id.location_point);
        // Drawing cache is enabled here so getDrawingCache can return a bitmap of the pin once the
        // view has been drawn.
        pointImage.setDrawingCacheEnabled(true);
        pointImage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mapView.onCreate(savedInstanceState);

        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
        }
        // Zoom 18 with a 30 degree tilt; the same camera is restored before navigation and before
        // each screenshot.
        map.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 18, 30, 0)));
        helper.requestLocation(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The snapshot is taken only on the first focus report, after the view has been drawn, and
        // the real view is then hidden so only the marker shows; the marker add below runs on
        // every focus change.
        if (screenshot == null) {
            screenshot = pointImage.getDrawingCache();
            pointImage.setVisibility(View.INVISIBLE);
        }
        map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(screenshot)));
    }


    public void onEventMainThread(EventLocation location) {
        // Each event replaces the start point; the click listener is attached here rather than in
        // onCreate, so taps before the first fix do nothing.
        eventPosition = new LatLng(location.lat, location.lng);
        sureLayout.setEnabled(true);
        sureLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The snapshot is recycled only if it was taken and is not already recycled.
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sure:
                Analytics.onEvent(AnalyticsEvents.POSITION_NAVIGATE);
                // Recentres on the destination before the chooser opens.
                map.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 18, 30, 0)));
                final LatLng destination = new LatLng(latitude, longitude);
                // Without a known current position the click only recentres the map.
                if (eventPosition != null) {
                    List<String> installed = MapNavigationHelper.getNavigationApps(this);
                    List<DialogItem2> dialogItems = new ArrayList<>();
                    for (final String appName : installed) {
                        DialogItem2 dialogItem2 = new DialogItem2() {
                            @Override
                            public void onSelected() {
                                String name = getName();
                                // The user's position is the origin and the shown place the
                                // destination; a name matching none of the string resources only
                                // dismisses the dialog.
                                if (getString(R.string.GaoDeNvAPP).equals(name)) {
                                    MapNavigationHelper.startGaodeNavigation(PositionLookActivity.this, eventPosition.latitude, eventPosition.longitude, destination.latitude, destination.longitude);
                                } else if (getString(R.string.GaoDeNvURL).equals(name)) {
                                    MapNavigationHelper.openGaodeWeb(PositionLookActivity.this, eventPosition.latitude, eventPosition.longitude, destination.latitude, destination.longitude);
                                } else if (getString(R.string.BaiDuNvAPP).equals(name)) {
                                    MapNavigationHelper.startBaiduNavigation(PositionLookActivity.this, eventPosition.latitude, eventPosition.longitude, destination.latitude, destination.longitude);
                                } else if (getString(R.string.BaiDuNvURL).equals(name)) {
                                    MapNavigationHelper.openBaiduWeb(PositionLookActivity.this, eventPosition.latitude, eventPosition.longitude, destination.latitude, destination.longitude);
                                } else if (getString(R.string.TenCentNvURL).equals(name)) {
                                    MapNavigationHelper.openTencentWeb(PositionLookActivity.this, eventPosition.latitude, eventPosition.longitude, destination.latitude, destination.longitude);
                                }
                                appChooserDialog.dismiss();
                            }

                            @Override
                            public String getName() {
                                return appName;
                            }
                        };
                        dialogItems.add(dialogItem2);
                    }
                    // A fresh dialog is built on every click, so its items reflect the apps the
                    // helper reports at that moment.
                    appChooserDialog = new ListDialog(this, dialogItems, false);
                    if (!appChooserDialog.isShowing()) {
                        appChooserDialog.show();
                    }
                }
                break;
            case R.id.tv_right:
                Analytics.onEvent(AnalyticsEvents.POSITION_MORE);
                List<ActionItem> menuDatas = new ArrayList<>();
                ActionItem action1 = new ActionItem();
                action1.icon = getString(R.string.icon_font_wo2);
                action1.text = getString(R.string.send_coll);
                menuDatas.add(action1);
                // Collect is offered only for a message whose status is 0 when not opened from a
                // collection; collection views offer delete instead. messageVo is non-null here
                // because the button is hidden when both sources are absent.
                if (collectionVo == null) {
                    if (messageVo.status == 0) {
                        ActionItem action2 = new ActionItem();
                        action2.icon = getString(R.string.icon_font_shoucang);
                        action2.text = getString(R.string.webview_collect);
                        menuDatas.add(action2);
                    }
                } else {
                    ActionItem action2 = new ActionItem();
                    action2.icon = getString(R.string.icon_font_yishanchu);
                    action2.text = getString(R.string.delete);
                    menuDatas.add(action2);
                }
                // The sheet and its listener are created on the first tap, and the listener reads
                // the menuDatas list captured then; setItems refreshes the displayed items on each
                // tap.
                if (menuDialog == null) {
                    menuDialog = new ActionSheet(this,menuDatas,v1 -> {
                        // The tapped view's tag is its index in the list, and the action is picked
                        // by comparing that item's text with the string resources.
                        int index = (int) v1.getTag();
                        String text = menuDatas.get(index).text;
                        if (text.equals(getString(R.string.send_coll))) {
                            // Forwarding needs an image file; with no path yet the map is captured
                            // first and forwardPosition runs from the capture callback.
                            if (TextUtils.isEmpty(messageVo.positionVo.getPath())) {
                                captureMapThen(PositionLookActivity.this::forwardPosition);
                            } else {
                                forwardPosition();
                            }
                        } else if (text.equals(getString(R.string.webview_collect))) {
                            collectPosition();
                        } else if (text.equals(getString(R.string.delete))) {
                            deletePosition();
                        }
                        menuDialog.hide();
                    });
                }
                menuDialog.setItems(menuDatas);
                menuDialog.show(v, PositionLookActivity.this);
                break;
        }
    }

    private void captureMapThen(Runnable afterCapture) {
        // The progress dialog is hidden in takeScreenshot's finally block, so it clears after a
        // save or a caught failure.
        showProgressDialog(false);
        map.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 18, 30, 0)));
        // The 200 ms delay lets the camera move render before the screenshot is requested.
        MainThread.postDelayed(() -> takeScreenshot(afterCapture), 200L);
    }

    private void takeScreenshot(Runnable afterCapture) {
        map.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                FileOutputStream fout = null;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // The crop keeps the central region, two thirds of the width and one third of the
                // height. For a 1080x1920 capture that is 720x640 starting at x 180, y 640,
                // because drawing at (-w/6, -h/3) shifts that corner to the origin.
                int nw = w * 2 / 3;
                int nh = h / 3;
                int ow = nw;
                int oh = nh;
                // 截取地图中间区域
                Bitmap bmp = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.drawBitmap(bitmap, -w / 6, -h / 3, null);
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // The crop is round-tripped through PNG bytes and decoded with ALPHA_8 as the
                // preferred config before it is saved.
                newOpts.inPreferredConfig = Bitmap.Config.ALPHA_8;
                newOpts.inJustDecodeBounds = false;
                newOpts.outHeight = oh;
                newOpts.outWidth = ow;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                Bitmap newBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, newOpts);
                try {
                    // The name joins latitude and longitude as text, e.g. 30.5 and 114.3 give
                    // 30.5114.3.png in the external cache directory, so the same place overwrites
                    // its earlier image.
                    String filePath = getExternalCacheDir() + File.separator + latitude + longitude + ".png";
                    fout = new FileOutputStream(filePath);
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    try {
                        fout.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The path is stored only after the file is written, and the follow-up runs
                    // only then; an exception skips both.
                    messageVo.positionVo.setPath(filePath);
                    if (afterCapture != null) {
                        afterCapture.run();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    hideProgressDialog();
                }
            }

            // Only the single-argument callback does any work; this overload does nothing.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    private void forwardPosition() {
        Analytics.onEvent(AnalyticsEvents.POSITION_FORWARD);
        // Copies content, position, type and the isBida flag from messageVo; a collection-only
        // start supplies these through the synthetic message built in onCreate.
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        forwardMessageVo.setContent(messageVo.content);
        forwardMessageVo.setPositionVo(messageVo.positionVo);
        forwardMessageVo.setType(messageVo.type);
        forwardMessageVo.setBida(messageVo.isBida);
        SelectChatActivity.start(PositionLookActivity.this, forwardMessageVo);
    }

    private void collectPosition() {
        CollectionVo vo = new CollectionVo();
        // Collecting requires a conversation id and a conversation found in the IM repository;
        // otherwise the call does nothing and shows no message.
        if (!TextUtils.isEmpty(messageVo.cid)) {
            MessageDataSource session = DataRegistry.getInstance().getImRepository().getConversation(messageVo.cid);
            if (session != null) {
                // The unique id joins the conversation's getMessageCount value and the message id,
                // e.g. 5 and "abc" give "5_abc".
                vo.setUniqueId(session.getMessageCount() + "_" + messageVo.getMessageId());
                // When getMessageCount is exactly 2 the name gets the session id appended, e.g.
                // "Name - 123"; any other count keeps the plain name.
                if (session.getMessageCount() == 2) {
                    vo.setName(messageVo.name + " - " + session.getSessionId());
                } else {
                    vo.setName(messageVo.name);
                }
                vo.setCollectTime(AccountManager.getInstance().getServerTime());
                // Content type 26 matches the type given to the synthetic position message in
                // onCreate.
                vo.setContentType(26);
                vo.setUid(messageVo.sendId);
                vo.setPositionVo(messageVo.positionVo);
                disposables.add(DataRegistry.getInstance().getCollectionRepository().addCollection(vo)
                        .compose(RxSchedulers.applyCompletableSchedulers()).subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                showToast(getString(R.string.chat_collect_success));
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Failures go through the shared error handler, which passes back
                                // a code and a message; only the message is shown.
                                ErrorHandlers.handleGeneralError(throwable, this::showError);
                            }


                            private void showError(Integer code, String message) {
                                showToast(message);
                            }
                        }));
            }
        }
    }

    private void deletePosition() {
        // Reached only from the delete item, which exists only when collectionVo is set.
        disposables.add(DataRegistry.getInstance().getCollectionRepository().deleteCollection(collectionVo.getUniqueId())
                .compose(RxSchedulers.applyCompletableSchedulers()).subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        showToast(getString(R.string.delete_success));
                        // The deleted id is returned so the opener that used startForCollection
                        // can act on it, and then the screen closes.
                        Intent result = new Intent();
                        result.putExtra("delete", collectionVo.getUniqueId());
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the screen stays open and no result is set.
                        showToast(getString(R.string.delete_failure));
                    }
                }));
    }
}
