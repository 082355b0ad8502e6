package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The base of the reader fragments: each is made with its file's path under "filePath".
 */
public class FileReaderFragment extends Fragment {

    protected String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filePath = getArguments().getString("filePath");
        }
    }
}
