/*
 * Runs a dial pad whose grid taps build a phone number in dialedNumber. After every change the
 * number is echoed, capped at 15 characters, into the edit text and sent to a
 * PhoneSearchPresenter. The presenter answers through showSearchResults, which fills the list
 * below, and tapping a row replaces the number with that row's phone. The call button matches the
 * number against the latest results to pass a name and uid to ContactService, or falls back to the
 * bare number. onCreate binds views and attaches the presenter before any tap, and onDestroy
 * undoes both.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.umeet.adapter.DialAdapter;
import com.belrebex.qoffice.biz.umeet.adapter.SearchPhoneAdapter;
import com.belrebex.router.model.SNSearchItem;
import com.belrebex.router.service.ContactService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhoneDailActivity extends SwipeBackActivity implements PhoneSearchView {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv_record)
    ListView lvRecord;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.gv_dial)
    GridView gvDial;
    @BindView(R.id.fiw_call)
    FontIconWidget fiwCall;

    /**
     * The number as typed; the edit text only displays it and is rewritten from here after each
     * change.
     */
    private StringBuilder dialedNumber = new StringBuilder();
    private DialAdapter dialAdapter;
    /**
     * Set by a long press on the delete key and read by the repeat-delete ticker; while true, the
     * next delete tap does nothing but reset it.
     */
    private boolean deletePending = false;
    private Unbinder unbinder;
    private PhoneSearchPresenter dialPresenter;
    /**
     * Results last accepted for the current number; null until the first answer arrives.
     */
    private List<SNSearchItem> searchResults;
    private SearchPhoneAdapter searchAdapter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneDailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        unbinder = ButterKnife.bind(this);
        dialPresenter = new PhoneSearchPresenter();
        dialPresenter.attachView(this);
        dialAdapter = new DialAdapter(this);
        gvDial.setAdapter(dialAdapter);

        gvDial.setOnItemClickListener(this::onDialItemClick);
        gvDial.setOnItemLongClickListener(this::onDialItemLongClick);
        lvRecord.setOnItemClickListener(this::onRecordItemClick);
    }

    private void onDialItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions are fixed: 9 pastes, 11 deletes, and any other position appends the digit
        // DialAdapter returns for it. A paste keeps only what extractNumber finds in the clipboard
        // text, and when that is empty it does nothing, not even a search.
        if (position == 9) {//粘贴
            CharSequence text = ClipboardUtils.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            String number = AppUtils.extractNumber(text.toString());
            if (TextUtils.isEmpty(number)) {
                return;
            }
            dialedNumber.append(number);
        } else if (position == 11) {//删除
            // Because the long-press handler returns false, releasing the delete key still arrives
            // here as a click. That click ends the long press by clearing the flag, which makes
            // the ticker stop, instead of deleting another digit.
            if (deletePending) {
                deletePending = false;
                return;
            }
            if (dialedNumber.length() <= 0) {
                return;
            }
            dialedNumber.deleteCharAt(dialedNumber.length() - 1);
        } else {
            dialedNumber.append(dialAdapter.getNumber(position));
        }

        // formatNumber truncates dialedNumber itself, so the cap sticks. With 14 digits and a
        // pasted 5, the builder holds 19 and is cut to 15 here, and the second call finds nothing
        // left to cut.
        edtPhoneNumber.setText(formatNumber(dialedNumber));
        dialPresenter.search(formatNumber(dialedNumber));
    }

    private boolean onDialItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 11) {
            deletePending = true;
            // 长按删除键时每 100ms 删除一位，直到清空或松开
            disposables.add(Flowable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread(), true)
                            .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    onTick((Long) o);
                                }

                                public void onTick(Long aLong) {
                                    // Stops itself once the number is empty or the release click
                                    // has cleared deletePending.
                                    if (dialedNumber.length() > 0 && deletePending) {
                                        dialedNumber.deleteCharAt(dialedNumber.length() - 1);
                                        edtPhoneNumber.setText(formatNumber(dialedNumber));
                                        dialPresenter.search(formatNumber(dialedNumber));
                                    } else {
                                        this.dispose();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error the long-press state is reset, so the next delete
                                    // tap deletes normally.
                                    deletePending = false;
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }

        return false;
    }

    private void onRecordItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the whole number with the tapped row's phone; rows exist only after
        // showSearchResults has created searchAdapter.
        dialedNumber.setLength(0);
        dialedNumber.append(searchAdapter.getPhoneAt(position));
        edtPhoneNumber.setText(formatNumber(dialedNumber));
        dialPresenter.search(formatNumber(dialedNumber));
    }

    private String formatNumber(StringBuilder number) {
        // Keeps at most 15 characters and trims the passed builder in place.
        if (number.length() > 15)
            number.setLength(15);
        return number.toString();
    }

    @OnClick(R.id.back)
    public void back() {
        beforeFinish();
        finish();
    }

    @OnClick(R.id.fiw_call)
    public void callByPhone() {
        if (TextUtils.isEmpty(dialedNumber.toString())) {
            return;
        }

        SNSearchItem item = getSelectedItem();
        ContactService contactService = Router.getService(ContactService.class, "");
        contactService.doAPhoneCall(this, item.getPhone(), item.getName(), item.getUid());

    }

    /**
     * Scans every result, so when several share the phone the last one wins. With no match or no
     * results, a new item carries only the phone.
     */
    private SNSearchItem getSelectedItem() {
        String phone = dialedNumber.toString();
        SNSearchItem tempResult = null;
        if( !CollectionUtils.isEmpty(searchResults)) {
            for (SNSearchItem item : searchResults) {
                if (item.getPhone().equals(phone)) {
                    tempResult = item;
                }
            }
        }

        if( tempResult == null) {
            tempResult = new SNSearchItem();
            tempResult.setPhone(phone);
        }
        return tempResult;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        dialPresenter.detachView();
    }


    @Override
    public void showSearchResults(List<SNSearchItem> items, String searchKey) {
        // Drops answers for a key that is no longer the current number: after typing 13 then 138,
        // a late answer for 13 is ignored.
        if (!searchKey.equals(dialedNumber.toString())) {
            return;
        }

        searchResults = items;
        // The adapter is created on the first accepted answer and updated in place afterwards.
        if (searchAdapter == null) {
            searchAdapter = new SearchPhoneAdapter(items, this, searchKey);
            lvRecord.setAdapter(searchAdapter);
        } else {
            searchAdapter.updateData(items, searchKey);
        }

    }

    @Override
    public void showToast(String message) {
        toast(message);
    }


}
