/*
 * Adapter for HorizontalListView built on parallel arrays: each row is inflated from
 * camera_para_list_view, with title i and icon resource i. getView reuses a convertView through
 * the ViewHolder stored in its tag. It paints the icon and the label in one color, chosen by
 * whether the position equals selectIndex.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavitro.speedfuture.R;

/**
 * BaseAdapter for HorizontalListView: label i pairs with icon i. selectIndex marks the one item
 * drawn highlighted.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mTitles;
    private int[] mIconIds;
    private final LayoutInflater mInflater;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public HorizontalListViewAdapter(Context context, String[] titles, int[] iconIds) {
        mContext = context;
        mTitles = titles;
        mIconIds = iconIds;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from the titles alone, so mIconIds must be at least as long as mTitles.
        return mTitles.length;
    }

    @Override
    public Object getItem(int i) {
        // The item is just its position; clicks and ids identify rows by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against viewGroup without attaching gives the row the layout params from
            // its XML.
            convertView = mInflater.inflate(R.layout.camera_para_list_view, viewGroup, false);
            holder.mImage = convertView.findViewById(R.id.img_list_item);
            holder.mTitle = convertView.findViewById(R.id.text_list_item);
            convertView.setTag(holder);
        } else {
            // Reused views are rows this adapter inflated earlier, so the tag always holds a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTitle.setText(mTitles[i]);
        holder.mImage.setImageResource(mIconIds[i]);

        // 选中项高亮，其余为白色
        int color = ContextCompat.getColor(mContext, i == selectIndex ? R.color.colorPrimaryDark : R.color.white);
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint, so one
        // drawable serves both the highlighted and the plain state.
        holder.mImage.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        holder.mTitle.setTextColor(color);
        // Also sets the row's selected state, so state-list drawables in the row follow the
        // highlight.
        convertView.setSelected(i == selectIndex);

        return convertView;
    }

    /**
     * Does not redraw by itself, so call notifyDataSetChanged afterwards.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
    }

    /**
     * Caches both child lookups so a reused row skips findViewById.
     */
    private static class ViewHolder {
        private TextView mTitle;
        private ImageView mImage;
    }
}
