/*
 * Shows the incoming and outgoing host and port of one mailbox as editable fields. newInstance
 * prefills them from an existing account, from a supplied config, or from guesses built on the
 * address's domain. Every edit checks that both hosts are non-blank and both ports are all digits,
 * and passes the result to the listener. getAccount then turns the current field values into an
 * Account through MailManager.buildAccount. onCreateView reads the config that newInstance stores,
 * so instances come from newInstance.
 */
package com.belrebex.mail.activity.setup.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.MailConfig;

/**
 * 一个邮箱的收件（IMAP 或 POP3）和发件服务器设置；能建立账号时通知监听者
 */
public class MailSettingFragment extends Fragment implements TextWatcher {

    public interface SettingChangeListener {
        void onSettingChanged(boolean enable);
    }

    private String address;
    private String password;
    /** 1 POP3，2 IMAP */
    private int type;
    /**
     * These values fill the four fields when the view is built; edits are never written back into
     * them.
     */
    private MailConfig config;
    private SettingChangeListener listener;
    private EditText incomingHost;
    private EditText incomingPort;
    private EditText outgoingHost;
    private EditText outgoingPort;

    /** 有账号时显示它的设置，否则用给定的服务器设置，都没有时按地址的域名填入常用的服务器 */
    public static MailSettingFragment newInstance(String address, String password, int type, Account account,
                                                  MailConfig config, SettingChangeListener listener) {
        MailSettingFragment fragment = new MailSettingFragment();
        fragment.address = address;
        fragment.password = password;
        fragment.type = type;
        fragment.listener = listener;
        if (account != null) {
            Uri incoming = Uri.parse(account.getStoreUri());
            Uri outgoing = Uri.parse(account.getTransportUri());
            config = new MailConfig();
            config.incomingHost = incoming.getHost();
            config.incomingPort = incoming.getPort();
            config.outgoingHost = outgoing.getHost();
            config.outgoingPort = outgoing.getPort();
        } else if (config == null) {
            String domain = address == null ? "" : address.substring(address.indexOf('@') + 1);
            config = new MailConfig();
            config.incomingHost = (type == 2 ? "imap." : "pop.") + domain;
            config.incomingPort = type == 2 ? 993 : 995;
            config.outgoingHost = "smtp." + domain;
            config.outgoingPort = 465;
        }
        fragment.config = config;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_setting_fragment, container, false);
        incomingHost = view.findViewById(R.id.et_incoming_host);
        incomingPort = view.findViewById(R.id.et_incoming_port);
        outgoingHost = view.findViewById(R.id.et_outgoing_host);
        outgoingPort = view.findViewById(R.id.et_outgoing_port);
        incomingHost.setText(config.incomingHost);
        incomingPort.setText(String.valueOf(config.incomingPort));
        outgoingHost.setText(config.outgoingHost);
        outgoingPort.setText(String.valueOf(config.outgoingPort));
        // Listeners are attached after the initial setText calls, so filling the fields does not
        // notify the listener.
        for (EditText field : new EditText[]{incomingHost, incomingPort, outgoingHost, outgoingPort}) {
            field.addTextChangedListener(this);
        }
        return view;
    }

    /** 由页面上的设置建立的账号 */
    public Account getAccount() {
        MailConfig current = new MailConfig();
        // Only type 2 gives IMAP; any other value builds a POP3 store URI.
        current.imap = type == 2;
        current.incomingHost = incomingHost.getText().toString().trim();
        // Call this only when isComplete holds, because parseInt throws on an empty or non-numeric
        // port.
        current.incomingPort = Integer.parseInt(incomingPort.getText().toString().trim());
        current.outgoingHost = outgoingHost.getText().toString().trim();
        current.outgoingPort = Integer.parseInt(outgoingPort.getText().toString().trim());
        return MailManager.buildAccount(address, password, current);
    }

    private boolean isComplete() {
        // isDigitsOnly is true for empty text, which is why each port's length is also checked.
        return !TextUtils.isEmpty(incomingHost.getText().toString().trim())
                && TextUtils.isDigitsOnly(incomingPort.getText()) && incomingPort.length() > 0
                && !TextUtils.isEmpty(outgoingHost.getText().toString().trim())
                && TextUtils.isDigitsOnly(outgoingPort.getText()) && outgoingPort.length() > 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change in any of the four fields reports the current completeness, so the listener
        // is updated on every keystroke.
        if (listener != null) {
            listener.onSettingChanged(isComplete());
        }
    }
}
