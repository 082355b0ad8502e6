/*
 * Progress dialog built on AlertDialog that shows a progress bar and a message from its own layout
 * instead of the standard message area. The views exist only after onCreate, so until then each
 * setter writes to a pending field instead of the view. Once progressBar is set, the setters write
 * straight to the views. onCreate inflates the layout, replays the stored values and only then
 * calls the superclass. The static showDialog helpers set every property before show(), so those
 * values always pass through the pending fields.
 */
package com.belrebex.base.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.base.R;

public class ProgressDialog extends AlertDialog {
    /**
     * Values held until onCreate builds the views; a null drawable or message means nothing is
     * replayed, while indeterminate is always replayed.
     */
    private Drawable progressDrawable; 
    private Drawable indeterminateDrawable; 
    private CharSequence pendingMessage; 
    private boolean indeterminate; 

    private ProgressBar progressBar; 
    private TextView messageView; 

    public ProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog showDialog(Context context, CharSequence title,
            CharSequence content, boolean indeterminate, boolean cancelable) {
        return showDialog(context, title, content, indeterminate, cancelable, null);
    }

    public static ProgressDialog showDialog(Context context, CharSequence title,
            CharSequence content, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Properties are set before show() because show() is what triggers onCreate; for example,
        // the message set here lands in pendingMessage and is copied into messageView during
        // onCreate.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.progress_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        messageView = (TextView) view.findViewById(R.id.message);
        // The custom view must be handed over before super.onCreate, which is where AlertDialog
        // builds its content from it.
        setView(view);

        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Replayed without a check because a boolean has no unset state; if it was never set,
        // false is passed.
        setIndeterminate(indeterminate);

        super.onCreate(savedInstanceState);
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // progressBar serves as the sign that onCreate has run, since it and messageView are
        // assigned together there.
        if (progressBar != null) {
            messageView.setText(message);
        } else {
            pendingMessage = message;
        }
    }
}
