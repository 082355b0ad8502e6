/*
 * Supplies the rows of a step ranking list. Each PedometerItem becomes a row showing rank, medal
 * icon, avatar, name, step count and praise controls. getView inflates one of two row layouts
 * according to the item's type and keeps a RankViewHolder in the row's tag. A tap on the praise
 * button sends a request through StepManager, which is tracked in a CompositeDisposable that
 * release() disposes. On success the adapter marks the matching items as praised, redraws and
 * posts a RankRefreshEvent. A tap on the praise-me entry opens PraiseMeActivity.
 */
package com.belrebex.pedometer.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.pedometer.event.RankRefreshEvent;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.rank.PraiseMeActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RankAdapter extends BaseAdapter implements View.OnClickListener {
    private List<PedometerItem> items;
    private Context context;
    private LayoutInflater inflater;
    private CompositeDisposable disposables;
    /**
     * When this is true, rows hide both praise controls and move the step count to the right edge.
     */
    private boolean compact;
    /**
     * -1 is a special value. Only then do praise buttons get a click listener, and the praise-me
     * entry opens PraiseMeActivity with 0 instead of this id.
     */
    private long uid;

    @Override
    public Object getItem(int position) {
        return getPedometerItem(position);
    }

    public RankAdapter(Context context, List<PedometerItem> items, boolean compact, long uid) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.compact = compact;
        this.uid = uid;
        this.disposables = RxUtil.renewComposite(disposables);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public PedometerItem getPedometerItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 uses rank_me_item and any other type uses rank_item. getItemViewType passes the
        // item's type straight through, so the framework requires it to be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        RankViewHolder holder = null;
        View llPraiseMe = null;

        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.rank_me_item, null);
                holder = new RankViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.rank_item, null);
                holder = new RankViewHolder(convertView);
                convertView.setTag(holder);
            }

            // The praise-me entry is looked up only when a row is freshly inflated. On a recycled
            // row llPraiseMe stays null, so its listener is set on the first build and stays on
            // the view from then on.
            llPraiseMe = holder.rootLayout.findViewById(R.id.ll_praise_me);

            if (compact) {
                if (llPraiseMe != null) {
                    llPraiseMe.setVisibility(View.GONE);
                }
                holder.llPraise.setVisibility(View.GONE);
                // New layout params place the step count at the right edge, vertically centered,
                // with a 10 dp right margin.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.
                        LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(0, 0, AppUtils.dipToPx(context, 10.0F), 0);
                holder.tvStepCount.setLayoutParams(params);
            }
        }

        holder = (RankViewHolder) convertView.getTag();
        holder.tvRank.setText("" + items.get(position).rank);
        holder.tvName.setText(items.get(position).name);
        holder.tvStepCount.setText("" + items.get(position).stepCount);
        updateRankIcon(holder, items.get(position).rank);
        // This local String uid is the signed-in user's id and shadows the long uid field, which
        // is reached below only as this.uid.
        String uid = UserSession.getInstance().getUserId();
        String name = UserSession.getInstance().getName();


        // The signed-in user's own row uses the session's name for the avatar instead of the
        // item's name.
        if (items.get(position).uid.equals(uid)) {
            holder.avatarImg.setUserAvatar(name, uid);
        } else {
            holder.avatarImg.setUserAvatar(items.get(position).name, items.get(position).uid);
        }

        if (type != 0) {//不是当前用户
            if (items.get(position).uid.equals(uid)) {
                holder.rootLayout.setBackgroundResource(R.color.c_tips);
                holder.tvName.setText(context.getString(R.string.pedometer_myself));
            } else {
                holder.rootLayout.setBackgroundResource(R.color.c_white);
            }
        } else {//是当前用户
            holder.tvName.setText(context.getString(R.string.pedometer_myself));
        }

        // Praise taps are wired only when the owner id is -1; in every other case this adapter
        // adds no listener to llPraise.
        if (-1 == this.uid) {
            holder.llPraise.setOnClickListener(this);
        }

        if (!compact) {
            if (items.get(position).isPraise) {
                holder.fiPraise.setTextColor(context.getResources().getColor(R.color.c_a_red));
                holder.llPraise.setClickable(false);
            } else {
                holder.fiPraise.setTextColor(context.getResources().getColor(R.color.c_gray3));
                holder.llPraise.setClickable(true);
            }
            // onClick reads this tag to learn whose uid to praise.
            holder.llPraise.setTag(items.get(position).uid);
            holder.txtPraiseCount.setText("" + items.get(position).praiseNumber);
            if (llPraiseMe != null) {
                llPraiseMe.setOnClickListener(this);
            }
        }
        return convertView;
    }

    private void updateRankIcon(RankViewHolder holder, int rank) {
        // Ranks 1 to 3 show a medal drawable. Any other rank, such as 4 or 0, hides the icon, so a
        // recycled row does not keep an old medal.
        switch (rank) {
            case 1:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setBackgroundResource(R.drawable.rank_first);
                break;
            case 2:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setBackgroundResource(R.drawable.rank_second);
                break;
            case 3:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setBackgroundResource(R.drawable.rank_third);
                break;
            default:
                holder.rankIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_praise) {
            final String praisedUid = (String) v.getTag();

            // The request runs on the io scheduler and its result arrives on the main thread,
            // because onPraiseSuccess touches views and the adapter. Keeping the subscription lets
            // release() cancel it.
            disposables.add(StepManager.getInstance().praiseUser(praisedUid).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((String result) -> {
                                onPraiseSuccess(praisedUid, v, result);
                            }

                            , error -> {

                                onPraiseError(error);
                            }));
            Analytics.onEvent(AnalyticsEvents.RANK_PRAISE);
        } else if (v.getId() == R.id.ll_praise_me) {
            // An owner id of -1 becomes 0 when opening PraiseMeActivity; any other owner id is
            // passed through unchanged.
            if(-1 == uid){
                PraiseMeActivity.start(context, 0);
            }else{
                PraiseMeActivity.start(context,uid);
            }
            Analytics.onEvent(AnalyticsEvents.RANK_PRAISE_ME);

        }
    }

    private void onPraiseSuccess(String praisedUid, View v, String uid) throws Exception {
        // The tapped button's icon turns red at once when the returned string equals the praised
        // id. The rebind below also sets the color from isPraise.
        if (praisedUid.equals(uid)) {
            FontIcon fi_praise = (FontIcon) v.findViewById(R.id.fi_praise);
            fi_praise.setTextColor(context.getResources().getColor(R.color.c_a_red));
        }

        // Every item with that uid is updated. For example, praiseNumber 5 becomes 6, and on the
        // next bind the button turns red and stops taking clicks.
        for (PedometerItem pedometerItem : items) {
            if (praisedUid.equals(pedometerItem.uid)) {
                pedometerItem.isPraise = true;
                pedometerItem.praiseNumber++;
            }
        }
        notifyDataSetChanged();

        EventBus.getDefault().post(new RankRefreshEvent());
    }

    private void onPraiseError(Throwable error) throws Exception {
        // Shows a toast saying the praise failed and asking the user to try again.
        ToastUtils.show(context, "点赞失败,请重试");
    }

    public void setItems(List<PedometerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void release() {
        // Cancels praise requests that are still in flight, so their callbacks no longer reach
        // this adapter.
        RxUtil.dispose((Disposable) disposables);
    }

    /**
     * Holds one row's views, which ButterKnife binds from the row view. The same holder type
     * serves both row layouts.
     */
    class RankViewHolder {
        @BindView(R.id.root_layout)
        View rootLayout;
        @BindView(R.id.img_avatar)
        AvatarImageView avatarImg;
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.icon_rank)
        ImageView rankIcon;
        @BindView(R.id.tv_step_count)
        TextView tvStepCount;
        @BindView(R.id.ll_praise)
        LinearLayout llPraise;
        @BindView(R.id.fi_praise)
        FontIcon fiPraise;
        @BindView(R.id.txt_praise_count)
        TextView txtPraiseCount;

        RankViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
