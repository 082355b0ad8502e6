/*
 * Shows the users of one organisation, optionally limited to departments, in an alphabetically
 * indexed list, with a button that sends activation SMS to everyone. onCreate binds the views,
 * hides the send-all controls and runs initViews, which wires the adapter and letter index and
 * starts loading. Loaded users have the index rebuilt on a background thread, then replace the
 * shared list on the main thread. A successful send stores a timestamp under "invite_all_" plus
 * the org id. initViews reads that key to keep the button disabled for the rest of that day.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.core.widget.letter.UserLetterIndexer;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.InviteUserAdapter;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends SwipeBackActivity{
     @BindView(R.id.listview)
     ListView mListView;
     @BindView(com.belrebex.hbcy.R.id.letter)
     LetterView mLetterView;
     @BindView(R.id.action_all)
     View mActiveAll;
     @BindView(R.id.action_all_desc)
     View mActiveAllDesc;
     @BindView(R.id.no_record_emptyview)
     View mEmptyView;
     private InviteUserAdapter adapter;
     private UserLetterIndexer indexer;
     private long orgId;
     /**
      * The one list instance given to both the indexer and the adapter. Its contents are replaced
      * in place and the field is never reassigned, so both keep seeing current data.
      */
     private List<UserVo> users = new ArrayList<>();
     /**
      * Tracks only the activation request. The user-loading callback is not held here.
      */
     private Disposable loadDisposable;
     /**
      * orgId must be nonzero, or onCreate closes the screen at once.
      */
     public static void start(Context context, long orgId) {
          Intent intent = new Intent(context, InviteActivity.class);
          intent.putExtra("orgId", orgId);
          context.startActivity(intent);
     }
     /**
      * This is the only path that sets deptIds. Through start, getLongArrayExtra later returns
      * null.
      */
     public static void startWithDepts(Context context, long orgId, long[] deptIds){
          Intent intent = new Intent(context, InviteActivity.class);
          intent.putExtra("orgId", orgId);
          intent.putExtra("deptIds", deptIds);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle bundle) {
          super.onCreate(bundle);
          orgId = getIntent().getLongExtra("orgId", 0);

          // A missing extra reads as 0, so the screen closes without inflating any layout.
          if (orgId == 0) {
               finish();
               return;
          }

          setContentView(com.belrebex.hbcy.R.layout.activity_invite);
          // Must come before hideView and initViews, which touch the bound fields.
          ButterKnife.bind(this);
          hideView();
          initViews();
     }

     @Override
     protected void onDestroy() {
          // Disposing before super stops the observer from touching views or the dialog after the
          // activity is gone.
          RxUtil.dispose(loadDisposable);
          super.onDestroy();
     }

     @OnClick(R.id.action_all)
     void activeAll(){
          // Only the confirm button triggers sendActivation. Dismissing the dialog sends nothing.
          CommonDialog dialog = new CommonDialog(this);
          dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
               @Override
               public void onConfirm() {
                    sendActivation();
               }
          });
          dialog.setConfirmText(getString(R.string.send));
          dialog.setTitleAndDesc(getString(R.string.contacts_admin_activate_msm), getString(R.string.contacts_admin_activate_msm_desc));
          dialog.show();
     }

     private void sendActivation(){
          showProgressDialog();
          // Stops a second send while one is in flight. The button is re-enabled only on error, so
          // after success it stays disabled.
          mActiveAll.setEnabled(false);
          loadDisposable = ContactsRepository.getInstance()
                  .sendActiveSmsByOrgId2(orgId)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                       @Override
                       public void onComplete() {
                            hideProgressDialog();
                            ToastUtils.showToast((Context) InviteActivity.this, R.string.active_all_success);
                            // The key matches the one initViews reads, so reopening the screen on
                            // the same day starts with the button disabled.
                            PreferenceHelper.getInstance().putLong2("invite_all_" + orgId, System.currentTimeMillis());
                       }

                       @Override
                       public void onError(Throwable e) {
                            hideProgressDialog();
                            ToastUtils.showToast(InviteActivity.this, ExceptionMessages.getErrorMessage(InviteActivity.this, (Exception) e));
                            mActiveAll.setEnabled(true);
                       }
                  });
     }

     /**
      * The send-all button and its note stay hidden until users are loaded.
      */
     private void hideView(){
          mActiveAll.setVisibility(View.GONE);
          mActiveAllDesc.setVisibility(View.GONE);
     }

     private void initViews(){
          String key = "invite_all_" + orgId;
          long time = PreferenceHelper.getInstance().getLong(key);
          // A send earlier today keeps the button disabled even though it becomes visible once
          // users load.
          if(AppUtils.isSameDay(time)){
               mActiveAll.setEnabled(false);
          }

          mListView.setEmptyView(mEmptyView);
          // The indexer is built over the still-empty shared list. Its real index comes from
          // updateIndexer after loading.
          indexer = new UserLetterIndexer(users);
          adapter = new InviteUserAdapter(this, users, indexer);
          mListView.setAdapter(adapter);

          mLetterView.setLetterIndex(indexer);
          mLetterView.bindListView(mListView,null);
          mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
               @Override
               public void onLetterSelected(String letter) {
                    if (adapter != null) {
                         // Letter to section, then section to first row. A negative value at
                         // either step means the letter has no users, and the list does not move.
                         int section = indexer.getSectionForItem(letter);
                         if (section >= 0) {
                              int position = indexer.getPositionForSection(section);
                              if (position >= 0) {
                                   // ListView positions count header rows, so the header count is
                                   // added to the adapter position.
                                   mListView.setSelection(position + mListView.getHeaderViewsCount());
                              }
                         }
                    }
               }
          });
          adapter.setSessionId(orgId);
          loadUsers();
     }

     private void loadUsers() {
          showProgressDialog();
          // Null when started through start. The repository receives it unchanged.
          long[] deptIds = getIntent().getLongArrayExtra("deptIds");
          DataRegistry.getInstance().getContactsRepository().getOrgUsers(orgId, deptIds, new DataCallback2(this) {
               @Override
               public void onDataSuccess(Object data) {
                    onUsersLoaded((List<UserVo>) data);
               }
               public void onUsersLoaded(final List<UserVo> data) {
                    BackgroundExecutor.execute(new Runnable() {
                         @Override
                         public void run() {
                              // Rebuilt off the main thread from the new data, while the adapter
                              // keeps showing the old list until the posted runnable swaps it.
                              indexer.updateIndexer(data);
                              MainThread.post(new Runnable() {
                                   @Override
                                   public void run() {
                                        hideProgressDialog();
                                        // Cleared first, so null or empty data leaves the list
                                        // empty, which hides the send-all controls and shows the
                                        // empty view.
                                        users.clear();
                                        if (data != null && data.size() > 0) {
                                             users.addAll(data);
                                        }

                                        if(users.size() > 0){
                                             mActiveAll.setVisibility(View.VISIBLE);
                                             mActiveAllDesc.setVisibility(View.VISIBLE);
                                        }else{
                                             mActiveAll.setVisibility(View.GONE);
                                             mActiveAllDesc.setVisibility(View.GONE);
                                        }

                                        // Redraws the letter bar against the rebuilt index.
                                        mLetterView.invalidate();
                                        adapter.notifyDataSetChanged();
                                   }
                              });
                         }
                    });
               }
          });
     }
}
