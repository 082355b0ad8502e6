/*
 * Renders an assistant or app notification card with a title, body, optional icon, action button,
 * detail line, attachment count and banner image. createContentView inflates the layout and caches
 * every view, so it must run before bindView. bindView first hides the optional parts. It then
 * fills the card from either an AppMessageVo or an ApproveMessageVo. Both subtypes go through
 * bindAppContent, which sets the text, detail, button, icon and the highlighted or plain colour
 * scheme. Clicks on the card and the button go to this holder, which reads the message or the
 * action string back from the view tag.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMsgVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class AppMessageViewHolder extends BaseMessageHolder {

    View titleImageLayout;

    SimpleDraweeView titleImage;

    SimpleDraweeView image;

    View titleImagePressFlag;

    View arrowView;

    Button actionButton;

    TextView titleView;

    TextView timeView;

    TextView contentView;

    View rootView;

    TextView detailView;

    TextView attachmentCountView;

    View attachView;

    TextView newArrowView;

    public AppMessageViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        // initViews runs before the lookups below so the base holder sets up its own views, such
        // as timestampView, from the same inflated layout.
        View v = View.inflate(context, R.layout.chat_assistant_new, null);
        initViews(v);

        titleView = (TextView) v.findViewById(R.id.chat_assistant_title);
        timeView = (TextView) v.findViewById(R.id.chat_assistant_time);
        contentView = (TextView) v.findViewById(R.id.chat_assistant_content);
        newArrowView = (TextView) v.findViewById(R.id.new_arrow);
        rootView = v.findViewById(R.id.chat_assistant_root);
        detailView = (TextView) v.findViewById(R.id.detail_text);
        actionButton = (Button) v.findViewById(R.id.action_button);
        titleImageLayout = v.findViewById(R.id.title_imagely);
        titleImagePressFlag = v.findViewById(com.belrebex.base.R.id.title_image_pressflag);
        arrowView = v.findViewById(com.belrebex.base.R.id.arrow_v);
        titleImage = (SimpleDraweeView) v.findViewById(R.id.title_image);
        attachmentCountView = (TextView) v.findViewById(com.belrebex.base.R.id.attachment_count);
        attachView = v.findViewById(R.id.attach_view);
        image = v.findViewById(com.belrebex.didi.R.id.image);

        return v;
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {
        // Each bind starts by hiding the optional pieces and showing the time, so a reused holder
        // shows only what the current message turns back on.
        timestampView.setVisibility(View.GONE);
        attachView.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        timeView.setText(TimeUtils.formatMessageTime(messageVo.sendTime));
        // The message is stored as the root's tag, so the click and long-click handlers can
        // recover which message was tapped.
        rootView.setTag(messageVo);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(longClickListener);
        image.setVisibility(View.GONE);
        attachView.setVisibility(View.GONE);

        // The two subtype checks are independent, so a message that is neither type keeps only the
        // reset state and the time.
        if (messageVo instanceof AppMessageVo) {
            AppMessageVo assistantVo = (AppMessageVo) messageVo;
            AppMsgVo appMsgVo = assistantVo.appMsgVo;
            if (appMsgVo != null) {
                // Any non-zero state counts as highlighted. The source string becomes the detail
                // text, and the button text and action come straight from the message.
                bindAppContent(appMsgVo.getState() != 0, appMsgVo.getOrgId(), appMsgVo.getSource(), appMsgVo.getTitle(), appMsgVo
                        .getContent(), appMsgVo.getIcon(), appMsgVo.getBtnText(), appMsgVo.getBtnAction());

                // The attachment row appears only for a positive count, and the count is passed as
                // a string format argument, for example count 3 becomes "3".
                if (appMsgVo.getCount() > 0) {
                    attachView.setVisibility(View.VISIBLE);
                    attachmentCountView.setText(context.getString(com.belrebex.base.R.string.anno_attachment_count, String.valueOf(appMsgVo
                            .getCount())));
                }
                // The banner shows when an image URL exists or when the conversation id is
                // "10108". Without a URL it falls back to the bundled ann_bg drawable.
                if (!TextUtils.isEmpty(appMsgVo.getImage()) || messageVo.cid.equals("10108")) {
                    image.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(appMsgVo.getImage())) {
                        image.setImageURI(appMsgVo.getImage());
                    } else {
                        image.setImageResource(com.belrebex.base.R.drawable.ann_bg);
                    }
                }
            }
        }
        // Approval messages supply no source, icon or button, so the detail always comes from the
        // organisation lookup and the action button stays hidden.
        if (messageVo instanceof ApproveMessageVo) {
            ApproveVo approveVo = ((ApproveMessageVo) messageVo).approveVo;
            if (approveVo != null) {
                bindAppContent(approveVo.getState() != 0, approveVo.getOrgId(), "", approveVo.getApplyDesc(), approveVo
                        .getApplyReasonV2(), "", "", "");
            }
        }
    }

    /**
     * Picks the detail line in order: the given text if non-empty, otherwise the organisation's
     * display name, but only when the account belongs to more than one organisation and that name
     * is non-empty. For example, with an empty source, org ids [1, 2] and a name for orgId 2, the
     * name is shown. With a single org the line is hidden.
     */
    private void showDetail(long orgId, String detail) {
        if (!TextUtils.isEmpty(detail)) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(detail);
        } else {
            List<Long> orgList = AccountManager.getInstance().getOrgIds();
            if (orgList != null && orgList.size() > 1) {
                String orgName = AccountManager.getInstance().getOrgDisplayName(orgId);
                if (!TextUtils.isEmpty(orgName)) {
                    detailView.setVisibility(View.VISIBLE);
                    detailView.setText(orgName);
                } else {
                    detailView.setVisibility(View.GONE);
                }
            } else {
                detailView.setVisibility(View.GONE);
            }
        }
    }

    private void bindAppContent(boolean isHighlighted, long orgId, String source, String title, String content, String icon, String btnText, String btnAction) {

        setTextOrHide(titleView, title);

        if (!TextUtils.isEmpty(content)) {
            // Runs of carriage returns and line feeds collapse to one space so the body stays on
            // one line. For example "a\r\n\nb" becomes "a b".
            setTextOrHide(contentView, content.replaceAll("(\\r|\\n)+", " "));
        } else {
            contentView.setVisibility(View.GONE);
        }

        showDetail(orgId, source);

        // The button appears only with non-empty text. Its tag carries the action string so the
        // click handler knows what to perform.
        if (!StringUtils.isEmpty(btnText)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(btnText);
            actionButton.setTag(btnAction);
            actionButton.setOnClickListener(this);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // The icon is loaded only for values starting with "http" (which also covers "https").
        // Empty or other values hide the whole icon block.
        if (StringUtils.isEmpty(icon) || !icon.startsWith("http")) {
            titleImageLayout.setVisibility(View.GONE);
        } else {
            titleImageLayout.setVisibility(View.VISIBLE);
            titleImage.setImageURI(icon);
        }

        //暴露点击状态
        if (isHighlighted) {
            // Highlighted cards show the arrow and press flag and draw all text in c_gray3. Plain
            // cards hide both and use c_dark for title and body, and c_gray4 for the rest.
            arrowView.setVisibility(View.VISIBLE);
            titleImagePressFlag.setVisibility(View.VISIBLE);
            titleView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            contentView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            timeView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            newArrowView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            detailView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
            attachmentCountView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
        } else {
            arrowView.setVisibility(View.GONE);
            titleImagePressFlag.setVisibility(View.GONE);
            titleView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_dark));
            contentView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_dark));
            newArrowView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            timeView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            detailView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            attachmentCountView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        }
    }
}
