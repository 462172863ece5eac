/*
 * Shows a list of image URL strings, one image per row, by inflating the layout resource given to
 * the constructor and loading each URL into that row's ImageView through ImageLoaderUtil. Rows are
 * recycled, and a ViewHolder kept as the row's tag means the ImageView is looked up only once per
 * inflated view.
 */
package com.belnerel.ailockphone.ui.goodsDetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.R;
import com.alraren.common.utils.ImageLoaderUtil;

import java.util.List;

public class GoodsDetailImagesAdapter extends ArrayAdapter<String> {

    /**
     * Layout inflated for each new row; it must contain a view with id iv_detail or the holder's
     * image view stays null.
     */
    private int resourceId;
    private Context mContext;

    public GoodsDetailImagesAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        mContext = context;
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.iv_detail);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled row came from the inflate branch above, so its tag is always this
            // adapter's ViewHolder.
            viewHolder = (ViewHolder) view.getTag();
        }

        // Runs for new and recycled rows alike, so a reused row is always given the current
        // position's URL.
        ImageLoaderUtil.display(mContext, viewHolder.imageView, item, R.mipmap.bg_700_700, R.mipmap.bg_700_700);

        return view;
    }

    private class ViewHolder {

        ImageView imageView;

    }

}
