/*
 * Shows mails as rows with sender, subject, preview, sent time, a star and a selection box, and
 * reports taps through MailListAdapterListener. A plain tap goes to onMailClick and a long tap to
 * onMailAction. In select mode a tap instead toggles the mail in selectedMails, keyed by uid, and
 * passes the whole map to onSelectionChanged. The loading flags add no row; they only show the
 * loading view inside the last mail's row.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.store.LocalMessage;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 邮件列表：每行是发件人、主题、正文开头和时间，未读的主题加粗；多选模式下每行可勾选；
 * 正在加载或还有更多邮件时末尾多一行加载中
 */
public class MailListAdapter extends BaseAdapter {

    public interface MailListAdapterListener {
        void onMailClick(LocalMessage message);

        void onMailAction(LocalMessage message, View... v);

        void onSelectionChanged(HashMap<String, LocalMessage> messages);
    }

    private final Activity activity;
    private final MailListAdapterListener listener;
    private final List<LocalMessage> mails = new ArrayList<>();
    /**
     * Keyed by uid. setMails drops keys whose uid has left the list, removeMail drops the removed
     * uid, and setSelectMode clears the whole map. getSelectedMails and onSelectionChanged hand
     * out this same map, not a copy.
     */
    private final HashMap<String, LocalMessage> selectedMails = new HashMap<>();
    private boolean selectMode;
    private boolean loadingMore;
    private boolean loading;
    /**
     * Starts true, so setLoadingMore(true) alone shows the loading view until setHasMore(false) is
     * called.
     */
    private boolean hasMore = true;
    private boolean showReadState = true;

    /**
     * The list is copied. The account, folderName and mailType arguments are not kept.
     */
    public MailListAdapter(Activity activity, List<LocalMessage> mails, MailListAdapterListener listener,
                           Account account, String folderName, int mailType) {
        this.activity = activity;
        this.listener = listener;
        if (mails != null) {
            this.mails.addAll(mails);
        }
    }

    public void setMails(List<LocalMessage> mails) {
        this.mails.clear();
        if (mails != null) {
            this.mails.addAll(mails);
        }
        // Selection survives only for uids still present. Selected {a, b} with a new list [b, c]
        // leaves {b}.
        selectedMails.keySet().retainAll(uids());
        notifyDataSetChanged();
    }

    /** 用新收到的邮件替换列表里同一封（按 uid） */
    public void updateMails(List<LocalMessage> updated) {
        // Each updated mail replaces every entry with the same uid. Mails not already in the list
        // are ignored, never added.
        for (LocalMessage mail : updated) {
            for (int i = 0; i < mails.size(); i++) {
                if (mails.get(i).getUid().equals(mail.getUid())) {
                    mails.set(i, mail);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes and returns the first mail with this uid. An absent uid returns null and skips the
     * refresh.
     */
    public LocalMessage removeMail(String uid) {
        Iterator<LocalMessage> iterator = mails.iterator();
        while (iterator.hasNext()) {
            LocalMessage mail = iterator.next();
            if (mail.getUid().equals(uid)) {
                iterator.remove();
                selectedMails.remove(uid);
                notifyDataSetChanged();
                return mail;
            }
        }
        return null;
    }

    /** 星标变了 */
    public void updateMail(String uid, boolean flagged) {
        setFlag(uid, Flag.FLAGGED, flagged);
    }

    /** 已读状态变了 */
    public void refreshMail(String uid, boolean read) {
        setFlag(uid, Flag.SEEN, read);
    }

    private void setFlag(String uid, Flag flag, boolean set) {
        for (LocalMessage mail : mails) {
            if (mail.getUid().equals(uid)) {
                try {
                    mail.setFlag(flag, set);
                } catch (MessagingException e) {
                    // A failed flag change is only logged. The row still redraws with whatever
                    // state the mail now reports.
                    e.printStackTrace();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setShowReadState(boolean showReadState) {
        this.showReadState = showReadState;
        notifyDataSetChanged();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void showLoading() {
        loading = true;
        notifyDataSetChanged();
    }

    public void hideLoading() {
        loading = false;
        notifyDataSetChanged();
    }

    /** 进入或退出多选模式；进入时选中这封邮件 */
    public void startSelectMode(boolean selectMode, LocalMessage message) {
        // setSelectMode clears the selection first, so entering select mode selects exactly this
        // mail. Leaving it clears the selection without calling onSelectionChanged.
        setSelectMode(selectMode);
        if (selectMode && message != null) {
            selectedMails.put(message.getUid(), message);
            listener.onSelectionChanged(selectedMails);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        selectedMails.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isEditMode() {
        return selectMode;
    }

    public void exitEditMode() {
        setSelectMode(false);
    }

    public HashMap<String, LocalMessage> getSelectedMails() {
        return selectedMails;
    }

    private List<String> uids() {
        List<String> uids = new ArrayList<>();
        for (LocalMessage mail : mails) {
            uids.add(mail.getUid());
        }
        return uids;
    }

    private boolean showsFooter() {
        // && binds tighter than ||. loading alone is enough, while loadingMore counts only while
        // hasMore is true: loading false, loadingMore true and hasMore false gives false.
        return loading || loadingMore && hasMore;
    }

    @Override
    public int getCount() {
        // Only mails are counted. The loading view sits inside the last mail's row, so an empty
        // list never shows it.
        return mails.size();
    }

    @Override
    public LocalMessage getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.mail_list_item, parent, false);
        final LocalMessage mail = getItem(position);
        Address[] from = mail.getFrom();
        ((TextView) view.findViewById(R.id.tv_mail_from)).setText(from.length == 0 ? ""
                : TextUtils.isEmpty(from[0].getPersonal()) ? from[0].getAddress() : from[0].getPersonal());
        TextView subject = view.findViewById(R.id.tv_mail_subject);
        subject.setText(TextUtils.isEmpty(mail.getSubject()) ? activity.getString(R.string.general_no_subject) : mail.getSubject());
        // Set on every bind, so a recycled row drops bold from a mail that has since been read.
        subject.getPaint().setFakeBoldText(showReadState && !mail.isSet(Flag.SEEN));
        ((TextView) view.findViewById(R.id.tv_mail_preview)).setText(mail.getPreview());
        ((TextView) view.findViewById(R.id.tv_mail_time)).setText(mail.getSentDate() == null ? ""
                : DateFormat.format("MM-dd HH:mm", mail.getSentDate()));
        view.findViewById(R.id.iv_mail_flag).setVisibility(mail.isSet(Flag.FLAGGED) ? View.VISIBLE : View.GONE);
        CheckBox select = view.findViewById(R.id.cb_mail_select);
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Checked state follows the map even while the box is hidden.
        select.setChecked(selectedMails.containsKey(mail.getUid()));
        view.findViewById(R.id.mail_loading).setVisibility(showsFooter() && position == mails.size() - 1 ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled row acts on the mail it now shows.
        view.setOnClickListener(v -> {
            if (selectMode) {
                // remove returns null when the uid was not selected; the mail is then added.
                // Otherwise the remove itself unselects it.
                if (selectedMails.remove(mail.getUid()) == null) {
                    selectedMails.put(mail.getUid(), mail);
                }
                notifyDataSetChanged();
                listener.onSelectionChanged(selectedMails);
            } else {
                listener.onMailClick(mail);
            }
        });
        view.setOnLongClickListener(v -> {
            listener.onMailAction(mail, v);
            return true;
        });
        return view;
    }
}
