package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.hbcy.R;

/**
 * The chat screen's input bar: the text area with its emoji, add and send buttons, the voice
 * recorder, the like icon, and the delete, collect and forward bar shown in select mode. The chat
 * screen takes the views through the getters once the bar reports onInit, and hears the bar's
 * own buttons through the InputListener.
 */
public class InputFragment extends Fragment implements View.OnClickListener {

    protected InputListener callback;

    private View inputPanel, inputBar, selectBar, textLayout, emojiLayout, addButton, emojiButton, bottomBar, newTip;
    private Button sendButton;
    private EditText inputEdit;
    private TextView voiceButton;
    private AudioRecorderButton recorderButton;
    private ZanIconfont zanIcon;
    private boolean inputEnabled = true;

    public static InputFragment newInstance(InputListener listener) {
        InputFragment fragment = new InputFragment();
        fragment.callback = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callback != null) {
            callback.onInit();
        }
    }

    protected View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.chat_input, null);
        initInputView(v);
        return v;
    }

    protected void initInputView(View v) {
        inputPanel = v.findViewById(R.id.chat_input_panel);
        inputBar = v.findViewById(R.id.chat_input_bar);
        selectBar = v.findViewById(R.id.chat_input_select_bar);
        textLayout = v.findViewById(R.id.chat_input_text_layout);
        emojiLayout = v.findViewById(R.id.chat_input_emoji_layout);
        emojiButton = v.findViewById(R.id.chat_input_emoji);
        addButton = v.findViewById(R.id.chat_input_add);
        newTip = v.findViewById(R.id.chat_input_new_tip);
        bottomBar = v.findViewById(R.id.chat_input_bottom_bar);
        sendButton = (Button) v.findViewById(R.id.chat_input_send);
        inputEdit = (EditText) v.findViewById(R.id.chat_input_edit);
        voiceButton = (TextView) v.findViewById(R.id.chat_input_voice);
        recorderButton = (AudioRecorderButton) v.findViewById(R.id.chat_input_recorder);
        zanIcon = (ZanIconfont) v.findViewById(R.id.chat_input_zan);
        sendButton.setOnClickListener(this);
        v.findViewById(R.id.chat_input_delete).setOnClickListener(this);
        v.findViewById(R.id.chat_input_collect).setOnClickListener(this);
        v.findViewById(R.id.chat_input_forward).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.chat_input_send) {
            callback.onSendClick();
        } else if (id == R.id.chat_input_delete) {
            callback.onDeleteClick();
        } else if (id == R.id.chat_input_collect) {
            callback.onCollectClick();
        } else if (id == R.id.chat_input_forward) {
            callback.onForwardClick();
        }
    }

    public void setNewTipVisibility(int visibility) {
        newTip.setVisibility(visibility);
    }

    public void enableInput() {
        setInputEnabled(true);
    }

    public void disableInput() {
        setInputEnabled(false);
    }

    private void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
        inputEdit.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        emojiButton.setEnabled(enabled);
        addButton.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }

    /**
     * A reply is refused while the input is disabled or hidden, its panel included.
     */
    public boolean isReplyBlocked() {
        return !inputEnabled || inputPanel.getVisibility() != View.VISIBLE || inputBar.getVisibility() != View.VISIBLE || voiceButton.getVisibility() != View.VISIBLE;
    }

    public void setSmileEnable(boolean enable) {
        emojiButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Select mode swaps the input bar for the delete, collect and forward bar.
     */
    public void setSelectMode(boolean select) {
        inputBar.setVisibility(select ? View.GONE : View.VISIBLE);
        selectBar.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    /** The receipt mode (the chat's isVoiceMode) keeps the text box beside the recorder: its messages are typed or spoken. */
    public void showVoiceInput() {
        recorderButton.setVisibility(View.VISIBLE);
    }

    public void showTextInput() {
        recorderButton.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
    }

    public void setInputVisibility(int visibility) {
        textLayout.setVisibility(visibility);
        voiceButton.setVisibility(visibility);
        emojiLayout.setVisibility(visibility);
    }

    /**
     * Leaves the text area and its emoji: the add button, the like icon and the bida bar go.
     */
    public void hideExtraButtons() {
        addButton.setVisibility(View.GONE);
        zanIcon.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /** The input panel that the member writes with: the text bar and the bida bar. */
    public void showInputBar() {
        inputBar.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.VISIBLE);
    }

    public void hideInputBar() {
        inputBar.setVisibility(View.GONE);
        inputPanel.setVisibility(View.GONE);
    }

    public View getAddButton() {
        return addButton;
    }

    public View getEmojiLayout() {
        return emojiLayout;
    }

    public View getEmojiButton() {
        return emojiButton;
    }

    public View getBottomBarView() {
        return bottomBar;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    /**
     * The voice switch at the start of the bar; its icon font text shows voice or keyboard.
     */
    public TextView getUnreadView() {
        return voiceButton;
    }

    public AudioRecorderButton getRecorderButton() {
        return recorderButton;
    }

    public View getEmojiLayout2() {
        return textLayout;
    }

    public ZanIconfont getZanIcon() {
        return zanIcon;
    }

    public interface InputListener {

        void onInit();

        void onSendClick();

        void onHidePanels();

        void onDeleteClick();

        void onCollectClick();

        void onForwardClick();

        /**
         * The menu bar of an account takes the place of the input, so the open panels close.
         */
        default void onSwitchToMenu() {
            onHidePanels();
        }
    }
}
