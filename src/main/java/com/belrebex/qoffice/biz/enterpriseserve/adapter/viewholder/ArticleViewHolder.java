/*
 * Shows up to two article entries. Each has a coloured tag, a title line and a tap that opens the
 * entry's action through CommonRedirectActivity. Entries are read synchronously from an
 * EnterpriseServePresenter built at construction, not from the card passed to bindContent. setTag
 * picks colours by matching the tag text against two localized strings. bindContent collapses the
 * row when there are no entries, and hides only slot two when there is one.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.TransparentBackTextView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.ArrayList;

public class ArticleViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_flag1)
    TransparentBackTextView tvFlag1;
    @BindView(R.id.tv_flag2)
    TransparentBackTextView tvFlag2;
    @BindView(R.id.linear_article1)
    LinearLayout linearArticle1;
    @BindView(R.id.linear_article2)
    LinearLayout linearArticle2;

    private Context context;
    private EnterpriseServePresenter loader;

    public ArticleViewHolder(EnterpriseServiceFragment fragment, View rootView) {
        super(rootView);
        this.context = fragment.getContext();
        ButterKnife.bind(this, rootView);
        loader = new EnterpriseServePresenter(fragment);
    }

    /**
     * An empty flag hides the tag view. Otherwise the text is compared first with the
     * article_tag_jingxuan string (blue), then with article_tag_rewen (orange), and anything else
     * falls back to green. For example, a flag equal to the second string gets orange text on the
     * orange background colour.
     */
    private void setTag(TextView textView, String flag) {
        if (TextUtils.isEmpty(flag)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(flag);
            if (flag.equals(context.getString(R.string.article_tag_jingxuan))) {
                textView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
                textView.setBackgroundResource(com.belrebex.base.R.color.c_a_blue_bg);
            } else if (flag.equals(context.getString(R.string.article_tag_rewen))) {
                textView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_orange));
                textView.setBackgroundResource(com.belrebex.base.R.color.c_a_orange_bg);
            } else {
                textView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_green));
                textView.setBackgroundResource(com.belrebex.base.R.color.c_a_green_bg);
            }
        }
    }

    @Override
    public void bindContent(MyCardVO myCardVO) {
        // The card is ignored. The argument 9 goes straight to the presenter, and the returned
        // list alone decides what is shown.
        final ArrayList<Customize> articleVos = loader.getCustomizes(9);
        if (CollectionUtils.isEmpty(articleVos)) {
            hideItem();
            return;
        }

        showItem();

        // 加载第一个文章
        Customize articleVo1 = articleVos.get(0);

        // An entry's name becomes its tag and its description becomes the visible title.
        setTag(tvFlag1, articleVo1.getName());
        tvTitle1.setText(articleVo1.getDescription());
        linearArticle1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CommonRedirectActivity.launch(context, articleVo1.getAction());
            }
        });

        // INVISIBLE, unlike GONE, keeps slot two's space, so the layout keeps the same size with
        // one entry as with two.
        if (articleVos.size() <= 1) {
            linearArticle2.setVisibility(View.INVISIBLE);
            return;
        }

        // 加载第二个文章
        linearArticle2.setVisibility(View.VISIBLE);
        Customize articleVo2 = articleVos.get(1);
        setTag(tvFlag2, articleVo2.getName());
        tvTitle2.setText(articleVo2.getDescription());
        // Listeners are replaced on every bind, so a recycled holder opens the current entries'
        // actions.
        linearArticle2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CommonRedirectActivity.launch(context, articleVo2.getAction());
            }
        });

    }

}
