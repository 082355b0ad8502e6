/*
 * Shows an office document through the ReaderView wrapper. ButterKnife binds the view, then the
 * view opens the inherited file path. On teardown the reader is released before the binding is
 * cleared.
 */
package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.hbcy.R;

public class NewOfficeReaderFragment extends FileReaderFragment {


    public static NewOfficeReaderFragment newInstance(String path) {
        NewOfficeReaderFragment fragment = new NewOfficeReaderFragment();
        Bundle args = new Bundle();
        args.putString("filePath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.mSuperFileView)
    ReaderView mSuperFileView;

    Unbinder unbinder;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_office_reader, container, false);
        // Binding must happen before openPath, because it fills mSuperFileView.
        unbinder = ButterKnife.bind(this, view);
        mSuperFileView.openPath(filePath);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The reader is released before unbind, because unbind sets mSuperFileView to null.
        if (mSuperFileView != null) {
            mSuperFileView.release();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

}
