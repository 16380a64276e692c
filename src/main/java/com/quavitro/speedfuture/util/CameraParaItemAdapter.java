/*
 * RecyclerView adapter that lists CameraParaItem entries as icon-and-label rows, tinting the
 * selected row colorPrimaryDark and the others white. A tap on a row or on its icon posts
 * CAMERA_PARA_CHANGED with the tapped position to the constructor's handler and rebinds every row.
 * Both listeners and onBindViewHolder share selectedPosition and curPosition. Both begin at 0, so
 * item 0 starts highlighted and tapping it first sends nothing.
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

public class CameraParaItemAdapter extends RecyclerView.Adapter<CameraParaItemAdapter.ViewHolder> {
    /**
     * Non-static inner class, so each holder keeps a reference to the adapter that made it and can
     * only be created through an adapter instance, as onCreateViewHolder does.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView;
        public ViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.img_list_item);
            textView = itemView.findViewById(R.id.text_list_item);
        }
    }

    private  final Handler mHandler;

    /**
     * selectedPosition drives the highlight, and curPosition is the position last reported to the
     * handler.
     */
    private int selectedPosition=0;
    private int curPosition=0;
    private List<CameraParaItem> mItems;

    public CameraParaItemAdapter(List<CameraParaItem> items, Handler mHandler) {
        this.mItems = items;
        this.mHandler = mHandler;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_para_list_view,parent,false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's index in the adapter's data, or
                // RecyclerView.NO_POSITION (-1) while a full data change is still waiting for
                // layout.
                selectedPosition = viewHolder.getAdapterPosition();
                // A repeat tap on the current row returns here, so one message goes out per change
                // of selection.
                if (curPosition ==  selectedPosition)return;
                curPosition =  selectedPosition;
                Message msg = new Message();
                // CAMERA_PARA_CHANGED carries the position as a boxed Integer in obj, not the item
                // itself.
                msg.what = CommonField.CAMERA_PARA_CHANGED;
                msg.obj = selectedPosition;
                mHandler.sendMessage(msg);

                // A full rebind clears the old highlight and paints the new one.
                notifyDataSetChanged();

            }
        });

        // A listener makes the icon clickable, so its taps stop reaching the row listener; this
        // copy keeps both targets behaving alike.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = viewHolder.getAdapterPosition();
                if (curPosition ==  selectedPosition)return;
                curPosition =  selectedPosition;
                Message msg = new Message();
                msg.what = CommonField.CAMERA_PARA_CHANGED;
                msg.obj = selectedPosition;
                mHandler.sendMessage(msg);

                notifyDataSetChanged();

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CameraParaItemAdapter.ViewHolder holder, int position) {
        CameraParaItem item = mItems.get(position);
        holder.imageView.setImageResource(item.getImageId());
        holder.textView.setText(item.getName());

        // Both branches set the colors because recycled holders keep the previous row's tint.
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
