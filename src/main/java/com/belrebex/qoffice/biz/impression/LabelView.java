package com.belrebex.qoffice.biz.impression;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.qoffice.biz.impression.model.LabelVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels (impressions) that colleagues gave a user, one tag each, in lines. A tap on a tag is
 * told to the listener; where the tags are checkable, a tap checks or unchecks it instead.
 */
public class LabelView extends FlowLayout {

    private long orgId;
    private boolean isOrgAdmin;
    private boolean clickable;
    private boolean checkable;
    private List<LabelVo> labels = new ArrayList<>();
    private OnLabelClickListener listener;

    /**
     * Told of taps on the tags. Each screen overrides the forms it uses.
     */
    public interface OnLabelClickListener {
        default void onLabelClick(long orgId, boolean isOrgAdmin, LabelVo label) {
            onLabelClick(label.id, label.name);
        }

        default void onLabelClick(long labelId, String name) {
        }

        default void onLabelChecked(long orgId, boolean checked, LabelVo label) {
        }

        default void onAddLabel(long orgId, String uid) {
        }
    }

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the labels of the user uid in the organisation orgId. The list is kept, so that
     * reload shows it again after the caller changed it.
     */
    public void bind(Context context, long orgId, String uid, boolean isOrgAdmin, boolean clickable,
                     boolean checkable, List<LabelVo> labels, OnLabelClickListener listener) {
        this.orgId = orgId;
        this.isOrgAdmin = isOrgAdmin;
        this.clickable = clickable;
        this.checkable = checkable;
        this.labels = labels;
        this.listener = listener;
        reload();
    }

    public void setLabels(Context context, long orgId, String uid, boolean isOrgAdmin, boolean clickable,
                          boolean checkable, List<LabelVo> labels, OnLabelClickListener listener) {
        bind(context, orgId, uid, isOrgAdmin, clickable, checkable, labels, listener);
    }

    public void reload() {
        removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (LabelVo label : labels) {
            TextView tag = new TextView(getContext());
            tag.setText(label.name);
            tag.setPadding(pad * 2, pad, pad * 2, pad);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, pad, pad);
            tag.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (checkable) {
                    v.setSelected(!v.isSelected());
                    listener.onLabelChecked(orgId, v.isSelected(), label);
                } else if (clickable) {
                    listener.onLabelClick(orgId, isOrgAdmin, label);
                }
            });
            addView(tag, params);
        }
    }
}
