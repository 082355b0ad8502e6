/*
 * Shared base for red packet entry screens. It reads the group id from the arguments, holds the
 * views common to every packet form, and filters the money input through MoneyTextWatcher. That
 * watcher normalises the text, updates the big amount display and calls the subclass's
 * onAmountChanged. showCaution and updateBigCount are the shared display helpers, and
 * getSenderName picks the name stored on the created packet. Subclasses must bind the views before
 * adding the watcher, because the watcher writes back into mMoneyView.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;

public abstract class PacketBaseFragment extends BaseFragment {

    /**
     * Stays 0 when no arguments or no groupId entry were supplied.
     */
    protected long          groupId;

    protected GroupVo       group;

    @BindView(R.id.money)
    EditText                mMoneyView;

    @BindView(R.id.total_money)
    TextView                mTotalMoneyView;

    @BindView(R.id.yuan)
    TextView                mYuanView;

    @BindView(R.id.desc_tv)
    EditText                mDescView;

    @BindView(R.id.big_count)
    TextView                mBigCountView;

    @BindView(R.id.caution)
    TipBar                  mCautionView;

    @BindView(com.belrebex.base.R.id.save)
    View                    mSureView;

    protected PacketSubmitListener listener;

    /**
     * Same unit as toCents; LuckyPacketFragment compares its total against it.
     */
    public static int       maxTotalAmount  = 50000 * 10;

    public static String    singleLimitTip  = "单个红包金额不能超过200元";

    public static String    totalLimitTip   = "单次支付总额不能超过5000元";

    public static String    countLimitTip   = "一次最多发100个红包";

    public static String    minAmountTip = "单个红包金额不能低于0.01元";

    public void setPacketListener(PacketSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            groupId = getArguments().getLong("groupId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    /**
     * The money views get the caution colour only for the single, total and minimum tips.
     * countLimitTip still shows the bar but leaves the money dark, because that fault belongs to
     * the count field. An empty tip hides the bar and resets the colour.
     */
    public void showCaution(String tip) {
        int colorCaution = getResources().getColor(com.belrebex.didi.R.color.c_dark);
        if (TextUtils.isEmpty(tip)) {
            mCautionView.setVisibility(View.GONE);
        } else {
            if (tip.equals(singleLimitTip) || tip.equals(totalLimitTip)
                || tip.equals(minAmountTip)) {
                colorCaution = getResources().getColor(com.belrebex.didi.R.color.c_caution);
            }
            mCautionView.setVisibility(View.VISIBLE);
            mCautionView.setText(tip);
        }
        mTotalMoneyView.setTextColor(colorCaution);
        mMoneyView.setTextColor(colorCaution);
        mYuanView.setTextColor(colorCaution);
    }

    /**
     * Pads or cuts to two decimals. "12.3" becomes "12.30", "12.345" becomes "12.34" and "12"
     * becomes "12.00". For "12.", split drops the trailing empty part, leaving one piece; the dot
     * check then appends "00", giving "12.00".
     */
    protected void updateBigCount(String num) {
        if (TextUtils.isEmpty(num)) {
            mBigCountView.setText("0.00");
        } else {
            String[] splits = num.split("\\.");
            if (splits.length > 1) {
                if (splits[1].length() >= 2) {
                    num = splits[0] + "." + splits[1].substring(0, 2);
                } else {
                    num += "0";
                }
            } else {
                if (num.contains(".")) {
                    num += "00";
                } else {
                    num = num + ".00";
                }

            }
            mBigCountView.setText(num);
        }
    }

    protected int getMoneyFen() {
        String money = mMoneyView.getText().toString();
        return RedPacketUtils.toCents(money);
    }

    /**
     * Prefers the user's name inside the group's organisation, read from the org-level session or
     * from the department contact. Any failure in those lookups is swallowed, and an empty result
     * falls back to the account phone.
     */
    protected String getSenderName() {
        String name = "";
        try {
            if (group != null && group.orgId > 0) {
                if (group.departmentId <= 0) {
                    name = UserSession.getInstance().getNameInOrg(group.orgId);
                } else {
                    User user = CoreManager.getInstance().getContactManager().getUser(group.orgId, group.departmentId, Long.valueOf(AccountManager.getInstance().getUserId()));
                    if (user != null) {
                        name = user.getName();
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        if (TextUtils.isEmpty(name)) {
            name = AccountManager.getInstance().getPhone();
        }
        return name;
    }

    /**
     * tMoney is the fresh money text from the watcher, or empty when the caller wants the field
     * read directly.
     */
    abstract void onAmountChanged(String tMoney);

    /**
     * With maxLength 9, text with a dot may be up to 9 characters, for example "123456.78". Text
     * without a dot may hold at most 6 digits, for example "1234567" is cut to "123456". Every
     * setText here fires this watcher again on the corrected text.
     */
    class MoneyTextWatcher implements TextWatcher {

        int maxLength;

        public MoneyTextWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // 防止输入框第一个字符为.
            String str = s.toString().trim();
            if (str.contains(".")) {
                // 已输入小数点，总长度不超过最大长度
                if (str.length() > maxLength) {
                    String newString = str.substring(0, maxLength);
                    mMoneyView.setText(newString);
                    mMoneyView.setSelection(newString.length());
                    return;
                }
                // More than two digits after the dot are cut: "1.234" becomes "1.23".
                if (s.length() - 1 - str.indexOf(".") > 2) {
                    String newString = str.subSequence(0, str.indexOf(".") + 3).toString();
                    mMoneyView.setText(newString);
                    mMoneyView.setSelection(newString.length());
                    updateBigCount(newString);
                    return;
                }
            } else {
                // 还未输入小数点，可允许输入的整数部分不超过最大长度-3
                if (str.length() > maxLength - 3) {
                    String newString = str.substring(0, maxLength - 3);
                    mMoneyView.setText(newString);
                    mMoneyView.setSelection(newString.length());
                    return;
                }
            }

            // A lone "." becomes "0.".
            if (str.substring(0).equals(".")) {
                String newString = "0" + s;
                mMoneyView.setText(newString);
                mMoneyView.setSelection(2);
                updateBigCount(newString);
                return;
            }

            // A leading zero may only be followed by a dot: "05" collapses to "0".
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    mMoneyView.setText(s.subSequence(0, 1));
                    mMoneyView.setSelection(1);
                    updateBigCount(s.subSequence(0, 1).toString());
                    return;
                }
            }

            updateBigCount(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String tMoney = s.toString();
            // Text that starts or ends with a dot is still being typed ("12.", ".5"), so
            // validation waits for the next change.
            if (!TextUtils.isEmpty(tMoney) && (tMoney.startsWith(".") || tMoney.endsWith("."))) {
                return;
            }
            onAmountChanged(tMoney);
        }
    }

    public interface PacketSubmitListener {
        void submit(RedPacketCreation creation);
    }
}
