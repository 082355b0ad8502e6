/*
 * Implements the ad store over the local customize table, a preference store and an event bus.
 * refresh downloads rows for the current organization on a background thread, replaces the table,
 * then posts an EventCustomize(-1) so readers can query again. The getters convert query results
 * into Customize models on the calling thread. Shown ads are tracked as boolean keys of the form
 * location_uuid, written by markShown, read by isShown and wiped by resetShownRecords.
 */
package com.belrebex.qoffice.biz.advert.data.impl;

import android.text.TextUtils;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.protocol.customize.MultipleCustomizeClient;
import com.belrebex.qoffice.biz.advert.data.AdvertStore;
import com.belrebex.qoffice.biz.advert.data.CustomizeDbHelper;
import com.belrebex.qoffice.biz.advert.data.converter.CustomizeConverter;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class AdvertStoreImpl extends BaseService implements AdvertStore {


    @Override
    public void refresh(int ver, boolean forceRefresh) {
        CustomizeConverter converter = new CustomizeConverter();
        CustomizeDbHelper dbHelper = CoreManager.getInstance().getCustomizeDbHelper();
        // User and org ids are read on the calling thread and captured, so the background job uses
        // the account that was active when refresh was called.
        final String userId = AccountManager.getInstance().getUserId();
        // Without a connection nothing is queued and no completion event is posted.
        if (isThereInternetConnection()) {
            final long orgId = AccountManager.getInstance().getCurrentOrgId();
            BackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    ArrayList<CustomizeCo> result = new ArrayList<>();
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(orgId);
                    int ret = MultipleCustomizeClient.get().getAllBy(0, "1.0.0", ids, result);
                    // Only a return code of 0 stores the per-user update time and clears and
                    // refills the table. Any other code keeps the old rows, but the event below is
                    // still posted.
                    if (ret == 0) {
                        PreferenceHelper.getInstance().putLong2("banner_update_time_" + userId, System.currentTimeMillis());
                        dbHelper.clearAll();
                        dbHelper.insertAll(converter.convert(result));
                    }
                    //通知广告查询结束
                    EventBus.getDefault().post(new EventCustomize(-1));
                }
            }).priority(1).tag("BannerManagerImpl").name("query").start();
        }

    }

    @Override
    public ArrayList<Customize> getByType(int type) {
        ArrayList<Customize> customizes = new CustomizeConverter().convert(CoreManager.getInstance().getCustomizeDbHelper().queryByType(type));
        // Splash ads get extra filtering: at most one is returned per call, namely the first with
        // an image URL whose last-shown date differs from today.
        if (type == Customize.TYPE_SPLASH && customizes != null) {
            try {
                if (customizes.size() > 0) {
                    ArrayList<Customize> list = new ArrayList<>();
                    for (Customize customize : customizes) {
                        String imgUrl = customize.getImgUrl();
                        if (TextUtils.isEmpty(imgUrl)) {
                            continue;
                        }
                        // The cache maps each image URL to the formatted date it was last
                        // returned. For example, a URL stored with yesterday's date is picked and
                        // overwritten with today's, so a second call today skips it.
                        String time = PreferenceHelper.getCacheHelper().getString(imgUrl);
                        //启动页，只显示当天未显示过的第一个
                        String from = DateUtils.dateFormat.format(new Date(System.currentTimeMillis()));
                        if (TextUtils.isEmpty(time) || !time.equals(from)) {
                            list.add(customize);
                            PreferenceHelper.getCacheHelper().putString(imgUrl, from);
                            // The break keeps the result to one ad, and only that ad's date is
                            // written.
                            break;
                        }
                    }
                    // When every splash ad was already returned today, or none has an image URL,
                    // this list is empty rather than null.
                    return list;
                }
            } catch (Throwable e) {

            }
        }
        // Other types, an empty splash result, and any exception thrown during the splash
        // filtering all return the converted list unchanged.
        return customizes;
    }


    @Override
    public ArrayList<Customize> getByLocation(int location) {
        // Only TYPE_AD rows are considered. An ad matches its own location or LOCATION_ALL, and it
        // is dropped once it is marked shown for the requested location.
        ArrayList<Customize> customizes = new CustomizeConverter().convert(CoreManager.getInstance().getCustomizeDbHelper().queryByType(Customize.TYPE_AD));
        ArrayList<Customize> result = new ArrayList<>();
        if (customizes != null) {
            for (Customize item : customizes) {
                if (item.getLocation() == location || item.getLocation() == Customize.LOCATION_ALL) {
                    // The key uses the requested location, not the ad's. For example, an all-pages
                    // ad with uuid u shown at location 1 (key 1_u) still appears at location 4.
                    if (!isShown(item, location)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Customize getPedometerBanner() {
        ArrayList<Customize> customizes = new CustomizeConverter().convert(CoreManager.getInstance().getCustomizeDbHelper().queryByType(Customize.TYPE_AD));
        ArrayList<Customize> result = new ArrayList<>();
        if (customizes != null) {
            for (Customize item : customizes) {
                // The first pedometer-location ad in query order wins. LOCATION_ALL ads are not
                // used here, and shown records are ignored.
                if (item.getLocation() == Customize.LOCATION_PEDOMETER) {
                    result.add(item);
                }
            }

        }
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public ArrayList<Customize> getAll() {
        return new CustomizeConverter().convert(CoreManager.getInstance().getCustomizeDbHelper().queryAll());
    }

    @Override
    public void markShown(Customize customize, int location) {
        // An ad whose extra has no uuid gets a key with an empty suffix, such as 1_, so all such
        // ads share one shown flag per location.
        KeyValueStore.getInstance().putBoolean(location + "_" + customize.getUUid(), true);
    }

    private boolean isShown(Customize customize, int position) {
        return KeyValueStore.getInstance().getBoolean(position + "_" + customize.getUUid(), false);
    }


    @Override
    public void resetShownRecords() {
        KeyValueStore kv = KeyValueStore.getInstance();
        Map<String, ?> allEntries = kv.getAll();
        if (!CollectionUtils.isEmpty(allEntries)) {
            for (String key : allEntries.keySet()) {
                // Every key with a numeric location prefix such as "0_" or "14_" is removed.
                int sep = key.indexOf('_');
                // The check sep > 0 skips keys that start with '_', and a prefix such as -1 is not
                // all digits, so those keys are kept.
                if (sep > 0 && TextUtils.isDigitsOnly(key.substring(0, sep))) {
                    kv.getEditor().remove(key).apply();
                }
            }
        }
        // Posts the same event as a finished refresh, so listeners query again and can show the
        // ads again.
        EventBus.getDefault().post(new EventCustomize(-1));
    }

    @Override
    public void clearCache() {
        // Empties the table without touching shown records or the stored update time.
        CoreManager.getInstance().getCustomizeDbHelper().clearAll();
    }
}
