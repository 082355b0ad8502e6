/*
 * Shows a PDF file with the PDFView library. The view is bound by ButterKnife, then loaded from
 * the inherited file path in onCreateView, and the binding is cleared when the view is destroyed.
 */
package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.belrebex.hbcy.R;

import java.io.File;

public class NewPdfReaderFragment extends FileReaderFragment {


    public static NewPdfReaderFragment newInstance(String path) {
        NewPdfReaderFragment fragment = new NewPdfReaderFragment();
        Bundle args = new Bundle();
        args.putString("filePath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.pdfView)
    PDFView pdfView;

    Unbinder unbinder;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pdf_reader, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Requires the binding above; load() starts rendering the file into the bound view.
        pdfView.fromFile(new File(filePath)).load();
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the pdfView field, so no later callback should use it.
        unbinder.unbind();
    }
}
