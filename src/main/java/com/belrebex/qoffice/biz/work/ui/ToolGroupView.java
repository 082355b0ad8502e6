/*
 * Shows one card's shortcuts as a titled grid of four columns, and hides itself completely when
 * there is no card or the card has no shortcuts. setCard or updateCard stores a clone of the card
 * and removes the shortcuts found in selectedShortcuts. refreshView then toggles visibility and
 * notifies ToolAdapter, which binds each remaining shortcut to a ViewHolder. The holders read the
 * shared fields mode, dataLoaded, selectedShortcuts and addClickListener both when binding and
 * when clicked. In mode 0 a tap opens the shortcut and clears its badges; in any other mode a
 * status icon appears and taps go to addClickListener.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventOnLongClick;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ToolGroupView extends FrameLayout {

	/**
	 * These fields are filled in init by ButterKnife.bind through ToolGroupView_ViewBinding, so
	 * the layout group_work_recycler_view must contain every id listed here.
	 */
	@BindView(com.belrebex.didi.R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.edit_fi)
	FontIcon editFi;
	@BindView(R.id.delete_fi)
	FontIcon deleteFi;
	@BindView(com.belrebex.base.R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.ll_title)
	LinearLayout mLlTitle;
	@BindView(R.id.ll_root)
	LinearLayout mLlroot;

	/**
	 * Set only in updateCard, from homeCardVo.clone(). Its shortcut list is then edited in place
	 * there and read by ToolAdapter.
	 */
	private HomeCardVo          homeCard;
	private ToolAdapter         adapter;
	/**
	 * May be null; both click paths check for null before forwarding.
	 */
	private View.OnClickListener addClickListener;
	private Context context;
	/**
	 * 0 means a tap opens the shortcut and badges are shown; any other value shows statusFi and
	 * routes taps to addClickListener.
	 */
	private int mode;

	/**
	 * When false, taps in mode 0 return without opening anything.
	 */
	private boolean editable = true;
	/**
	 * Set to true only by setCard. Until then, bind hides both badges and a tap leaves the red-dot
	 * state untouched.
	 */
	private boolean dataLoaded = false;
	/**
	 * May be null. It decides which shortcuts updateCard removes and which status icon bind shows
	 * in the other modes.
	 */
	private List<Shortcut> selectedShortcuts;

	public ToolGroupView(Context context) {
		super(context);
		init();
	}

	public ToolGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToolGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ToolGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public void setOnAddClickListener(View.OnClickListener listener) {
		this.addClickListener = listener;
	}
	/**
	 * The layout must be inflated before ButterKnife.bind, because bind looks up the views. The
	 * adapter must be set before refreshView, which notifies it. With homeCard still null, this
	 * first refresh hides everything.
	 */
	private void init() {
		inflate(getContext(), R.layout.group_work_recycler_view, this);
		ButterKnife.bind(this);
		context = getContext();
		adapter = new ToolAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		refreshView();
	}

	/**
	 * Hides all six views when there is no card or the card has no shortcuts. Otherwise it shows
	 * the list and the title rows, but shows the title text only when the name is not empty; edit
	 * and delete stay hidden in both cases.
	 */
	private void refreshView() {
		if ( homeCard == null || CollectionUtils.isEmpty(homeCard.getShortCuts())) {
			titleTv.setVisibility(GONE);
			editFi.setVisibility(GONE);
			deleteFi.setVisibility(GONE);
			recyclerView.setVisibility(GONE);
			mLlTitle.setVisibility(GONE);
			mLlroot.setVisibility(GONE);
		} else {
			recyclerView.setVisibility(VISIBLE);
			mLlTitle.setVisibility(VISIBLE);
			mLlroot.setVisibility(VISIBLE);
			if (!TextUtils.isEmpty(homeCard.getName())) {
				titleTv.setVisibility(VISIBLE);
				titleTv.setText(homeCard.getName());
			} else {
				titleTv.setVisibility(GONE);
			}
			editFi.setVisibility(GONE);
			deleteFi.setVisibility(GONE);

			// Rebinding every item applies changes to mode, dataLoaded and selectedShortcuts to
			// the cells already on screen.
			recyclerView.removeAllViews();
			adapter.notifyDataSetChanged();
		}
	}

	// 标记红点数据已加载后再更新卡片
	public void setCard(HomeCardVo homeCardVo, String name, int state,
						List<Shortcut> shortcuts) {
		dataLoaded = true;

		updateCard(homeCardVo,name,state,shortcuts);
	}

	/**
	 * A null card leaves homeCard, mode and selectedShortcuts unchanged and only redraws, so the
	 * previous card stays on screen.
	 */
	public void updateCard(HomeCardVo homeCardVo, String name, int state,
						   List<Shortcut> shortcuts) {
		if (homeCardVo == null) {
			refreshView();
		} else {
			this.homeCard = homeCardVo.clone();
			this.mode = state;
			this.selectedShortcuts = shortcuts;
			if (!CollectionUtils.isEmpty(homeCard.getShortCuts())) {
				// The i-- after each removal makes the loop check the element that shifted into
				// slot i. Example: [A, B, C] with selected {A, B}: A is removed, i returns to 0, B
				// is removed, and only C remains. The match uses Shortcut.equals.
				for (int i = 0; i < homeCard.getShortCuts().size(); i++) {
					if (this.selectedShortcuts != null && this.selectedShortcuts.contains(homeCard.getShortCuts().get(i))) {
						homeCard.getShortCuts().remove(i);
						i--;
					}
				}
			}
			refreshView();
		}
	}

	/**
	 * getItemCount returns 0 whenever homeCard is null or has no shortcuts, so onBindViewHolder
	 * never reads a null card.
	 */
	private class ToolAdapter extends RecyclerView.Adapter {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_tool, parent, false);
			return new ViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof ViewHolder) {
				final List<Shortcut> shortCuts = homeCard.getShortCuts();
				((ViewHolder) holder).bind(shortCuts.get(position));
			}
		}

		@Override
		public int getItemCount() {
			return homeCard == null || CollectionUtils.isEmpty(homeCard.getShortCuts()) ? 0 : homeCard.getShortCuts().size();
		}
	}

	/**
	 * Acts as the click listener for statusFi and mRlStatus, but only while bind has attached it
	 * in a non-zero mode.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		/**
		 * Read once, when the holder is created, from resolveCurrentOrgId. It is then used as the
		 * key for every red-dot lookup and update.
		 */
		private long userId;

		private AppCacheManager appDotManager;

		@BindView(R.id.rl_status)
		View mRlStatus;
		@BindView(com.belrebex.base.R.id.bg_layout)
		RelativeLayout bgLayout;
		@BindView(com.belrebex.didi.R.id.icon_view)
		SimpleDraweeView iconView;
		@BindView(com.belrebex.didi.R.id.name_tv)
		TextView nameTv;
		@BindView(R.id.status_fi)
		FontIconWidget statusFi;
		@BindView(R.id.app_dot)
		ImageView appDot;
		@BindView(R.id.app_dot_new)
		TextView appDotNew;

		private ViewHolder(View root) {
			super(root);
			ButterKnife.bind(this, root);
			appDotManager = DataRegistry.getInstance().getBusinessRepository();
			userId = AccountManager.getInstance().resolveCurrentOrgId();

			// The debouncing listener drops repeated taps until the previous click has been
			// handled.
			root.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					if (mode == 0) {
						if (!editable) {//不可点击
							return;
						}
						// The shortcut comes from the tag that bind sets, so this relies on bind
						// having run for this holder.
						Shortcut shortcut = (Shortcut) root.getTag();
						AppHelper.openShortcut(context, shortcut);
						Analytics.onEvent(AnalyticsEvents.CLICK_TOOL_GROUP_APP);
						// A shortcut flagged as new, or one with a red dot, has its badge updated.
						// The red dot is then cleared and hidden. When a new app is opened and
						// hasNewWorkApp reports none left, EventUpdateTools is posted.
						if (dataLoaded){
							boolean hasRedDot = appDotManager.hasRedDot(shortcut.getAppId(), userId);
							//如果后台判断新应用，则去清除红点
							if (shortcut.getIsNew() == 1 || hasRedDot) {
								appDotManager.updateAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1
										, shortcut.isHot() == 1
										, appDotNew);
								if (hasRedDot) {
									appDotManager.setRedDot(shortcut.getAppId(), userId, 0, false);
									appDot.setVisibility(GONE);
								}
								if (shortcut.getIsNew() == 1 && !appDotManager.hasNewWorkApp()) {
									EventBus.getDefault().post(new EventUpdateTools());
								}
							}
						}



					} else {
						// Outside mode 0, a tap on the cell is forwarded only when statusFi is
						// visible and shows the icon_font_jiahao glyph.
						if (context.getResources().getString(com.belrebex.base.R.string.icon_font_jiahao).equals(statusFi.getText().toString())) {//添加自定义
							if (statusFi.getVisibility() == VISIBLE) {//有添加按钮才左对应事件
								if (CollectionUtils.isEmpty(selectedShortcuts) || selectedShortcuts.size() < Integer.MAX_VALUE) {
									if (addClickListener != null) {
										addClickListener.onClick(v);
									}
								}
							}
						}
					}
				}
			});
		}

		/**
		 * Posts EventOnLongClick on the default EventBus. Returning true consumes the long press,
		 * so no click follows it.
		 */
		private boolean postLongClickEvent(View v) {
			EventBus.getDefault().post(new EventOnLongClick());
			return true;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_status || id == R.id.status_fi) {//添加应用到自定义
				if (addClickListener != null) {
					addClickListener.onClick(v);
				}
			}
		}

		/**
		 * The shortcut is tagged on three views so that both click paths can read it back. An
		 * exception from setImageURI is swallowed, so the name is still set when the icon fails.
		 */
		private void bind(Shortcut shortcut) {

			itemView.setTag(shortcut);
			statusFi.setTag(shortcut);
			mRlStatus.setTag(shortcut);
			try {
				iconView.setImageURI(shortcut.getIcon());
			} catch (Exception e) {
			}
			nameTv.setText(shortcut.getName());

			// Holders are recycled, so each branch sets every badge visibility and every listener
			// explicitly instead of relying on an earlier bind.
			if (mode == 0) {
				statusFi.setVisibility(GONE);

				//判断下是否拿到了redDot信息，有的话进行红点展示
				if (dataLoaded) {
					boolean hasRedDot = appDotManager.hasRedDot(shortcut.getAppId(), userId);

					appDotManager.showAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1, shortcut.isHot() == 1, appDotNew);

					if (hasRedDot) {
						appDot.setVisibility(VISIBLE);
					} else {
						appDot.setVisibility(View.GONE);
					}
				} else {
					appDot.setVisibility(View.GONE);
					appDotNew.setVisibility(View.GONE);
				}
				itemView.setOnLongClickListener(ToolGroupView.ViewHolder.this::postLongClickEvent);

			} else {
				appDot.setVisibility(View.GONE);
				appDotNew.setVisibility(View.GONE);
				statusFi.setVisibility(VISIBLE);
				// A shortcut that is not selected normally gets the icon_font_fangda glyph on a
				// success background, with both views clickable. A selected shortcut gets the gray
				// icon_font_duigou11 glyph, and its listeners are removed.
				if (CollectionUtils.isEmpty(selectedShortcuts) || !selectedShortcuts.contains(shortcut)) {
					if (!CollectionUtils.isEmpty(selectedShortcuts) && selectedShortcuts.size() >= Integer.MAX_VALUE) {
						statusFi.setText(com.belrebex.base.R.string.icon_font_jiahao);
						statusFi.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
						statusFi.setOnClickListener(null);
						mRlStatus.setOnClickListener(null);
					} else {
						statusFi.setText(com.belrebex.base.R.string.icon_font_fangda);
						statusFi.setBackColor(context.getResources().getColor(com.belrebex.base.R.color.c_success));
						statusFi.setOnClickListener(this);
						mRlStatus.setOnClickListener(this);
					}
				} else {
					statusFi.setText(com.belrebex.base.R.string.icon_font_duigou11);
					statusFi.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
					statusFi.setOnClickListener(null);
					mRlStatus.setOnClickListener(null);
				}

				// This clears any long-click listener left behind when the holder was last bound
				// in mode 0.
				itemView.setOnLongClickListener(null);
			}
		}
	}
}
