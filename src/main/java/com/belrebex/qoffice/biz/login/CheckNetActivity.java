/*
 * Runs a two-step network check when the user asks for it. First it sends a single ping to a
 * public host on a background thread. The ping's exit status returns to the main thread through
 * the Handler, and that message starts the second step. The second step sends a packet through
 * AaceManager and polls the connection state that DeviceInfoProvider reports. The button text
 * doubles as state: after a run it shows the recheck label, and the next click resets the result
 * views before running again.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.component.aace.AaceManager;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.component.aace.model.SndPkgNode;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;

public class CheckNetActivity extends SwipeBackActivity {

    private TextView         infoText;
    private TextView         resultText;
    private TextView         netResultState;
    private TextView         shineResultState;
    private TextView         phoneNumText;
    private Button           startButton;
    /**
     * Counts polls in the second step and is reset to 0 each time that step starts.
     */
    private int              retryCount;

    private RelativeLayout   supportLayout;
    private CommonDialog     callDialog;
    /**
     * Created while the activity is constructed on the main thread, so it handles messages there
     * and may touch views; a message with what 0 carries the ping exit status in arg1.
     */
    private Handler          handler      = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    super.handleMessage(msg);
                                                    if (msg.what == 0) {
                                                        // Exit status 0 means the ping got a reply; any
                                                        // other value, including -1 from the failure path,
                                                        // shows the problem text in the brand color.
                                                        if (msg.arg1 == 0) {
                                                            netResultState.setText(getString(R.string.net_normal));
                                                            netResultState.setTextColor(getResources().getColor(R.color.c_success));
                                                        } else {
                                                            netResultState.setText(getString(R.string.net_problem));
                                                            netResultState.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                                                        }
                                                        // The second step runs after either ping outcome, so
                                                        // both result lines get filled in.
                                                        startShineCheck();
                                                    }

                                                }
                                            };

    private View.OnClickListener clickListener = new View.OnClickListener() {

                                                   @Override
                                                   public void onClick(View v) {
                                                       switch (v.getId()) {
                                                           case com.belrebex.hbcy.R.id.btn_start:
                                                               // Comparing the label with the recheck string tells
                                                               // a repeat run from the first one. Only a repeat
                                                               // hides the old results and shows the info text
                                                               // again, and only the first run logs the analytics
                                                               // event.
                                                               if (getString(R.string.checknet_recheck).equals(startButton.getText().toString())) {
                                                                   resultText.setVisibility(View.GONE);
                                                                   netResultState.setVisibility(View.GONE);
                                                                   shineResultState.setVisibility(View.GONE);
                                                                   infoText.setVisibility(View.VISIBLE);
                                                                   supportLayout.setVisibility(View.GONE);
                                                                   runPingCheck();
                                                               } else {
                                                                   runPingCheck();
                                                                   Analytics.onEvent(AnalyticsEvents.CLICK_CHECK_NET);
                                                               }
                                                               break;
                                                           case com.belrebex.hbcy.R.id.tv_phoneNum:
                                                               // The call dialog is built on the first tap and
                                                               // reused after that; confirming it dials the support
                                                               // number from resources.
                                                               if (callDialog == null) {
                                                                   callDialog = new CommonDialog(CheckNetActivity.this, new CommonDialog.OnConfirmListener() {

                                                                       @Override
                                                                       public void onConfirm() {
                                                                           AppHelper.callNumberDirect(CheckNetActivity.this, getString(R.string.phone_num),
                                                                                                      false);
                                                                       }
                                                                   });
                                                                   callDialog.setTitle(getString(R.string.dialog_call_title));
                                                                   TextView phonNumView = (TextView) LayoutInflater.from(CheckNetActivity.this).inflate(com.belrebex.didi.R.layout.dialog_text_view,
                                                                                                                                                        null);
                                                                   phonNumView.setText(getString(R.string.phone_num));
                                                                   callDialog.setCustomView(phonNumView);
                                                               }
                                                               callDialog.show();
                                                               break;
                                                       }
                                                   }
                                               };

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckNetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_checknet);
        initBack();
        bindViews();
    }

    private void bindViews() {
        infoText = (TextView) findViewById(com.belrebex.hbcy.R.id.tv_info);
        resultText = (TextView) findViewById(com.belrebex.hbcy.R.id.tv_result);
        netResultState = (TextView) findViewById(com.belrebex.hbcy.R.id.tvNetResultState);
        shineResultState = (TextView) findViewById(com.belrebex.hbcy.R.id.tvShineResultState);
        phoneNumText = (TextView) findViewById(com.belrebex.hbcy.R.id.tv_phoneNum);
        supportLayout = (RelativeLayout) findViewById(com.belrebex.hbcy.R.id.rl_support);
        startButton = (Button) findViewById(com.belrebex.hbcy.R.id.btn_start);
        startButton.setOnClickListener(clickListener);
        phoneNumText.setOnClickListener(clickListener);
    }

    private void runPingCheck() {
        // This progress dialog is replaced in startShineCheck, and showCheckResult hides the
        // second one.
        showProgressDialog(getString(R.string.checkNetOne));

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // waitFor blocks this background thread until the single ping ends and returns
                    // its exit status; the process is destroyed once it has finished.
                    Process process = Runtime.getRuntime().exec("ping -c 1 www.baidu.com");
                    int res = process.waitFor();
                    process.destroy();
                    // obtainMessage ties the message to this handler, so sendMessage delivers it
                    // on the main thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = res;
                    LogUtils.logInfo("TAG", res + "");
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A message with what 0 and a nonzero status shows the problem text, and the
                    // handler moves on to the second check.
                    handler.sendMessage(handler.obtainMessage(0, -1, 0));
                }
            }
        });

    }

    private void startShineCheck() {
        hideProgressDialog();
        showProgressDialog(getString(R.string.checkNetThree));
        // Reset before the first poll so that a recheck gets the full number of tries.
        retryCount = 0;
        SndPkgNode pkgNode = new SndPkgNode(2, null, false);
        // The packet goes out first, and the first poll follows one second later.
        AaceManager.getInstance().send(pkgNode);
        MainThread.postDelayed(checkShineRunnable, 1000);

    }

    // Polls the connection state once a second, giving up after six tries
    private Runnable checkShineRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Counted before the check, so with the 1000 ms
                                                // delay the sixth failed poll, about six seconds
                                                // after the step starts, ends it.
                                                retryCount++;
                                                if (DeviceInfoProvider.getInstance().isConnected()) {
                                                    shineResultState.setText(getString(R.string.net_normal));
                                                    shineResultState.setTextColor(getResources().getColor(R.color.c_success));
                                                    // Either outcome ends in showCheckResult, which sets
                                                    // the recheck label that the click listener compares
                                                    // against.
                                                    showCheckResult();
                                                } else {
                                                    if (retryCount >= 6) {
                                                        shineResultState.setText(getString(R.string.checkNetFailed));
                                                        shineResultState.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                                                        showCheckResult();
                                                    } else {
                                                        MainThread.postDelayed(checkShineRunnable, 1000);
                                                    }
                                                }
                                            }
                                        };

    /**
     * Swaps the info text for the two result lines and the support section, and relabels the
     * button for a repeat run.
     */
    private void showCheckResult() {

        hideProgressDialog();
        infoText.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        netResultState.setVisibility(View.VISIBLE);
        shineResultState.setVisibility(View.VISIBLE);
        supportLayout.setVisibility(View.VISIBLE);
        startButton.setText(getString(R.string.checknet_recheck));
    }
}
