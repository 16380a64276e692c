/*
 * RecyclerView adapter that shows CameraFileGridItem entries as icon-and-name rows, tinting the
 * selected row colorPrimaryDark and every other row white. A tap on a row or on its icon records
 * the position, posts CAMERA_FILE_CHANGED to the handler given at construction, and asks for a
 * full rebind so the highlight moves. Both click listeners and onBindViewHolder share
 * selectedPosition and curPosition. Both start at 0, so item 0 is highlighted before any tap, and
 * tapping it first sends nothing.
 */
package com.quavitro.speedfuture.util;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.consts.CommonField;

import java.util.List;

public class CameraFileItemAdapter extends RecyclerView.Adapter<CameraFileItemAdapter.ViewHolder> {
    /**
     * Looks up the icon and name views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView;
        public ViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.item_file_img);
            textView = itemView.findViewById(R.id.item_file_name);
        }
    }

    /**
     * Receives CAMERA_FILE_CHANGED with the tapped item's name as obj.
     */
    private  final Handler mHandler;

    /**
     * selectedPosition decides the highlight in onBindViewHolder, and curPosition is the last
     * position a message was sent for. Starting both at 0 marks the first item as already chosen.
     */
    private int selectedPosition=0;
    private int curPosition=0;
    /**
     * The list is held by reference and getItemCount reads its size on each call, so a caller that
     * changes the list must notify the adapter.
     */
    private final List<CameraFileGridItem> mItems;

    public CameraFileItemAdapter(List<CameraFileGridItem> items, Handler mHandler) {
        this.mItems = items;
        this.mHandler = mHandler;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's root parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_file_grid_item,parent,false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the current item returns early, so each new selection posts
                // exactly one message. The layout position stays valid until the relayout that
                // notifyDataSetChanged asks for, where the adapter position is -1.
                selectedPosition = viewHolder.getLayoutPosition();
                if (curPosition ==  selectedPosition)return;
                curPosition =  selectedPosition;
                CameraFileGridItem file = mItems.get(selectedPosition);

                Message msg = new Message();
                msg.what = CommonField.CAMERA_FILE_CHANGED;
                msg.obj = file.getName();
                mHandler.sendMessage(msg);

                // Rebinds every visible row, so the old row goes back to white and the new one is
                // tinted.
                notifyDataSetChanged();
            }
        });

        // Setting a listener makes the icon clickable, so taps on it no longer reach the row's
        // listener. This copy repeats the same steps so that both tap targets select the same way.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = viewHolder.getLayoutPosition();
                if (curPosition ==  selectedPosition)return;
                curPosition =  selectedPosition;
                CameraFileGridItem file = mItems.get(selectedPosition);

                Message msg = new Message();
                msg.what = CommonField.CAMERA_FILE_CHANGED;
                msg.obj = file.getName();
                mHandler.sendMessage(msg);

                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CameraFileGridItem item = mItems.get(position);
        holder.imageView.setImageResource(item.getImageId());
        holder.textView.setText(item.getName());

        // Both branches set the tint and text color because a recycled holder keeps whatever
        // colors its previous row had.
        if(selectedPosition==position) {
            holder.imageView.setColorFilter(ContextCompat.getColor
                            (holder.itemView.getContext(), R.color.colorPrimaryDark),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            holder.textView.setTextColor(holder.itemView.getContext().getColor(R.color.colorPrimaryDark));
        }
        else {
            holder.imageView.setColorFilter(ContextCompat.getColor
                            (holder.itemView.getContext(), R.color.white),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            holder.textView.setTextColor(holder.itemView.getContext().getColor(R.color.white));

        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
