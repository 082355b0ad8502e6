/*
 * Lets the user pick one of five text sizes, previews it live and saves it at once. The current
 * choice is read from the "custom_font_size" preference, default 1, into both initialFontSize and
 * selectedFontSize. Each option click goes through applyFontSize, which moves the check mark,
 * resizes the preview text and avatars and writes the preference. Leaving compares the two fields:
 * an unchanged size goes back normally, while a changed one reopens MainActivity with a font flag.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

public class FontSizeActivity extends SwipeBackActivity {
	@BindView(com.belrebex.hbcy.R.id.fi_0)
	View fi0;
	@BindView(com.belrebex.hbcy.R.id.fi_1)
	View fi1;
	@BindView(com.belrebex.hbcy.R.id.fi_2)
	View fi2;
	@BindView(com.belrebex.hbcy.R.id.fi_3)
	View fi3;
	@BindView(com.belrebex.hbcy.R.id.fi_4)
	View fi4;
	@BindView(com.belrebex.hbcy.R.id.aiv_header)
	AvatarImageView mAvatarHeader;
	@BindView(com.belrebex.hbcy.R.id.sdv_header)
	SimpleDraweeView mSdvHeader;
	@BindView(com.belrebex.hbcy.R.id.txt_preview)
	TextView txtPreview;
	@BindView(com.belrebex.hbcy.R.id.txt_preview1)
	TextView txtPreview1;

	/**
	 * Check-mark views in option order, so an index from 0 to 4 addresses this array and both size
	 * tables.
	 */
	private View[] fontSizeViews;
	/**
	 * Preview text sizes per index; TextView.setTextSize(float) reads these as sp.
	 */
	private int[] fontTextSizes = new int[]{14, 16, 18, 20, 22};

	/**
	 * Avatar size dimensions per index, parallel to fontTextSizes.
	 */
	private int[] fontDimenIds = new int[]{R.dimen.font_size_setting_small, R.dimen.font_size_setting_standard,
	R.dimen.font_size_setting_big, R.dimen.font_size_setting_bigger, R.dimen.font_size_setting_max};

	private int initialFontSize;
	private int selectedFontSize;

	public static void start(Context context) {
		Intent intent = new Intent(context, FontSizeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.belrebex.hbcy.R.layout.activity_font_size);
		ButterKnife.bind(this);

		fontSizeViews = new View[] { fi0, fi1, fi2, fi3, fi4 };

		AccountManager accountManager = AccountManager.getInstance();
		mAvatarHeader.setUserAvatar(accountManager.getPhone(), accountManager.getUserId());

		int fontSize = PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1);
		initialFontSize = fontSize;
		selectedFontSize = fontSize;

		applyFontSize(fontSize);
	}

	private void highlightFontOption(int index) {
		for (int i = 0; i < fontSizeViews.length; ++i) {
			if (i == index) {
				fontSizeViews[i].setVisibility(View.VISIBLE);
			} else {
				fontSizeViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@OnClick({ com.belrebex.hbcy.R.id.ll_font_0, com.belrebex.hbcy.R.id.ll_font_1, com.belrebex.hbcy.R.id.ll_font_2,
			com.belrebex.hbcy.R.id.ll_font_3, com.belrebex.hbcy.R.id.ll_font_4 })
	void onFontSelected(View view) {
		// Starts at 1, the standard index, which stays if the id matches no case.
		int index = 1;
		switch (view.getId()) {
		case com.belrebex.hbcy.R.id.ll_font_0:
			index = 0;
			break;
		case com.belrebex.hbcy.R.id.ll_font_1:
			index = 1;
			break;
		case com.belrebex.hbcy.R.id.ll_font_2:
			index = 2;
			break;
		case com.belrebex.hbcy.R.id.ll_font_3:
			index = 3;
			break;
		case com.belrebex.hbcy.R.id.ll_font_4:
			index = 4;
			break;
		}
		selectedFontSize = index;
		applyFontSize(index);
	}

	private void applyFontSize(int index) {
		highlightFontOption(index);
		// Index 2, for example, gives 18 sp preview text and avatars sized to
		// font_size_setting_big.
		txtPreview.setTextSize(fontTextSizes[index]);
		txtPreview1.setTextSize(fontTextSizes[index]);
		setViewSize(mAvatarHeader, getResources().getDimensionPixelSize(fontDimenIds[index]));
		setViewSize(mSdvHeader, getResources().getDimensionPixelSize(fontDimenIds[index]));
		// The preference is written on every selection, not only on leaving.
		PreferenceHelper.getInstance().putInt2("custom_font_size", index);
	}

	private void setViewSize(View v, int size) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Both sides get the same size so the avatars stay square.
		lp.width = size;
		lp.height = size;
		v.requestLayout();
	}

	@OnClick(com.belrebex.didi.R.id.back)
	public void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Choosing another size and then the original again counts as unchanged.
		if (initialFontSize == selectedFontSize) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(FontSizeActivity.this, MainActivity.class);
			intent.putExtra("font", true);
			startActivity(intent);
			finish();
		}
	}
}
