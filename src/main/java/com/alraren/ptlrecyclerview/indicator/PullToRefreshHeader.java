/*
 * Refresh header that shows a status line, a frame-animated icon and the last update time.
 * getHeaderView inflates a new header on every call and stores its views and context, which the
 * other callbacks read, so it must run first. Releasing starts a fresh frame animation, and
 * stopping resets the icon and stamps the current time.
 */
package com.alraren.ptlrecyclerview.indicator;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alraren.ptlrecyclerview.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshHeader extends com.alraren.ptlrecyclerview.PullToRefresh.PullToRefreshView {
    private View header;
    private ImageView icon;
    private TextView statusText;
    private TextView lastUpdateText;
    private Context context;
    private AnimationDrawable animation;

    @Override
    public View getHeaderView(Context context, RecyclerView parent) {
        this.context = context;
        header = LayoutInflater.from(context).inflate(R.layout.layout_header, parent, false);
        icon = header.findViewById(R.id.iv);
        statusText = header.findViewById(R.id.tv_status);
        lastUpdateText = header.findViewById(R.id.tv_last_update_time);
        return header;
    }

    @Override
    public void onStartRefreshing() {
        statusText.setText(context.getString(R.string.refreshing));
    }

    @Override
    public void onStopRefresh() {
        // Stops and drops the animation only while it runs; the icon is reset to the drawable
        // resource either way.
        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation = null;
        }
        icon.setImageResource(R.drawable.anim_drawable);

        // Formats the current time as year-month-day and hour:minute in the default locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        lastUpdateText.setText(context.getString(R.string.last_update) + "：" + time);
    }

    @Override
    public boolean onReleaseToRefresh(float percent, int swipeRefreshState) {
        // Both states set the same text; other states keep the current text but still start the
        // animation below.
        if (swipeRefreshState == 0) {
            statusText.setText(context.getString(R.string.refresh));
        } else if (swipeRefreshState == 1) {
            statusText.setText(context.getString(R.string.refresh));
        }
        // A new drawable is loaded on every call and cast to AnimationDrawable, so the resource
        // must be an animation list; the field lets onStopRefresh stop it.
        animation = (AnimationDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.anim_drawable, null);
        icon.setImageDrawable(animation);
        animation.start();
        return true;
    }

    @Override
    public boolean onStartPull(float percent, int swipeRefreshState) {
        if (swipeRefreshState == 0) {
            statusText.setText(context.getString(R.string.drop_down));
        } else if (swipeRefreshState == 2) {
            statusText.setText(context.getString(R.string.drop_down));
        }
        return true;
    }
}
