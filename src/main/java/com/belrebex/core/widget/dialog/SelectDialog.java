/*
 * List picker that returns the chosen strings through OnConfirmListener. The constructor copies
 * the items and preselected items into its own lists and sets up a see-through status bar.
 * onCreate binds the views, sets up the header for the selection mode and hands the lists to
 * SelectDialogAdapter, whose item clicks come back to onItemClicked. Taps on either background
 * view or on cancel dismiss without calling the listener.
 */
package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.widget.dialog.adapter.SelectDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.bg_1_view)
    View bg1View;
    @BindView(R.id.bg_2_view)
    View bg2View;
    @BindView(com.belrebex.didi.R.id.cancel_tv)
    TextView cancelTv;
    @BindView(com.belrebex.didi.R.id.title_tv)
    TextView titleTv;
    @BindView(com.belrebex.didi.R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.belrebex.didi.R.id.container_layout)
    LinearLayout containerLayout;

    /**
     * The dialog's own lists: later changes to the caller's lists do not reach it, and toggling
     * never changes the caller's lists.
     */
    private List<String> items = new ArrayList<>();
    private List<String> selectedItems = new ArrayList<>();
    /**
     * onItemClicked treats only 0 as single-select. The header treats only 1 as multi-select, so
     * any other value toggles items with no confirm button shown.
     */
    private int selectionMode = 0;
    private SelectDialogAdapter adapter;
    private OnConfirmListener confirmListener;
    private String title;

    public SelectDialog(Context context, String title, List<String> items, List<String> selectedItems, int selectionMode, OnConfirmListener listener) {
        super(context, R.style.dialog_transparent2);
        // Runs in the constructor, before onCreate, so the window flags are in place before the
        // content is set.
        initWindow();
        this.confirmListener = listener;
        this.selectionMode = selectionMode;
        this.title = title;
        // Null or empty inputs leave the lists empty instead of throwing.
        if (CollectionUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        if (CollectionUtils.isNotEmpty(selectedItems)) {
            this.selectedItems.addAll(selectedItems);
        }
    }

    private void initWindow() {
        // From Lollipop on, content lays out under a transparent status bar; older versions get
        // the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(R.layout.selector);
        ButterKnife.bind(this);
        bg1View.setOnClickListener(this);
        bg2View.setOnClickListener(this);

        // Mode 1 always shows the header, cancel and confirm, and shows the title only when it is
        // non-empty. Other modes show the header only for a non-empty title and never show the
        // buttons.
        if (selectionMode == 1) {
            headerLayout.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);
            cancelTv.setOnClickListener(this);
            confirmTv.setOnClickListener(this);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                headerLayout.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
                cancelTv.setVisibility(View.GONE);
                confirmTv.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Row clicks come back through this lambda. Each row's tag must be its item string,
        // because onItemClicked casts getTag to String.
        adapter = new SelectDialogAdapter(getContext(), items, selectedItems, selectionMode, v -> onItemClicked(v));
        recyclerView.setAdapter(adapter);
    }

    // Single selection (mode 0) confirms immediately; otherwise the item is toggled
    private void onItemClicked(View v) {
        String item = (String) v.getTag();
        if (selectionMode == 0) {
            selectedItems.clear();
            selectedItems.add(item);
            confirmSelection();
        } else {
            // Example in multi mode: with [A] selected, tapping A gives [] and then tapping B
            // gives [B]. In mode 0, tapping B gives [B] and closes at once.
            if (selectedItems.contains(item)) {
                // remove(Object) drops only the first equal string, so a value preselected twice
                // needs two taps to clear.
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            // Full refresh, so every row is redrawn after the selection changes.
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmSelection() {
        if (confirmListener != null) {
            // The listener gets the dialog's own selectedItems list and is called before dismiss.
            confirmListener.onConfirm(selectedItems);
        }
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // The background views are always listened to, but cancel and confirm only in mode 1, so
        // those cases fire only there.
        switch (view.getId()) {
            case R.id.bg_1_view:
            case R.id.bg_2_view:
            case com.belrebex.didi.R.id.cancel_tv:
                dismiss();
                break;
            case com.belrebex.didi.R.id.confirm_tv:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(List<String> results);
    }
}
