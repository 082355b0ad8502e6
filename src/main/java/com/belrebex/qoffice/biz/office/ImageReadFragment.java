/*
 * Displays a local image file. GIFs are played through a Fresco drawee view with animation
 * autoplay, and any other extension goes to a subsampling zoomable image view. The path comes from
 * the inherited filePath, which newInstance passes in under the "filePath" argument key, as the
 * other reader fragments here do. The image loads as soon as both views have been looked up in
 * onCreateView.
 */
package com.belrebex.qoffice.biz.office;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.hbcy.R;

import java.io.File;

public class ImageReadFragment extends FileReaderFragment {
    private SubsamplingScaleImageView imageView;
    private SimpleDraweeView gifView;

    public static ImageReadFragment newInstance(String path) {
        ImageReadFragment fragment = new ImageReadFragment();
        Bundle args = new Bundle();
        args.putString("filePath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_image_reader, container, false);
        imageView = (SubsamplingScaleImageView) view.findViewById(R.id.photo_view);
        gifView = (SimpleDraweeView) view.findViewById(R.id.gif_view);
        // Runs only after both target views are found, because loadImage writes to one of them.
        loadImage();
        return view;
    }

    private void loadImage() {
        final File file = new File(filePath);
        final String extension = FileUtils.getExtension(file.getName());
        // The comparison is case-insensitive, so "anim.GIF" plays as an animation. A file with no
        // extension goes to the static image view.
        if (!TextUtils.isEmpty(extension) && extension.toLowerCase().equals("gif")) {
            // Builds a file: URI directly from the raw path for Fresco, which loads by URI.
            Uri uri = new Uri.Builder().scheme("file").path(filePath).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            gifView.setController(controller);
        } else {
            // Non-GIF images are decoded in tiles by the subsampling view, which keeps large
            // images zoomable.
            imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
        }
    }

}
