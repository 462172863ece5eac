package com.alraren.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import java.util.Collections;

/**
 * Images through Glide.
 */
public class ImageLoaderUtil {
    // Glide 3.7.0's Glide.with(...) overloads name android.support.v4 types, which are not on the
    // classpath, so requests go through one application-wide RequestManager, started at once, as
    // Glide's own application manager is.
    private static RequestManager sRequests;

    /**
     * Created on first use from that caller's application context and kept for the process; it is
     * not synchronized, so call it from the main thread.
     */
    private static RequestManager glide(Context context) {
        if (sRequests == null) {
            // The lifecycle starts every listener as soon as it is added and never stops it; the
            // empty set means there are no child request managers.
            sRequests = new RequestManager(context.getApplicationContext(), listener -> listener.onStart(), Collections::emptySet);
        }
        return sRequests;
    }

    public static void display(Context context, ImageView imageView, int resId) {
        glide(context).load(resId).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        glide(context).load(url).into(imageView);
    }

    /** A null or failing url shows placeholderRes / errorRes. */
    public static void display(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        glide(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }
}
