/*
 * Wraps a TbsReaderView in a FrameLayout so that callers can open a document by path. The inner
 * reader is created in the constructor and fills the frame. openPath turns the path into a File.
 * openFile clears temporary files, builds the argument bundle and opens the document only if the
 * reader accepts the file's extension. release stops the reader.
 */
package com.belrebex.qoffice.biz.office;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrebex.base.core.util.FileSizeUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 基于 TbsReaderView 的文档阅读视图
 */


public class ReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {
    private TbsReaderView readerView;
    public ReaderView(final Context context) {
        this(context, null);
    }

    public ReaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The reader view is created once here and stretched to fill the frame.
        readerView = createReader(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(readerView,params);
    }

    /**
     * 获取一个初始化之后的TbsReaderView实例
     */
    private TbsReaderView createReader(Context context) {
        return new TbsReaderView(context, this);
    }

    /**
     * 打开一个文档
     *
     * @param file 文档文件
     */
    public void openFile(final File file) {
        if (file == null || TextUtils.isEmpty(file.toString())) {
            return;
        }
        // Earlier temporary files are cleared before each open.
        FileSizeUtils.clearTempFiles();

        //加载文件
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.toString());
        // The reader is given its scratch directory as TbsReaderTemp under the external storage
        // root.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");

        if(readerView == null){
            // Recreated only if the reader field has become null; normally the one from the
            // constructor is reused.
            readerView = createReader(getContext());
        }

        // preOpen checks the extension first, and a false result means the file is quietly not
        // opened.
        if (readerView.preOpen(getFileExtension(file.toString()), false)) {
            readerView.openFile(bundle);
        }

    }

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(final String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return "";
        }
        // Takes everything after the last dot, so "/sdcard/a/report.docx" gives "docx", and a name
        // with no dot gives "".
        int i = paramString.lastIndexOf('.');
        if (i > -1) {
            return paramString.substring(i + 1);
        } else {
            return "";
        }

    }

    /**
     * 打开一个文档
     *
     * @param path 文档路径
     */
    public void openPath(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        openFile(new File(path));
    }

    /**
     * 释放资源
     */
    public void release(){
        if (readerView != null) {
            // Stops the inner reader but keeps the reference, so the view stays attached.
            readerView.onStop();
        }
    }


    @Override
    public void onCallBackAction(final Integer integer, final Object o, final Object o1) {


    }
}
