/*
 * Collects a written opinion and optional pictures and sends them as feedback. onCreate wires the
 * back, submit and container clicks, keeps the submit button disabled until the text has non-blank
 * content, and builds a four-column picture grid. Picture choices come back through
 * onActivityResult, which rebuilds the grid from picPaths. submit uploads each picture first and
 * counts finished uploads in shared volatile fields. Only when every upload has succeeded does
 * submitFeedback send the text with the returned URLs, and success closes the screen.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.didi.R;
import com.belrebex.protocol.feedback.FeedbackExtraVo;
import com.belrebex.protocol.feedback.FeedbackVo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.setting.adapter.FeedbackRecycleAdapter;
import com.belrebex.qoffice.biz.setting.adapter.FeedbackRecycleItem;
import com.belrebex.qoffice.biz.setting.data.FeedbackManager;

import java.util.ArrayList;

/**
 * Description: 意见反馈
 */
public class FeedbackActivity extends SwipeBackActivity implements View.OnClickListener{

	@BindView(com.belrebex.hbcy.R.id.submit)
	TextView btnSubmit;
	@BindView(com.belrebex.hbcy.R.id.etFeedbackOpinion)
	EditText etOpinion;
	@BindView(R.id.back)
	View btnBack;
	@BindView(com.belrebex.hbcy.R.id.suggest_container)
	RelativeLayout suggestContainer;
	@BindView(com.belrebex.hbcy.R.id.suggest_recycleview)
	RecyclerView mPicRecycleView;



	/**
	 * Confirmation shown when leaving with unsent text; it is created on first need and then
	 * reused.
	 */
	private CommonDialog dialog;
	private FeedbackRecycleAdapter adapter = null;
	private FeedbackRecycleItem itemDecoration = null;
	/**
	 * Local paths of the chosen pictures, shared by the grid adapter, the picker launch, deletion
	 * and submit; null until the picker first returns.
	 */
	private String[] picPaths = null;

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming means text made only of spaces keeps the button disabled.
			if (TextUtils.isEmpty(etOpinion.getText().toString().trim())){
                updateSubmitButton(false);
            }else{
                updateSubmitButton(true);
            }
		}
	};


	
	public static void start(Context context){
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.belrebex.hbcy.R.layout.feedback_setting);
		ButterKnife.bind(this);
		initBack();


		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty box the screen closes at once; otherwise the user must confirm
				// giving up the typed text.
				if (TextUtils.isEmpty(etOpinion.getText())) {
					finish();
					return;
				}
				if (dialog == null) {
					dialog = new CommonDialog(FeedbackActivity.this, new CommonDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							finish();
						}
					});
					dialog.setTitle(getString(com.belrebex.base.R.string.dialog_cancel_title));
					dialog.setContentWidth(getResources().getDimensionPixelOffset(com.belrebex.base.R.dimen.dialog_cancel_width));
					dialog.setConfirmText(getString(com.belrebex.base.R.string.dialog_give_up));
				}
				dialog.show();
			}
		});

		btnSubmit.setOnClickListener(this);

		suggestContainer.setOnClickListener(this);

		// Start disabled; the watcher enables the button once non-blank text appears.
		updateSubmitButton(false);
		etOpinion.addTextChangedListener(textWatcher);
		AppUtils.showKeyboard(this, etOpinion);

		setupPicRecycler();



	}

	private void setupPicRecycler(){
		DisplayMetrics dm =new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A 30 px margin is taken from the screen width and the rest is split into four columns by
		// the shift: a 1080 px wide screen gives (1080 - 30) >> 2 = 262 px per cell.
		int width = (dm.widthPixels - 30) >> 2;
		adapter = new FeedbackRecycleAdapter(picPaths, width, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case com.belrebex.hbcy.R.id.pic_add_view: {
						// The current selection goes to the picker along with the launch.
						ArrayList<String> pics = new ArrayList<>();
						if (picPaths != null) {
							for (String pic : picPaths) {
								pics.add(pic);
							}
						}

						// The 100 passed here is the same request code onActivityResult checks
						// before reading the result.
						MultiPictureSelectorActivity.startForResult(FeedbackActivity.this, 0, 100, 8, true, pics);
					}
					break;
					case com.belrebex.hbcy.R.id.pic_delete:{
						// The delete view carries its picture's path as its tag; the new array
						// keeps every other path in order, and index records where the match stood
						// so the removal can be animated at that position.
						String path = (String)view.getTag();
						int index = 0;
						if (picPaths != null && picPaths.length > 0){
							ArrayList<String> paths = new ArrayList<>();
							for (int i= 0; i < picPaths.length; i++){
								if (!path.equals(picPaths[i])){
									paths.add(picPaths[i]);
								}else{
									index = i;
								}
							}

							picPaths = new String[paths.size()];

							for (int i=0; i < picPaths.length; i++){
								picPaths[i] = paths.get(i);
							}

							// The adapter must get the new array because picPaths now refers to a
							// fresh object.
							adapter.setPaths(picPaths);

							adapter.notifyItemRemoved(index);


						}

					}break;
					default:break;
				}

			}
		});

		mPicRecycleView.setAdapter(adapter);


		GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
		mPicRecycleView.setLayoutManager(layoutManager);

		// This method runs again after each picker result, so the previous decoration is removed
		// first to keep the spacing from stacking.
		mPicRecycleView.removeItemDecoration(itemDecoration);
		itemDecoration = new FeedbackRecycleItem();
		mPicRecycleView.addItemDecoration(itemDecoration);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 100) {
			// The picker's array replaces the selection as a whole, and the grid is rebuilt with a
			// new adapter for it.
			picPaths = data.getStringArrayExtra("bitmapUrls");
			setupPicRecycler();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case com.belrebex.hbcy.R.id.submit:{
				submit();
			}break;
			// Tapping anywhere in the container focuses the text box and opens the keyboard.
			case com.belrebex.hbcy.R.id.suggest_container:{
				etOpinion.requestFocus();
				AppUtils.showKeyboard(this, etOpinion);

			}break;
			default:break;
		}
	}

	/**
	 * Uploads finished in the current submit, success or failure; compared against picPaths.length
	 * to tell when all are done.
	 */
	volatile int uploadCount = 0;

	/**
	 * Set when any upload of the current submit fails. It is reset at the start of each submit.
	 */
	volatile boolean uploadFailed = false;

	private void submit(){
        final ArrayList<String> list = new ArrayList<>();
		// Reset before starting so counts from an earlier attempt don't carry over.
		uploadCount = 0;
		uploadFailed = false;
		showLoading(getString(com.belrebex.base.R.string.uploading));
        if (picPaths != null && picPaths.length != 0){

            for (String path: picPaths){
                DataRegistry.getInstance().getFileRepository().uploadFile(path, false, new DataCallback<String>() {
                    @Override
                    public void onDataReceived(String s) {
                        onImageUploaded(s);

                    }

                    @Override
                    public void onException(int code, String msg) {
						// A failure counts toward the total and hides the progress. It never calls
						// submitFeedback itself, and it keeps any later success from doing so, so
						// feedback is never sent with images missing.
						uploadFailed = true;
						uploadCount++;
						hideProgress();
						ToastUtils.show(FeedbackActivity.this, msg);
                    }

                    public void onImageUploaded(String url){
                    	uploadCount++;

                        if (!StringUtils.isEmpty(url)) {
                            list.add(url);
                        }

                        // Example: with three pictures, the third callback brings uploadCount to
                        // 3; if all three succeeded the feedback is sent, but if one failed
                        // nothing is sent and the user can submit again.
                        if (uploadCount >= picPaths.length && !uploadFailed){
                            submitFeedback(list);

                        }
                    }
                });
            }

        }else{
            // Without pictures the feedback goes straight out with an empty image list.
            submitFeedback(list);
        }

	}

	/**
	 * Builds the request from the typed text, the uploaded image URLs, the device model, the OS
	 * release and the current user id; the version string and the type are fixed values.
	 */
	private void submitFeedback(ArrayList<String> list){
        FeedbackVo vo = new FeedbackVo();
        vo.setAppVer("1.0.0");
        vo.setContent(etOpinion.getText().toString());
        FeedbackExtraVo extraVo = new FeedbackExtraVo();
        extraVo.setImgs(list);

        vo.setExtra(extraVo);
        vo.setType(1);
        vo.setModel(Build.MODEL);
        vo.setUid(AccountManager.getInstance().getUserId());
        vo.setOs(Build.VERSION.RELEASE);
        // ioToMain runs the request off the main thread and delivers the result on it; adding it
        // to disposables ties the subscription to the base activity's cleanup.
        disposables.add(FeedbackManager.getInstance().submitFeedback(vo).compose(RxSchedulers.ioToMain()).subscribe(this::onSubmitSuccess, this::onSubmitError));
    }

    /**
     * Success hides the progress, confirms with a toast and closes the screen.
     */
    private void onSubmitSuccess() throws Exception {
		hideProgress();
		showToast(getString(com.belrebex.base.R.string.feedback_success));

		finish();
    }

    /**
     * The general error handler turns the throwable into a code and a message and passes them to
     * showErrorMessage.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
		hideProgress();
        ErrorHandlers.handleGeneralError(throwable, this::showErrorMessage);
    }

    private void showErrorMessage(Integer code, String error) {
        ToastUtils.show(this, error);
    }

	/**
	 * 设置提交按钮的状态
	 */
	private void updateSubmitButton(boolean enabled) {
		// Clickability doubles as the stored state, so repeated calls with the same value, as on
		// every keystroke, do nothing.
		if (btnSubmit.isClickable() == enabled){
            return;
        }else{
            if (enabled){
                btnSubmit.setAlpha(1f);
                btnSubmit.setClickable(true);
            }else{
                // The disabled state is shown by dimming the button to 40% opacity.
                btnSubmit.setAlpha(0.4f);
                btnSubmit.setClickable(false);
            }
        }

	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard, opened in onCreate or by a container tap, when the screen loses the
		// foreground.
		hideKeyboard();
	}
	
	
}
