/*
 * Web view fragment for the transparent activity. It inflates a layout with a close button, loads
 * the start URL into a web view with a transparent background, and reveals the close button after
 * 500 ms. Any exception during setup finishes the host activity and returns no view.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.common.jsbridge.BelrebexWebview;
import com.belrebex.component.helpers.MainThread;

@SuppressLint("NewApi")
public class TransparentWebviewFragment extends BaseWebviewFragment {

    public static TransparentWebviewFragment newInstance(String url) {
        TransparentWebviewFragment fragment = new TransparentWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(com.belrebex.hbcy.R.layout.transparent_webview_fragment, null);
            final View closeButton = view.findViewById(com.belrebex.didi.R.id.close);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    getActivity().finish();
                }
            });
            webView3 = (BelrebexWebview) view.findViewById(com.belrebex.hbcy.R.id.common_webview);

            loadInitialUrl();
            // Colour 0 is fully transparent ARGB, so the translucent window behind shows through.
            webView3.setBackgroundColor(0);
            // 关闭按钮延迟 500ms 显示
            closeButton.setVisibility(View.GONE);
            // The delayed post lets the page appear first; the runnable keeps a reference to the
            // button until it runs.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, 500L);
        } catch (Exception e) {
            Log.e("TransparentWebview", "failed to set up webview", e);
            // Clearing the view sends every failure down the single finish path below.
            view = null;
        }
        if (view != null) {
            return view;
        }
        getActivity().finish();
        return null;
    }

}
