/*
 * BaseAdapter for a GridView that shows CameraFileGridItem entries as icon-and-name cells, reusing
 * cell views through a holder stored in each view's tag. Selection is a single index set from
 * outside through setSelectIndex, followed by notifyDataSetChanged. getView then marks that cell
 * selected and colors its name green, while every other cell gets white text.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavitro.speedfuture.R;

import java.util.List;

public class CameraFilesGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<CameraFileGridItem> cameraFileGridItems;
    private Handler mHandler;
    Bitmap iconBitmap;
    /**
     * -1 means no cell is selected, since grid positions start at 0.
     */
    private int selectIndex = -1;
    private int selectedPosition;
    private final LayoutInflater mInflater;

    public CameraFilesGridViewAdapter(Context context, List<CameraFileGridItem> cameraFileGridItems, Handler mHandler) {
        selectedPosition = 0;
        mContext = context;
        this.mHandler = mHandler;
        this.cameraFileGridItems = cameraFileGridItems;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cameraFileGridItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the list element, so callers index
        // cameraFileGridItems themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        // A null convertView means a new cell: inflate it and attach a holder. Otherwise the tag
        // gives back the views found earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.camera_file_grid_item, null);
            holder.mImage = convertView.findViewById(R.id.item_file_img);
            holder.mName = convertView.findViewById(R.id.item_file_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Both branches run because a recycled view keeps its selected state; setSelected lets a
        // state-list drawable in the layout react.
        if (i == selectIndex) {
            convertView.setSelected(true);

        } else {
            convertView.setSelected(false);
        }

        holder.mName.setText(cameraFileGridItems.get(i).getName());
        holder.mImage.setImageResource(cameraFileGridItems.get(i).getImageId());

        if(selectIndex == i)
        {
            // Text color follows the same index test; white resets cells that were green before
            // being recycled.
            holder.mName.setTextColor(convertView.getContext().getColor(R.color.green_08dfc2));
        }
        else
        {
            holder.mName.setTextColor(convertView.getContext().getColor(R.color.white));
        }

        return convertView;
    }

    public void setSelectIndex(int i) {
        selectIndex = i;
    }

    /**
     * Loads the drawable, turns it into a Bitmap with BitmapUtils, then center-crops and scales it
     * to the dimen sizes. Width uses getDimensionPixelOffset, which truncates, and height uses
     * getDimensionPixelSize, which rounds: 40.6px gives 40 wide but 41 high.
     */
    private Bitmap getPropThumnail(int id) {

        Drawable d = ContextCompat.getDrawable(mContext, id);
        Bitmap b = BitmapUtils.drawableToBitmap(d);
        return ThumbnailUtils.extractThumbnail(b, mContext.getResources().getDimensionPixelOffset(R.dimen.thumnail_default_width),
                mContext.getResources().getDimensionPixelSize(R.dimen.thumnail_default_height));
    }

    /**
     * Per-cell cache kept in the view's tag.
     */
    private static class ViewHolder {
        private TextView mName;
        private ImageView mImage;
    }

}
