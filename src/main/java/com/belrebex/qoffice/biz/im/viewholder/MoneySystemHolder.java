/*
 * Builds and fills a chat card with a title, description, amount, send time, a variable list of
 * key/value rows and an optional arrow, all read from the MoneySystemVo carried by a
 * MoneySystemMessageVo. createContentView must run first, because it inflates the layout and
 * caches the child views that bindView writes to on each bind. bindView empties the row container
 * before adding rows. It also tags the root with the message, so the shared click and long-click
 * handlers can tell which message was touched.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.DataVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MoneySystemMessageVo;
import com.belrebex.qoffice.biz.im.model.MoneySystemVo;

public class MoneySystemHolder extends BaseMessageHolder {
    private TextView titleText;
    private TextView moneyText;
    private TextView timeText;
    private TextView descText;
    private ViewGroup descLayout;
    private ViewGroup root;
    private View arrowView;

    public MoneySystemHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_money_system, null);
        initViews(view);
        root = (ViewGroup) view.findViewById(R.id.money_system_root);
        titleText = (TextView) view.findViewById(com.belrebex.didi.R.id.title);
        descText = (TextView) view.findViewById(R.id.desc_tv);
        timeText = (TextView) view.findViewById(com.belrebex.didi.R.id.time);
        moneyText = (TextView) view.findViewById(R.id.money);
        descLayout = (ViewGroup) view.findViewById(R.id.desc_layout);
        arrowView = view.findViewById(com.belrebex.base.R.id.arrow);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        // The base holder's timestamp view is hidden for this card, which shows the send time in
        // its own timeText instead.
        timestampView.setVisibility(View.GONE);
        // Clears the rows added by an earlier bind; without this, each rebind would append another
        // copy of the key/value rows.
        descLayout.removeAllViews();

        // The tag is how the click listener (this holder) and longClickListener find the message
        // behind the tapped root.
        root.setTag(message);
        root.setOnClickListener(this);
        root.setOnLongClickListener(longClickListener);

        if (message instanceof MoneySystemMessageVo) {
            MoneySystemVo vo = ((MoneySystemMessageVo) message).systemVo;
            if (vo != null) {
                titleText.setText(vo.getTitle());
                descText.setText(vo.getDesc());
                moneyText.setText(vo.getMoney());
                timeText.setText(TimeUtils.formatTime(message.sendTime));

                // Each DataVo becomes one freshly inflated row, so three entries add three rows; a
                // null or empty list adds none.
                if (vo.getData() != null && vo.getData().size() > 0) {
                    for (DataVo v : vo.getData()) {
                        View itemView = View.inflate(context, R.layout.chat_money_system_item, null);
                        TextView keyText = (TextView) itemView.findViewById(R.id.key);
                        // A null or empty key hides the key label, so that row shows only its
                        // value.
                        if (TextUtils.isEmpty(v.key)) {
                            keyText.setVisibility(View.GONE);
                        } else {
                            keyText.setVisibility(View.VISIBLE);

                            keyText.setText(v.key);
                        }
                        TextView valueText = (TextView) itemView.findViewById(R.id.value);
                        valueText.setText(v.value);
                        descLayout.addView(itemView);
                    }
                }
                // The arrow is visible only when getAction() is non-empty; a null or empty action
                // hides it.
                if (!TextUtils.isEmpty(vo.getAction())) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
    }
}
