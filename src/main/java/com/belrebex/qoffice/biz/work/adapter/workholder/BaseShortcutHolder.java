/*
 * Lays out a list of shortcuts as rows of four icons inside one container. Each icon shows a name,
 * an image, a red dot and a new/hot badge, and opens its shortcut on tap. Red-dot and badge state
 * live in AppCacheManager: binding queries it for each icon and a tap updates it, keyed by app id
 * and the org id captured at construction. lastDot remembers a target-type-4 dot that was turned
 * on for new work apps, so a later tap on any icon can hide it once no new work app remains.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.List;

public class BaseShortcutHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.ll_shortcut_container)
    LinearLayout mLlShortcutContainer;

    Activity activity;
    /**
     * Refers to a view from the most recent bindShortcuts call; a rebind replaces or clears it.
     */
    private View lastDot = null;

    AppCacheManager redDotHelper;
    /**
     * Set once from resolveCurrentOrgId, so the holder keeps the org that was current when it was
     * created, even if binds happen after a switch.
     */
    long userId;
    RecyclerView.Adapter adapter;

    public BaseShortcutHolder(View itemView, Activity act, RecyclerView.Adapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        redDotHelper = DataRegistry.getInstance().getBusinessRepository();
        userId = AccountManager.getInstance().resolveCurrentOrgId();
        this.activity = act;
        this.adapter = adapter;
    }

    public void bindShortcuts(List<Shortcut> shortCuts, EnterpriseViewHolder.LongClickCallback callback) {
        // The icons from the previous bind go first, so a null or empty list leaves none.
        mLlShortcutContainer.removeAllViews();
        if (CollectionUtils.isEmpty(shortCuts)) return;
        LinearLayout layout = null;
        for (int j = 0; j < shortCuts.size(); j++) {
            // four shortcuts per row
            int i = j % 4;
            // A new row is inflated at j = 0, 4, 8 and so on. For example, j = 5 gives slot 1 of
            // the second row, and 9 shortcuts give three rows with one icon in the last.
            if (i == 0) {
                layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_row, mLlShortcutContainer, false);
                mLlShortcutContainer.addView(layout);
            }

            // j starts at 0, so the first pass always creates a row before any slot is filled.
            if (layout == null) continue;
            // The slot is the row's i-th child, so item_work_row needs at least four child view
            // groups.
            ViewGroup linearLayout = (ViewGroup) layout.getChildAt(i);
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_work_shortcut_icon, linearLayout, false);
            final Shortcut shortcut = shortCuts.get(j);
            SimpleDraweeView ivIcon = rootView.findViewById(com.belrebex.base.R.id.icon);
            TextView tvName = rootView.findViewById(R.id.txt_name);
            // A null or unparsable icon string leaves the image empty instead of aborting the rest
            // of the grid.
            try {
                ivIcon.setImageURI(Uri.parse(shortcut.getIcon()));
            } catch (Exception ignored) {
            }
            tvName.setText(shortcut.getName());
            linearLayout.addView(rootView);

            // hasDot is captured at bind time, so a tap clears the dot only if it was showing when
            // the icon was bound.
            boolean hasDot = redDotHelper.hasRedDot(shortcut.getAppId(), userId);
            final View dot = rootView.findViewById(R.id.app_dot);
            if (hasDot) {
                dot.setVisibility(View.VISIBLE);
            } else {
                dot.setVisibility(View.GONE);
            }

            final TextView newDot = rootView.findViewById(R.id.app_dot_new);
            // Hidden first, so the badge stays gone unless showAppBadge makes it visible.
            newDot.setVisibility(View.GONE);

            redDotHelper.showAppBadge(shortcut.getUniqueId(),shortcut.getIsNew() == 1, shortcut.isHot() == 1,newDot);

            rootView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    onShortcutClick(shortcut, hasDot,dot,newDot);
                }
            });
            
            // Without a callback the icon has no long-press action.
            if (callback != null) {
                rootView.setOnLongClickListener(v -> handleLongClick(callback, v));
            }else {
                rootView.setOnLongClickListener(null);
            }

            // For target type 4, the dot is forced on whenever a new work app exists, even if
            // hasRedDot was false. Each such shortcut overwrites lastDot, so only the last one in
            // the list is tracked.
            if(shortcut.getTargetType() == 4) {
                if(redDotHelper.hasNewWorkApp()) {
                    dot.setVisibility(View.VISIBLE);
                    lastDot = dot;
                } else {
                    lastDot = null;
                }
            }
        }

    }

    private static boolean handleLongClick(EnterpriseViewHolder.LongClickCallback callback, View v) {
        callback.onLongClick();
        return true;
    }

    /**
     * Order: open the shortcut, update the badge and red-dot state, log analytics, then re-check
     * the work-app dot.
     */
    private void onShortcutClick(Shortcut shortcut, boolean hasDot, View dot,TextView badge) {
        AppHelper.openShortcut(activity, shortcut);
        if ( shortcut.getIsNew()==1||hasDot) {
            // The badge is updated when the shortcut is new or had a red dot; the red-dot record
            // is cleared only in the second case.
            redDotHelper.updateAppBadge(shortcut.getUniqueId(),shortcut.getIsNew() == 1,  shortcut.isHot() == 1,badge);
            if (hasDot) {
                redDotHelper.setRedDot(shortcut.getAppId(), userId, 0,false);
                dot.setVisibility(View.GONE);
            }

        }
        // SHORTCUT_CLICK is a shared event object, so its value is overwritten before each send.
        AnalyticsEvents.SHORTCUT_CLICK.setValue(shortcut.getName());
        Analytics.onEvent(AnalyticsEvents.SHORTCUT_CLICK);

        if(lastDot != null) {
            // The tracked dot is hidden only after the cache reports no new work app, so it can
            // stay visible across several taps.
            if(!redDotHelper.hasNewWorkApp()) {
                lastDot.setVisibility(View.GONE);
            }
        }

    }
}
