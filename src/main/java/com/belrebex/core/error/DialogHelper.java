/*
 * Builds and shows intro dialogs and a single-choice list dialog. Each call creates a fresh dialog
 * and shows it at once, and nothing is kept between calls. The two intro variants differ only in
 * mode, and in whether a learn-more text and listener are set.
 */
package com.belrebex.core.error;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.annimon.stream.function.Consumer;
import com.belrebex.core.widget.dialog.FuncIntroDialogV2;
import com.belrebex.base.core.widget.dialog.ListDialog;

import java.util.List;

/**
 * Describe : dialog帮助类
 */

public class DialogHelper {

    /**
     * The title comes from a string resource here; mode 1 gets no learn-more listener.
     */
    public static void showIntroDialog(Context context, int introImgRes, int introTitleRes, String[] introContentTextArray) {
        FuncIntroDialogV2 mIntroDialog = new FuncIntroDialogV2(context);
        mIntroDialog.setPlaceholderRes(introImgRes);
        mIntroDialog.setIntroTitle(context.getString(introTitleRes));
        mIntroDialog.setContents(introContentTextArray);
        mIntroDialog.setMode(1);
        mIntroDialog.show();

    }

    public static void showIntroDialogWithAction(Context context, int introImgRes, int introTitleRes, String[] introContentTextArray, FuncIntroDialogV2.OnLearnMoreClickListener onLearnMoreClickListener) {
        FuncIntroDialogV2 mIntroDialog = new FuncIntroDialogV2(context);
        mIntroDialog.setPlaceholderRes(introImgRes);
        mIntroDialog.setIntroTitle(context.getString(introTitleRes));
        mIntroDialog.setContents(introContentTextArray);
        // Mode 2 is used together with a learn-more text and listener, which are set right after
        // it.
        mIntroDialog.setMode(2);
        mIntroDialog.setLearnMoreText("去试试");
        mIntroDialog.setLearnMoreListener(onLearnMoreClickListener);
        mIntroDialog.show();

    }

    public static void showListDialog(Context context, List<String> data, Consumer<Integer> selectCallback) {
        ListDialog dialog = new ListDialog(context, data);
        // Every tap goes through onListItemClicked, so a single selection both reports back and
        // closes the dialog.
        dialog.setOnItemClickListener((parent, view, position, id) -> onListItemClicked(selectCallback, dialog, parent, view, position, id));
        dialog.show();
    }

    /**
     * A null callback is accepted: the dialog still closes but reports nothing. Only the adapter
     * position is passed on, so tapping the third row yields 2.
     */
    private static void onListItemClicked(Consumer<Integer> selectCallback, ListDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (selectCallback != null) {
            selectCallback.accept(position);
        }
        dialog.dismiss();
    }

}
