/*
 * Adds setImageUrl, which starts a Glide load into this view.
 */
package com.alnoro.app.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from a URL with Glide.
 */
public class DownloadableImageView extends AppCompatImageView {

    public DownloadableImageView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the view be inflated from XML; the other one builds it in code.
     */
    public DownloadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts a new load tied to the view's context, and the image appears when Glide
     * delivers it.
     */
    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
