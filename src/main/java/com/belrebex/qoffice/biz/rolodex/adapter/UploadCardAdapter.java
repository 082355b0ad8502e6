/*
 * Renders one row per uploaded card record, showing its image and a state chosen from the record's
 * status string. getView binds the row's views into four shared fields, and showState then toggles
 * their visibility, so showState must only run after getView has set those fields for the current
 * row. For a succeeded card, the text comes from the map given at construction, looked up by the
 * card's uuid. Background colour, the right-side view and image opacity are set last from the same
 * status on every call, so recycled rows are reset.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.rolodex.common.CardStatus;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.List;
import java.util.Map;

public class UploadCardAdapter extends BaseListAdapter<BCradInfo>{

	/**
	 * Recognised card data keyed by card uuid, held by reference, so entries the caller adds later
	 * appear on the next redraw; when null, succeeded rows show no card details.
	 */
	private Map<String, RolodexInfoVo> rolodexInfoMap;
	
	/**
	 * Row states passed to showState; they are final ints with initialisers, so they count as
	 * constants and can be used as switch case labels.
	 */
	private final int stateIdle = 0;
	private final int stateUploading = 1;
	private final int stateSucceeded = 2;
	private final int stateRecognizeFailed = 3;
	private final int stateUploadFailed = 4;

	/**
	 * Views of the row currently being bound; overwritten by every getView call and valid only for
	 * that call's row.
	 */
	private View cardInfoLayout;
	private View progressLayout;
	private View waitingText;
	private TextView failText;

	public UploadCardAdapter(Context context, List<BCradInfo> list, Map<String, RolodexInfoVo> rolodexInfoMap) {
		super(context, list);
		this.rolodexInfoMap = rolodexInfoMap;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_crad, null);
		}
		BCradInfo bCradInfo = list.get(position);
		SimpleDraweeView cardImg = (SimpleDraweeView) ViewHolderUtils.get(convertView, R.id.card_pic);
		cardInfoLayout = ViewHolderUtils.get(convertView, R.id.card_info_layout);
		progressLayout = ViewHolderUtils.get(convertView, R.id.progress_layout);
		waitingText = ViewHolderUtils.get(convertView, R.id.tv_waiting);
		failText = (TextView) ViewHolderUtils.get(convertView, R.id.tv_fail);

		RolodexConverter.loadCardImage(bCradInfo.getPicPath(),bCradInfo.getEcid(),"/2/",cardImg);

		// Statuses other than the four matched below, including waiting, fall through to the idle
		// state, which shows the waiting text.
		if(bCradInfo.getStatus().equals(CardStatus.upload.toString())){
			showState(stateUploading);
		}
		else if(bCradInfo.getStatus().equals(CardStatus.upload_succeed.toString())){
			showState(stateSucceeded);

			// Without an entry for this uuid the row keeps the succeeded state, but its info
			// layout is hidden, so only the image shows.
			if(rolodexInfoMap!=null && rolodexInfoMap.containsKey(bCradInfo.getUuId())){
				RolodexInfoVo rolodexInfoVo = rolodexInfoMap.get(bCradInfo.getUuId());
				TextView name = (TextView) ViewHolderUtils.get(convertView, com.belrebex.didi.R.id.name);
				TextView org = (TextView) ViewHolderUtils.get(convertView, R.id.orgname);
				TextView post = (TextView) ViewHolderUtils.get(convertView, R.id.post);
				name.setText(rolodexInfoVo.getName());
				View cloudLayout = ViewHolderUtils.get(convertView, R.id.cloud_layout);
				if(rolodexInfoVo.isIdentify()){
					cloudLayout.setVisibility(View.VISIBLE);
				}else{
					cloudLayout.setVisibility(View.GONE);
				}

				List<RolodexItemVo> companyList = rolodexInfoVo.getCompanyList();
				if(companyList!=null && companyList.size()>0){
					// a recycled row still holds the previous card's texts
					org.setText("");
					post.setText("");
					// The first org entry fills the organisation and the first title entry fills
					// the post; later duplicates are ignored. For entries title A, org B, org C,
					// the post becomes A, the organisation becomes B, and the loop stops after the
					// second entry.
					for (int index = 0;index<companyList.size();index++){
						String key = companyList.get(index).getKey();
						String value = companyList.get(index).getValue();
						if(key.equals("org") && org.getText().length()==0){
							org.setText(value);
						}else if(key.equals("title") && post.getText().length()==0){
							post.setText(value);
						}

						if(org.getText().length()>0 && post.getText().length()>0){
							break;
						}
					}
					// An empty field is hidden rather than left as a blank line.
					if(org.getText().length()>0){
						org.setVisibility(View.VISIBLE);
					}else{
						org.setVisibility(View.GONE);
					}
					if(post.getText().length()>0){
						post.setVisibility(View.VISIBLE);
					}else{
						post.setVisibility(View.GONE);
					}
				}else {
					org.setVisibility(View.GONE);
					post.setVisibility(View.GONE);
					// With neither company data nor a name, the succeeded card is shown as a
					// recognition failure instead.
					if (TextUtils.isEmpty(rolodexInfoVo.getName())) {
						showState(stateRecognizeFailed);
					}
				}
			}else{
				cardInfoLayout.setVisibility(View.GONE);
			}
		}
		else if(bCradInfo.getStatus().equals(CardStatus.identified_failed.toString())){
			showState(stateRecognizeFailed);
		}
		else if(bCradInfo.getStatus().equals(CardStatus.upload_failed.toString())){
			showState(stateUploadFailed);
		}
		else{
			showState(stateIdle);
		}

		if(bCradInfo.getStatus().equals(CardStatus.upload.toString())){
			// Uploading rows are tinted; every other status resets the background to white, which
			// recycled rows need.
			convertView.setBackgroundColor(context.getResources().getColor(com.belrebex.base.R.color.c_tips));
		}
		else{
			convertView.setBackgroundColor(context.getResources().getColor(com.belrebex.didi.R.color.c_white));
		}
		
		// The right-side indicator is hidden while a card is uploading or waiting.
		if(bCradInfo.getStatus().equals(CardStatus.upload.toString()) || bCradInfo.getStatus().equals(CardStatus.waiting.toString())){
			ViewHolderUtils.get(convertView, R.id.fi_right).setVisibility(View.GONE);
		}
		else {
			ViewHolderUtils.get(convertView, R.id.fi_right).setVisibility(View.VISIBLE);
		}
		if(bCradInfo.getStatus().equals(CardStatus.upload_failed.toString())){
			// Failed uploads show the image at half opacity; the else branch restores full opacity
			// for recycled rows.
			cardImg.setAlpha(0.5f);
		}else{
			cardImg.setAlpha(1f);
		}
		return convertView;
	}

	/**
	 * Each case sets all four views explicitly, so no visibility from a previously bound row
	 * survives; the default case matches the idle layout.
	 */
	private void showState(int state){
		switch (state){
			case stateIdle:
				cardInfoLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				waitingText.setVisibility(View.VISIBLE);
				failText.setVisibility(View.GONE);
				break;
			case stateUploading:
				cardInfoLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				waitingText.setVisibility(View.GONE);
				failText.setVisibility(View.GONE);
				break;
			case stateSucceeded:
				cardInfoLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				waitingText.setVisibility(View.GONE);
				failText.setVisibility(View.GONE);
				break;
			case stateRecognizeFailed:
				cardInfoLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				waitingText.setVisibility(View.GONE);
				failText.setVisibility(View.VISIBLE);
				failText.setText(R.string.rolodex_recognize_failed);
				break;
			case stateUploadFailed:
				cardInfoLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				waitingText.setVisibility(View.GONE);
				failText.setVisibility(View.VISIBLE);
				failText.setText(R.string.rolodex_upload_fail);
				break;
			default:
				cardInfoLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				waitingText.setVisibility(View.VISIBLE);
				failText.setVisibility(View.GONE);
				break;
		}
	}

}
