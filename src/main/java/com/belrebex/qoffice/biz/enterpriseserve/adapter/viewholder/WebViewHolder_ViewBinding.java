/*
 * Assigns WebViewHolder's title text view and its two MeasureWebView fields from the item layout,
 * and nulls them on unbind. The title id comes from one R class and the two web view ids from
 * com.belrebex.hbcy.R. All three lookups are required, so a layout missing any of them fails at
 * bind time.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.enterpriseserve.widget.MeasureWebView;

public class WebViewHolder_ViewBinding implements Unbinder {
  private WebViewHolder target;

  public WebViewHolder_ViewBinding(WebViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.webViewCover = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.web_view_cover, "field 'webViewCover'", MeasureWebView.class);
    target.webView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.web_view, "field 'webView'", MeasureWebView.class);
  }

  @Override
  public void unbind() {
    WebViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.webViewCover = null;
    target.webView = null;
  }
}
