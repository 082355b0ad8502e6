/*
 * Binds a sent voice message to a ChatPlayView plus an optional transcription area. The audio
 * source is the local recording when its file still exists, and otherwise the message content. A
 * PlayStateListener built on each bind only forwards play states to the view, with no read
 * tracking. If the shared AudioManager2 is playing that same path, the new listener takes over its
 * callbacks, so ongoing playback keeps updating the row just bound.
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
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.io.File;

/**
 * @description 发送语音
 * <p>
 */
public class SendVoiceViewHolder extends SendBaseHolder {
    private ChatPlayView playView;
    private View backgroundView;
    private View textLayout;
    private TextView textView;
    private ProgressBar progressBar;
    private View textDescView;

    public SendVoiceViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_voice, null);
        super.initSendViews(view);
        playView = (ChatPlayView) view.findViewById(R.id.voice_bg);
        backgroundView = view.findViewById(R.id.record_background);
        textLayout = view.findViewById(R.id.voice_text_layout);
        textView = (TextView) view.findViewById(R.id.voice_text);
        textDescView = view.findViewById(R.id.voice_text_desc);
        progressBar = (ProgressBar) view.findViewById(com.belrebex.didi.R.id.progress);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo msg) {
        super.bindView(position, msg);
        if (msg instanceof AudioMessageVo) {
            AudioMessageVo audioVo = (AudioMessageVo) msg;
            backgroundView.setTag(msg);
            backgroundView.setOnLongClickListener(longClickListener);
            if (msg.isNeedBack) {
                playView.setRecordBackground(R.drawable.xx_qp_me_red_feedback);
            } else {
                playView.setRecordBackground(R.drawable.xx_qp_me_red);
            }

            // Reset before the checks below, so the transcription area is visible only when there
            // is text or a conversion in progress.
            textLayout.setVisibility(View.GONE);
            String playPath = audioVo.content;
            // A recording whose file was deleted after sending falls back to the content value,
            // and a missing or empty path does the same.
            if (null != audioVo.audio && !TextUtils.isEmpty(audioVo.audio.getPath())) {
                File file = new File(audioVo.audio.getPath());
                if (file.exists()) {
                    playPath = audioVo.audio.getPath();
                }
            }

            PlayStateListener stateListener = new PlayStateListener() {
                @Override
                public void onPlayStateChanged(String path, int state) {
                    playView.setState(state);
                }

                @Override
                public void onPlayProgress(String path, int progress) {

                }

                @Override
                public void onPlayError(String path, int state) {

                }
            };

            String curPlayPath = AudioManager2.getInstance().currentPath;

            // Swapping is keyed on exact string equality with currentPath, and an empty
            // currentPath never matches, so nothing is replaced when the manager has no path.
            if (!TextUtils.isEmpty(curPlayPath) && curPlayPath.equals(playPath)) {
                AudioManager2.getInstance().stateListener = stateListener;
            }

            // Without audio metadata there is no duration, so the play view is not set up and the
            // transcription area stays hidden.
            if(null != audioVo.audio) {
                playView.setAudio(position,
                        playPath,
                        audioVo.audio.getDuration(),
                        stateListener);
                if (!TextUtils.isEmpty(audioVo.audio.text) || audioVo.audio.isProgress) {
                    textLayout.setVisibility(View.VISIBLE);
                    //转文字中
                    if (audioVo.audio.isProgress) {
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
