/*
 * Renders an article list from a MultiImageTxtMessage. The first article fills a header slot
 * (title and image), the second fills a fixed item slot, and each further article gets a row
 * inflated into listLayout. createContentView caches the fixed views and hides the divider.
 * bindView decides from the article count which slots appear, and bindArticle fills one slot.
 * Every bound slot carries the message as its tag and its index under the multi_image_layout key,
 * shares the long-click listener, and opens the article's URL in CommonWebViewActivity when
 * tapped.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.Articles;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtVo;

import java.util.List;

public class MultiImageTxtHolder extends BaseMessageHolder {

    ViewGroup listLayout;
    TextView titleText;
    TextView itemText;
    SimpleDraweeView titleImage;
    SimpleDraweeView itemImage;
    View divider;
    View itemLayout;

    public MultiImageTxtHolder(final Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_multi_imagetxt, null);
        initViews(view);

        listLayout = (ViewGroup) view.findViewById(R.id.multi_image_layout);
        titleText = (TextView) view.findViewById(com.belrebex.didi.R.id.title_text);
        titleImage = (SimpleDraweeView) view.findViewById(R.id.title_image);
        itemText = (TextView) view.findViewById(R.id.multi_item_text);
        itemImage = (SimpleDraweeView) view.findViewById(R.id.multi_item_image);
        divider = view.findViewById(com.belrebex.didi.R.id.divider);
        itemLayout = view.findViewById(R.id.multi_item_layout);
        // The divider is hidden here and bindView never shows it again.
        divider.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        if (message instanceof MultiImageTxtMessage) {
            // Removes the rows from the previous bind so extra articles are not duplicated; the
            // header and second slot are fixed views and are simply overwritten.
            listLayout.removeAllViews();
            MultiImageTxtMessage multiImageTxtMessage = (MultiImageTxtMessage) message;
            MultiImageTxtVo imageTxtVo = multiImageTxtMessage.imageTxtVo;
            if (imageTxtVo != null) {
                List<Articles> articles = imageTxtVo.getArticles();
                if (articles != null) {
                    int count = articles.size();
                    // Example: 4 articles fill the header (index 0), the second slot (index 1) and
                    // two inflated rows (indices 2 and 3). A single article fills only the header
                    // and hides the second slot.
                    if (count > 0) {
                        // The header image is passed as the clickable view, so the tag and click
                        // handling for article 0 sit on the image rather than on the title text.
                        bindArticle(titleText, titleImage, titleImage, multiImageTxtMessage, 0);
                    }
                    if (count > 1) {
                        itemLayout.setVisibility(View.VISIBLE);
                        bindArticle(itemText, itemImage, itemLayout, multiImageTxtMessage, 1);
                    } else {
                        // Hiding the slot when there is at most one article keeps an article from
                        // an earlier bind from showing.
                        itemLayout.setVisibility(View.GONE);
                    }

                    if (count > 2) {
                        for (int i = 2; i < count; i++) {
                            // Each extra article gets a new row, added at full width with the
                            // multi_item_height dimension as its height.
                            View view = View.inflate(context, R.layout.chat_multiimage_item, null);
                            TextView text = (TextView) view.findViewById(R.id.multi_item_text);
                            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.multi_item_image);
                            listLayout.addView(view,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.multi_item_height));
                            bindArticle(text, image, view, multiImageTxtMessage, i);
                        }
                    }
                }
            }
        }
    }

    private void bindArticle(TextView textView, SimpleDraweeView imageView, View layout, final MultiImageTxtMessage message, final int which) {
        // The article is read by index from the message's list; callers pass only indices below
        // the list size, so get stays in range.
        final Articles article = message.imageTxtVo.getArticles().get(which);
        textView.setText(article.getTitle());
        imageView.setImageURI(Uri.parse(article.getPicUrl()));
        // The index goes under its own key, so the same view can hold both the message tag and the
        // article position.
        layout.setTag(R.id.multi_image_layout, which);
        layout.setTag(message);
        layout.setOnLongClickListener(longClickListener);
        // This listener replaces the holder's own click handling for the slot, and the debouncing
        // class drops rapid repeated taps.
        layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // article is captured when the slot is bound, so each slot opens the URL of the
                // article it was bound with.
                CommonWebViewActivity.start(context, article.getUrl());
            }
        });
    }
}
