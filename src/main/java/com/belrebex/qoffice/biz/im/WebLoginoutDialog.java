/*
 * Full-screen dialog with a notification toggle, a shortcut to the web file assistant chat, a back
 * button and a web logout with confirmation. The notify state lives in the login repository.
 * onCreate paints from it, and setNotify reads it, asks the repository to store the opposite, and
 * repaints only after success. Click handlers are wired by ButterKnife through the generated
 * binding.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;

public class WebLoginoutDialog extends Dialog {

	@BindView(com.belrebex.hbcy.R.id.notify_layout)
	TextView mNotifyView;
	@BindView(R.id.image)
	ImageView mImageView;

	public static void show(Context context) {
		WebLoginoutDialog dialog = new WebLoginoutDialog(context, R.style.AppTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The animation is set on the window before show, so it applies to the opening.
		dialog.getWindow().setWindowAnimations(com.belrebex.base.R.style.webloginoutAnimation);
		dialog.show();
	}

	public WebLoginoutDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.belrebex.hbcy.R.layout.dialog_webloginout);
		ButterKnife.bind(this);
		updateViews(DataRegistry.getInstance().getLoginRepository().getNotifyState());
	}



	/**
	 * Takes the notify state as day. Both branches set the text color and the image together, so
	 * the two always match.
	 */
	private void updateViews(boolean day) {
		if (day) {
			mNotifyView.setTextColor(getContext().getResources().getColor(R.color.c_gray5));
			mImageView.setImageResource(com.belrebex.base.R.drawable.xx_sys_dn);
		} else {
			mNotifyView.setTextColor(getContext().getResources().getColor(R.color.c_brand));
			mImageView.setImageResource(com.belrebex.base.R.drawable.xx_sys_dn_close);
		}
	}

	@OnClick(com.belrebex.hbcy.R.id.notify_layout)
	 void setNotify() {
		// The value is captured before the request, so the repaint uses the requested value rather
		// than a fresh read.
		boolean currentDay = DataRegistry.getInstance().getLoginRepository().getNotifyState();
		DataRegistry.getInstance().getLoginRepository().setNotifyState(!currentDay, new DataCallback2<Void>(getContext()) {
			@Override
			protected void onDataSuccess(Void data) {
				// Callbacks can arrive after dismissal. The isShowing checks skip repainting and
				// error display on a closed dialog.
				if (WebLoginoutDialog.this.isShowing()) {
					WebLoginoutDialog.this.updateViews(!currentDay);
				}
			}

			@Override
			public void onException(int errCode, String errMsg) {
				if (WebLoginoutDialog.this.isShowing()) {
					super.onException(errCode, errMsg);
				}
			}
		});
	}

	@OnClick(com.belrebex.hbcy.R.id.file_layout)
	void transfile() {
		ChatDetailActivity.startChat(getContext(), "19999", getContext().getResources().getString(com.belrebex.base.R.string.web_file_assistant), 1);
		// Dismissed after starting the chat, so this dialog is gone when the user comes back from
		// it.
		dismiss();
	}

	@OnClick(R.id.back)
	void back() {
		dismiss();
	}


	@OnClick(com.belrebex.hbcy.R.id.loginout)
	void logout() {
		CommonDialog dialog = new CommonDialog(getContext());
		dialog.setTitleAndDesc(getContext().getString(com.belrebex.base.R.string.edit_menu_title), getContext().getString(com.belrebex.base.R.string.weblogin_out));
		dialog.setCancelListener(new CommonDialog.OnCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// This code dismisses the dialog only on a successful logout.
				DataRegistry.getInstance().getLoginRepository().logoutWeb(new DataCallback2<Void>(WebLoginoutDialog.this.getContext()) {
					@Override
					protected void onDataSuccess(Void data) {
						WebLoginoutDialog.this.dismiss();
					}
				});
			}
		});
		dialog.show();
	}

}
