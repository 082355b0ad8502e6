/*
 * A settings row that shows a title, an app reminder label that cannot be toggled, two toggleable
 * reminder options for messages and phone calls, and optional top and bottom divider lines.
 * Construction inflates the layout, reads the title and line mode from XML attributes, wires the
 * click handlers and renders once. The two checked booleans are the shared state. A click flips
 * one only when the matching predicate from setRemindFilters approves the new value, while
 * setRemindStates sets them directly. Both paths end in updateView, which redraws the whole row
 * from the fields.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.function.Predicate;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;

public class NotifyWayItemView extends RelativeLayout {

    private String title;
    private int lineMode;

    private TextView titleTv;
    private TextView appRemindTv;
    private TextView msgRemindTv;
    private TextView phoneRemindTv;
    private View topLine;
    private View bottomLine;

    /**
     * Each predicate receives the state a click would switch to and returns whether the switch is
     * allowed; while a predicate is null, clicks on that option change nothing.
     */
    private Predicate<Boolean> msgRemindFilter;
    private Predicate<Boolean> phoneRemindFilter;

    private boolean msgRemindChecked;
    private boolean phoneRemindChecked;

    public NotifyWayItemView(Context context) {
        super(context);
        // With no AttributeSet the title stays null and lineMode stays 0, so the first render
        // clears the title and hides both lines.
        initView(null);
    }

    public NotifyWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public NotifyWayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public NotifyWayItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.notify_way_item_view, this);
        topLine = findViewById(com.belrebex.didi.R.id.top_line);
        bottomLine = findViewById(com.belrebex.didi.R.id.bottom_line);
        titleTv = (TextView) findViewById(com.belrebex.didi.R.id.title_tv);
        appRemindTv = (TextView) findViewById(R.id.app_remind_tv);
        msgRemindTv = (TextView) findViewById(R.id.msg_remind_tv);
        phoneRemindTv = (TextView) findViewById(R.id.phone_remind_tv);

        if (attrs != null) {
            // Index 1 of the styleable is read as the title and index 0 as the line mode,
            // defaulting to 0; recycle hands the TypedArray back, so it must not be read after
            // that.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.belrebex.base.R.styleable.NotifyWayItemView);
            title = typedArray.getString(1);
            lineMode = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        // Listeners are bound before the first render, and that render applies the XML title and
        // line mode with both toggles still unchecked.
        bindClickListeners();

        updateView();
    }

    private void bindClickListeners() {
        appRemindTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewID) {
                // The app reminder is not a toggle: every click only shows a hint toast and leaves
                // all state unchanged.
                ToastUtils.show(getContext(), getContext().getString(R.string.meet_app_remind_hint));
            }
        });
        msgRemindTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewID) {
                // The filter is asked about the negated current state, that is, the value after
                // the toggle. For example, an unchecked option with a filter returning true
                // becomes checked and repaints, while false leaves it unchecked.
                if (msgRemindFilter != null && msgRemindFilter.test(!msgRemindChecked)) {
                    msgRemindChecked = !msgRemindChecked;
                    updateView();
                }
            }
        });
        phoneRemindTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewID) {
                if (phoneRemindFilter != null && phoneRemindFilter.test(!phoneRemindChecked)) {
                    phoneRemindChecked = !phoneRemindChecked;
                    updateView();
                }
            }
        });
    }

    /**
     * Filters gate only user clicks; setRemindStates ignores them.
     */
    public void setRemindFilters(Predicate<Boolean> msgRemindFilter, Predicate<Boolean> phoneRemindFilter) {
        this.msgRemindFilter = msgRemindFilter;
        this.phoneRemindFilter = phoneRemindFilter;
    }

    public void setRemindStates(boolean msgRemindChecked, boolean phoneRemindChecked) {
        this.msgRemindChecked = msgRemindChecked;
        this.phoneRemindChecked = phoneRemindChecked;
        updateView();
    }

    /**
     * Same effect as setRemindStates, including the repaint.
     */
    public void setRemind(boolean msgRemindChecked, boolean phoneRemindChecked) {
        setRemindStates(msgRemindChecked, phoneRemindChecked);
    }

    private void updateView() {
        // A null or empty title clears the text instead of keeping what the layout inflated.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText("");
        }

        // Checked options get white text on brand_color_round_bg_3, unchecked ones black text on
        // brand_color_round_bg_4; the phone option below follows the same rule.
        if (msgRemindChecked) {
            msgRemindTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
            msgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
        } else {
            msgRemindTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_black));
            msgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
        }

        if (phoneRemindChecked) {
            phoneRemindTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
            phoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
        } else {
            phoneRemindTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_black));
            phoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
        }

        // Mode 0 hides both lines, 1 shows only the top, 2 only the bottom and 3 both; any other
        // value leaves the visibilities as inflated.
        switch (lineMode) {
            case 0:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                break;
            case 1:
                topLine.setVisibility(VISIBLE);
                bottomLine.setVisibility(GONE);
                break;
            case 2:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(VISIBLE);
                break;
            case 3:
                topLine.setVisibility(VISIBLE);
                bottomLine.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
