/*
 * Shows the user's cloud-stored contacts in a letter-indexed list and lets the user back up phone
 * contacts to the cloud, write selected cloud contacts back to the phone, or delete them from the
 * cloud. cloudContacts is the one list shared by the adapter, the CloudContactsIndex and the
 * selection logic. Every change to it is followed by refreshView, which updates the count and edit
 * button, rebuilds the index when asked, and notifies the adapter. The adapter's selectable flag
 * acts as an edit mode that switches the back button, item clicks and the edit button between
 * normal navigation and multi-selection into selectedContacts.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventCloudContactDelete;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactsIndex;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class CloudAddressBookActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(com.belrebex.didi.R.id.back)
    View mBackView;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;
    @BindView(com.belrebex.hbcy.R.id.contact_desc)
    TextView mCountView;
    @BindView(com.belrebex.hbcy.R.id.edit)
    TextView mEditView;
    @BindView(com.belrebex.hbcy.R.id.edit_layout)
    View mEditLayout;
    @BindView(com.belrebex.hbcy.R.id.contacts_listview)
    ListView mListView;
    @BindView(com.belrebex.hbcy.R.id.letter)
    LetterView mLetterView;
    @BindView(R.id.emptyview)
    StandardEmptyView emptyView;

    /**
     * Backing list for both the adapter and the index. It is changed in place with clear, addAll
     * and remove and is never reassigned, so the objects built in initViews keep seeing its
     * current contents.
     */
    List<CloudContactVo> cloudContacts = new ArrayList<>();
    /**
     * Built over cloudContacts. Its sections go stale when that list changes until updateIndexer
     * runs, which refreshView(true) does.
     */
    CloudContactsIndex index;
    CloudContactAdapter adapter;

    /**
     * Contacts checked in edit mode, shared with the adapter so it can draw their state. It is
     * cleared whenever edit mode is left, and "all selected" is judged only by comparing its size
     * with that of cloudContacts.
     */
    List<CloudContactVo> selectedContacts = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, CloudAddressBookActivity.class));
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_cloud_address_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so deletion events reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);

        // initViews must run before loadContacts. A result reaching applyContacts calls
        // refreshView, which does nothing while adapter is still null.
        initViews();
        loadContacts();
    }

    /**
     * Fetches the cloud contacts from the sync repository, and each emitted list goes through
     * applyContacts. Errors are passed to ErrorHandlers, and only the message is shown as a toast
     * while the code is ignored. The method is also called again after a successful upload to show
     * the new cloud state.
     */
    private void loadContacts() {
        disposables.add(DataRegistry.getInstance().getContactsSyncRepository().getContacts()
                .subscribeWith(new DisposableObserver<List<CloudContactVo>>() {
                    @Override
                    public void onNext(List<CloudContactVo> cloudContactVos) {
                        applyContacts(cloudContactVos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }

                    private void showError(Integer errorCode, String errorMessage) {
                        ToastUtils.show(CloudAddressBookActivity.this, errorMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initViews() {
        index = new CloudContactsIndex(cloudContacts);

        mLetterView.setLetterIndex(index);
        mLetterView.bindListView(mListView
                , null);
        // Maps a touched letter to a section and then to that section's first list position.
        // Example: if the letter maps to section 2, whose first item is at position 5, and the
        // list has one header, the list scrolls to row 6. A negative section or position, meaning
        // the letter is not present, is ignored.
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onLetterSelected(String s) {
                if (adapter != null) {
                    int section = index.getSectionForItem(s);
                    if (section >= 0) {
                        int position = index.getPositionForSection(section);
                        if (position >= 0)
                            mListView.setSelection(position + mListView.getHeaderViewsCount());
                    }
                }
            }
        });

        adapter = new CloudContactAdapter(this, cloudContacts, selectedContacts, index);
        mListView.setAdapter(adapter);

        // The empty view appears when the adapter has no rows, and its main button starts the
        // backup flow by asking for READ_CONTACTS.
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(this);

        emptyView.setMainButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestReadPermission();
            }
        });
    }

    private void requestReadPermission() {
        // The flag is raised for the length of the permission request and lowered again in
        // onReadPermissionResult.
        setRequestingPermission(true);
        new RxPermissions(this)
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(this::onReadPermissionResult);
    }

    /**
     * Runs only after the permission answer. If granted, it shows a confirm dialog whose text
     * includes the app name. On confirm, it reads phone contacts through CloudContactSync, uploads
     * them if any exist, records the backup time and reloads the cloud list. A denial only shows a
     * fixed toast text.
     */
    private void onReadPermissionResult(Boolean granted) throws Exception {
        setRequestingPermission(false);
        if (granted) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
            textView.setText(getString(R.string.is_backup_phone_contact_desc, getString(com.belrebex.didi.R.string.app_name)));

            CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showProgressWithText(getString(R.string.uploading));
                    CloudContactSync.getInstance().loadContactsAsync(CloudAddressBookActivity.this, new DataCallback2(CloudAddressBookActivity.this) {
                        @Override
                        public void onDataSuccess(Object o) {
                            onLocalContacts((List<CloudContactVo>) o);
                        }

                        public void onLocalContacts(List<CloudContactVo> localContacts) {
                            // A null or empty local list skips the upload and hides the progress
                            // at once, so the dialog never leaves a spinner running.
                            if (localContacts != null && localContacts.size() > 0) {
                                disposables.add(DataRegistry.getInstance().getContactsSyncRepository().uploadContacts(localContacts)
                                        .subscribeWith(new DisposableObserver<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                hideProgress();
                                                showToast(getString(R.string.contact_upload_success));
                                                // The wall-clock time in milliseconds is stored
                                                // under the key "contact_backup_time" only after the
                                                // upload succeeds.
                                                long time = System.currentTimeMillis();
                                                PreferenceHelper.getInstance().putLong2("contact_backup_time", time);
                                                loadContacts();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                hideProgress();
                                                showToast(getString(R.string.contact_upload_failed));
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        }));
                            } else {
                                hideProgress();
                                showToast(getString(R.string.contact_local_null));
                            }
                        }
                    });
                }
            });
            dialog.setCustomView(textView);
            dialog.setTitle(getString(R.string.is_backup_phone_contact));
            dialog.setConfirmText(getString(R.string.backup));
            dialog.show();
        } else {
            ToastUtils.show(this, "请在设置中授予权限");
        }
    }

    /**
     * In edit mode, back leaves edit mode instead of closing the screen. onBackPressed routes
     * here, so the hardware back key and the toolbar back button behave the same.
     */
    @OnClick(com.belrebex.didi.R.id.back)
    void onBack() {
        if (adapter.getSelectable()) {
            toggleEditMode();
            refreshView(false);
        } else {
            finish();
        }
    }

    /**
     * Chooses the direction from the adapter's current flag. Leaving restores the title and edit
     * text and drops the selection. Entering shows the layout holding save and delete, sets the
     * title to cancel and turns the edit button into a select-all toggle. It does not notify the
     * adapter, so callers follow it with refreshView.
     */
    private void toggleEditMode() {
        if (adapter.getSelectable()) {//退出该模式
            mEditLayout.setVisibility(View.GONE);
            mTitleView.setText(getString(R.string.cloud_mobile_list));
            adapter.setSelectable(false);
            mEditView.setText(getString(R.string.edit));
            selectedContacts.clear();
        } else {
            mEditLayout.setVisibility(View.VISIBLE);
            mTitleView.setText(getString(R.string.cancel));
            adapter.setSelectable(true);
            updateSelectAllText();
        }
    }

    /**
     * Has an effect only in edit mode. Example: with 3 of 3 contacts selected, the button offers
     * to cancel all; with 2 of 3, it offers to select all. With no contacts and nothing selected,
     * the sizes match, so the button also offers cancel-all.
     */
    private void updateSelectAllText() {
        if (adapter.getSelectable()) {
            if (selectedContacts.size() == cloudContacts.size()) {
                mEditView.setText(getString(R.string.mail_cancel_all_select));
            } else {
                mEditView.setText(getString(R.string.select_all));
            }
        }
    }

    /**
     * Outside edit mode this enters it. Inside edit mode it toggles between selecting every
     * contact, which replaces the selection with the full list, and clearing the selection when
     * all are already selected.
     */
    @OnClick(com.belrebex.hbcy.R.id.edit)
    void edit() {
        if (!adapter.getSelectable()) {
            toggleEditMode();
            refreshView(false);
        } else {
            if (selectedContacts.size() != cloudContacts.size()) {
                selectedContacts.clear();
                selectedContacts.addAll(cloudContacts);
            } else {
                selectedContacts.clear();
            }
            updateSelectAllText();
            refreshView(false);
        }
    }

    /**
     * isDelete is passed as true whenever the list contents changed, such as after a load or a
     * delete, so the letter index is rebuilt and redrawn. Selection-only changes pass false. The
     * edit button is hidden while the list is empty. Nothing happens before the adapter exists.
     */
    private void refreshView(boolean isDelete) {
        if (adapter != null) {
            mCountView.setText(getString(R.string.clound_contact_count, cloudContacts.size()));
            if (cloudContacts.size() == 0) {
                mEditView.setVisibility(View.GONE);
            } else {
                mEditView.setVisibility(View.VISIBLE);
            }
            if (isDelete) {
                index.updateIndexer();
                mLetterView.invalidate();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty selection is ignored. Otherwise WRITE_CONTACTS is requested first, because the save
     * writes to the phone's contacts.
     */
    @OnClick(R.id.save)
    void save() {
        if (selectedContacts.size() == 0) {
            return;
        }

        setRequestingPermission(true);
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_CONTACTS)
                .subscribe(this::onWritePermissionResult);
    }

    /**
     * On grant, it writes the selected cloud contacts to the phone through CloudContactSync, and
     * the callback yields a Boolean. On success, edit mode is left, which also clears the
     * selection; on failure, the selection stays so the user can retry. A denial shows nothing.
     */
    private void onWritePermissionResult(Boolean granted) throws Exception {
        setRequestingPermission(false);
        if (granted) {
            showProgress();
            CloudContactSync.getInstance().syncContactsAsync(this, selectedContacts, new DataCallback2(this) {
                @Override
                protected void onDataSuccess(Object o) {
                    onSaved((Boolean) o);
                }

                protected void onSaved(Boolean success) {
                    hideProgress();
                    if (success) {
                        ToastUtils.show((Context) CloudAddressBookActivity.this, R.string.save_success);
                        toggleEditMode();
                        refreshView(false);
                    } else {
                        ToastUtils.show((Context) CloudAddressBookActivity.this, R.string.save_failed);
                    }
                }
            });
        }
    }

    /**
     * Needs at least one selected contact. Deletion starts only from the dialog's confirm, which
     * runs the delete and then dismisses the dialog.
     */
    @OnClick(com.belrebex.hbcy.R.id.delete)
    void delete() {
        if (selectedContacts.size() == 0) {
            return;
        }

        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.clound_delete));
        dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteContacts();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * When every contact is selected, it deletes the whole cloud book with deleteAll. Otherwise it
     * sends the contactId of each selected contact. The local list changes only in onNext, so a
     * failed call leaves both the list and the selection as they were.
     */
    private void deleteContacts() {
        showProgressWithText(getString(R.string.mail_delete));
        //清空
        if (selectedContacts.size() == cloudContacts.size()) {
            disposables.add(DataRegistry.getInstance().getContactsSyncRepository().deleteAll()
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            hideProgress();

                            ToastUtils.show(CloudAddressBookActivity.this, getString(R.string.delete_success));
                            cloudContacts.clear();
                            toggleEditMode();
                            refreshView(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            ErrorHandlers.handleGeneralError(e, this::showError);
                        }

                        private void showError(Integer errorCode, String errorMessage) {
                            ToastUtils.show(CloudAddressBookActivity.this, errorMessage);
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                        }
                    }));
        } else {
            List<Long> deleteIds = new ArrayList<>();
            for (CloudContactVo cloudContactVo : selectedContacts) {
                deleteIds.add(cloudContactVo.contactId);
            }
            disposables.add(DataRegistry.getInstance().getContactsSyncRepository().deleteContacts(deleteIds)
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            hideProgress();

                            ToastUtils.show(CloudAddressBookActivity.this, getString(R.string.delete_success));

                            // remove(Object) finds these entries because the selected items are
                            // the same objects taken from cloudContacts in onItemClick or edit.
                            for (CloudContactVo cloudContactVo : selectedContacts) {
                                cloudContacts.remove(cloudContactVo);
                            }

                            // toggleEditMode clears selectedContacts, so it must come after the
                            // removal loop, which still reads the selection.
                            toggleEditMode();
                            refreshView(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            ErrorHandlers.handleGeneralError(e, this::showError);
                        }

                        private void showError(Integer errorCode, String errorMessage) {
                            ToastUtils.show(CloudAddressBookActivity.this, errorMessage);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }

    }

    /**
     * Removes only the first contact whose contactId matches the one in the event, then stops. A
     * null event or an event with no contact is ignored. EventBus delivers this method on the main
     * thread, so the list and views are changed safely there.
     */
    public void onEventMainThread(EventCloudContactDelete cloudContactDelete) {
        if (cloudContactDelete == null || cloudContactDelete.cloudContactVo == null) {
            return;
        }

        for (int i = 0; i < cloudContacts.size(); i++) {
            if (cloudContacts.get(i).contactId == cloudContactDelete.cloudContactVo.contactId) {
                cloudContacts.remove(i);
                refreshView(true);
                break;
            }
        }
    }

    /**
     * A non-empty result replaces the list and rebuilds the index. A null or empty result keeps
     * whatever was shown and only refreshes the count text. Example: if 5 contacts are shown and
     * the fetch returns an empty list, the count still reads 5.
     */
    private void applyContacts(List<CloudContactVo> cloudContactVos) {
        if (cloudContactVos != null && cloudContactVos.size() > 0) {
            cloudContacts.clear();
            cloudContacts.addAll(cloudContactVos);
            refreshView(true);
        } else {
            mCountView.setText(getString(R.string.clound_contact_count, cloudContacts.size()));
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Rows outside cloudContacts are ignored. In edit mode a click toggles the contact's
     * membership in the selection and refreshes the select-all text. Otherwise it opens the
     * contact's detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= cloudContacts.size()) {
            return;
        }
        CloudContactVo cloudContactVo = cloudContacts.get(position);
        if (adapter.getSelectable()) {
            if (selectedContacts.contains(cloudContactVo)) {
                selectedContacts.remove(cloudContactVo);
            } else {
                selectedContacts.add(cloudContactVo);
            }
            updateSelectAllText();
            refreshView(false);
        } else {
            PersonDetailActivity.startByCloudContact(this, cloudContactVo);
        }
    }
}
