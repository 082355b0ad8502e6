/*
 * Renders a collapsible enterprise shortcut card whose expanded state is kept per organization,
 * under the preference key "enterprise_custom_is_show" followed by the current org id. bindData
 * reads that flag, which defaults to true, and shows either the shortcut container with its
 * divider and menu icon or only the show text. Tapping the show text stores true, and choosing the
 * popup's item stores false. Each write is followed by notifyItemChanged on this holder's
 * position, so the adapter rebinds and bindData applies the new flag. The popup opens from the
 * menu icon, from a long press on the root, or from the callback given to bindShortcuts.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

public class EnterpriseViewHolder extends BaseShortcutHolder {

    @BindView(R.id.tv_show)
    TextView mTvShow;
    @BindView(R.id.fi_opt)
    FontIcon mFiOpt;
    @BindView(com.belrebex.base.R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    public EnterpriseViewHolder(View itemView, Activity activity, RecyclerView.Adapter adapter) {
        super(itemView, activity, adapter);

        // The base constructor must have bound mLlRoot and the other views, since they are used
        // right after super().
        mLlRoot.setOnLongClickListener(v -> handleLongClick(v));
        mTvShow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PreferenceHelper.getInstance().putBoolean2("enterprise_custom_is_show" + AccountManager.getInstance().getCurrentOrgId(), true);
                EnterpriseViewHolder.this.adapter.notifyItemChanged(getAdapterPosition());
            }
        });
        mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showPopupMenu();
            }
        });
    }

    private boolean handleLongClick(View view) {
        showPopupMenu();
        // Returning false reports the long press as not consumed.
        return false;
    }

    public void bindData(HomeCardVo cardVo) {
        // The card stays expanded unless the user hid it for the current org
        if (PreferenceHelper.getInstance().getBooleanWithDefault("enterprise_custom_is_show" + AccountManager.getInstance().getCurrentOrgId(), true)) {
            mTvShow.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.VISIBLE);
            mFiOpt.setVisibility(View.VISIBLE);
            mLlShortcutContainer.setVisibility(View.VISIBLE);
            // Hands showPopupMenu to bindShortcuts as its callback; only the expanded branch binds
            // shortcuts at all.
            bindShortcuts(cardVo.getShortCuts(), () -> showPopupMenu());
        } else {
            mTvShow.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.GONE);
            mFiOpt.setVisibility(View.GONE);
            mLlShortcutContainer.setVisibility(View.GONE);
        }
    }


    private void showPopupMenu() {
        CallDialogs.showItemsDialog(activity, (parent, view, position, id) -> onPopupItemSelected(parent, view, position, id), new int[]{R.string.work_shrink});
    }

    /**
     * The dialog lists one item, so position is not checked: any selection stores false and
     * collapses the card for the current org.
     */
    private void onPopupItemSelected(AdapterView parent, View view, int position, long id) {
        PreferenceHelper.getInstance().putBoolean2("enterprise_custom_is_show" + AccountManager.getInstance().getCurrentOrgId(), false);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    public interface LongClickCallback {
        void onLongClick();
    }
}
