/*
 * Static helpers that load an image URL into an ImageView through Glide, each taking the context
 * from the view itself. They differ only in placeholder and scaling: loadImage shows the primary
 * color, crops to fill and cross-fades, while the sound and profile loaders show a fixed drawable,
 * fit the image inside the view and skip animation.
 */
package com.lanrivio.sleeptherapynew.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanrivio.sleeptherapynew.R;

public class GlideUtil {

    public static void loadImage(String url, ImageView imageView){
        Context context = imageView.getContext();
        ColorDrawable placeHolderColor = new ColorDrawable(ContextCompat.getColor(context,R.color.colorPrimary));
        // Glide ties the request to the context's lifecycle and to this view, so loading again
        // into the same view replaces the earlier request.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeHolderColor) // or using .dontAnimate()
                        .centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadSoundIcon(String url, ImageView imageView){
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.music_player_white_64)
                        .dontAnimate()
                        .fitCenter())
                .into(imageView);
    }

    public static void loadProfileIcon(String url, ImageView imageView){
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.avatar__1_)
                        .dontAnimate()
                        .fitCenter())
                .into(imageView);
    }


}
