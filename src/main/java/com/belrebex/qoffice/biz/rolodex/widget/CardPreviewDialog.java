/*
 * Shows a card picture in a dialog that closes on an outside touch and reports taps to a
 * CardActionListener. The constructor keeps the context, which onCreate and initView use for the
 * display size and for inflating the layout. onCreate reads the window attributes, builds the
 * content through initView, then applies the attributes. The picture is sized to the full display
 * width and height, and a tap on it reaches onClick, which reports cancel for every id except
 * confirm.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class CardPreviewDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private CardActionListener actionListener;
    /**
     * Public so callers can load an image into it once the dialog exists. It stays null until
     * onCreate has run initView.
     */
    public SimpleDraweeView cardPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params;
        Window dialogWindow = getWindow();
        params = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = (int) (d.widthPixels * 0.8);
        params.width = d.widthPixels;
        initView();
        dialogWindow.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.activity_act_card_preview, null);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        cardPic = (SimpleDraweeView) root.findViewById(com.belrebex.hbcy.R.id.card_pic);
        // The picture is given the whole display size, not the dialog's size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(d.widthPixels, d.heightPixels);
        cardPic.setLayoutParams(layoutParams);
        // The picture's id matches neither branch in onClick, so a tap on it reports onCancel.
        cardPic.setOnClickListener(this);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so setActionListener must be called before
        // the user can tap.
        int id = v.getId();
        if (id == R.id.cancel) {
            actionListener.onCancel();
        } else if (id == com.belrebex.hbcy.R.id.confirm) {
            actionListener.onConfirm();
        } else {
            actionListener.onCancel();
        }
    }

    public void setActionListener(CardActionListener listener) {
        actionListener = listener;
    }

    public CardPreviewDialog(Context context) {
        super(context, R.style.MyDialog2);
        this.context = context;
    }

    public interface CardActionListener {
        void onConfirm();

        void onCancel();
    }
}
