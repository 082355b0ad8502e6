/*
 * Binds a received voice message: it picks a local file or the message content as the audio
 * source, shows an unread dot, and shows a transcription area while conversion runs or once text
 * exists. A PlayStateListener built on each bind drives the play view, and on state 1 it marks
 * unread audio as read and saves the message through its ChatConversation. When the shared
 * AudioManager2 is already playing the same path, that listener replaces the manager's, so earlier
 * playback reports to the view just bound. ChatDetailActivity.activeChatState names one position
 * whose audio is stopped at its next bind.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.error.audio.PlayStateListener;
import com.belrebex.core.widget.progress.ChatPlayView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.io.File;

/**
 * @description 接收语音
 * <p>
 */
public class ReceiveVoiceViewHolder extends ReceiveViewHolder {
    private ChatPlayView playView;
    /**
     * Unread marker; it is hidden at the start of each bind and shown again only for audio not yet
     * read.
     */
    private View dotView;
    private View backgroundView;
    private View textLayout;
    private TextView textView;
    private ProgressBar progressBar;
    private View textDescView;

    public ReceiveVoiceViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_voice, null);
        super.initReceiveViews(view);
        playView = view.findViewById(R.id.chat_audio);
        backgroundView = view.findViewById(R.id.record_background);
        dotView = view.findViewById(R.id.chat_audio_dot);
        textLayout = view.findViewById(R.id.voice_text_layout);
        textView = (TextView) view.findViewById(R.id.voice_text);
        textDescView = view.findViewById(R.id.voice_text_desc);
        progressBar = (ProgressBar) view.findViewById(com.belrebex.didi.R.id.progress);
        return view;
    }

    @Override
    protected void bindView(final int position, final MessageVo msg) {
        super.bindView(position, msg);
        if (msg instanceof AudioMessageVo) {
            final AudioMessageVo audioVo = (AudioMessageVo) msg;
            dotView.setVisibility(View.GONE);
            backgroundView.setTag(msg);
            backgroundView.setOnLongClickListener(longClickListener);

            if (msg.isNeedBack) {
                playView.setRecordBackground(R.drawable.xx_qp_me_red_feedback);
            } else {
                playView.setRecordBackground(R.drawable.xx_qp_other_white);
            }

            // Hidden first and shown only when there is text or a conversion in progress, so a
            // message with neither shows no transcription area.
            textLayout.setVisibility(View.GONE);
            // Defaults to the message content and switches to audio.getPath() only when that file
            // exists on disk; a recording whose file was deleted falls back to content.
            String playPath = audioVo.content;
            if (null != audioVo.audio) {
                if (!TextUtils.isEmpty(audioVo.audio.getPath())) {
                    File file = new File(audioVo.audio.getPath());
                    if (file.exists()) {
                        playPath = audioVo.audio.getPath();
                    }
                }

                PlayStateListener stateListener = new PlayStateListener() {
                    @Override
                    public void onPlayStateChanged(String path, int state) {
                        if (state == 1) {
                            // Re-checking isRead means the conversation saves the message only on
                            // the first read, while markRead and hiding the dot still run for
                            // every state 1.
                            if (null != audioVo.audio && !audioVo.audio.isRead()) {
                                audioVo.audio.setRead(true);
                                //更新数据库
                                ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(msg.cid);
                                conversation.saveMessage(msg);
                            }
                            //标记为已读
                            markRead(msg);
                            dotView.setVisibility(View.GONE);
                        }
                        playView.setState(state);
                    }

                    @Override
                    public void onPlayProgress(String path, int progress) {

                    }

                    @Override
                    public void onPlayError(String path, int state) {

                    }
                };

                // currentPath and stateListener are public fields on the AudioManager2 singleton;
                // the listener is swapped only on an exact match with a non-empty current path.
                String curPlayPath = AudioManager2.getInstance().currentPath;
                if (!TextUtils.isEmpty(curPlayPath) && curPlayPath.equals(playPath)) {
                    AudioManager2.getInstance().stateListener = stateListener;
                }
                playView.setAudio(position,
                        playPath,
                        audioVo.audio.getDuration(),
                        stateListener);
                if (null != audioVo.audio && !audioVo.audio.isRead()) {
                    dotView.setVisibility(View.VISIBLE);
                }

                // 停止该位置的语音
                if (position == ChatDetailActivity.activeChatState) {
                    playView.stop();
                    ChatDetailActivity.activeChatState = -1;
                }

                if(!TextUtils.isEmpty(audioVo.audio.text) || audioVo.audio.isProgress){
                    textLayout.setVisibility(View.VISIBLE);
                    //转文字中
                    if(audioVo.audio.isProgress){
                        progressBar.setVisibility(View.VISIBLE);
                        textLayout.setOnLongClickListener(null);
                        textDescView.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        textDescView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                        textLayout.setOnLongClickListener(longClickListener);
                        textLayout.setTag(msg);
                        textView.setText(audioVo.audio.text);
                    }
                }
            }
        }
    }
}
