/*
 * Shows a video file as a thumbnail that starts playback when tapped. A tap plays the file in the
 * TBS player when that player is usable for the activity, and otherwise opens VedioPlayActivity
 * with the path wrapped in a VedioVo.
 */
package com.belrebex.qoffice.biz.office;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.video.ui.VedioPlayActivity;
import com.tencent.smtt.sdk.TbsVideo;

public class VideoReadFragment extends FileReaderFragment {

    public static VideoReadFragment newInstance(String path) {
        VideoReadFragment fragment = new VideoReadFragment();
        Bundle args = new Bundle();
        args.putString("filePath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video_reader, container, false);
        final ImageView imageView = (ImageView) view.findViewById(com.belrebex.didi.R.id.image);
        // The thumbnail is extracted from the file itself. When extraction returns null, the image
        // view keeps whatever the layout gives it.
        Bitmap bitmap = ImagePathUtils.getVideoThumbnail(filePath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The whole fragment view is the tap target. The debouncing listener ignores repeat taps
        // that arrive before the next frame, so one tap cannot open two players.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(final View v) {
                // The TBS player is tried first. The fallback activity is used only when
                // canUseTbsPlayer returns false.
                if (TbsVideo.canUseTbsPlayer(getActivity())) {
                    TbsVideo.openVideo(getActivity(), filePath);
                } else {
                    final VedioVo vo = new VedioVo();
                    vo.setVedioPath(filePath);
                    VedioPlayActivity.start(getActivity(), vo);
                }
            }
        });
        return view;
    }


}
