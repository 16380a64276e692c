/*
 * Feeds a list of CameraDeviceInfo rows into an Android list view, one camera_device_item row per
 * device. getView reuses recycled rows through a ViewHolder kept in the view's tag. It then fills
 * in the device name, a partly masked bound phone number and a bound or unbound icon.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitro.speedfuture.R;

import java.util.List;

public class CameraDevicesAdapter extends ArrayAdapter<CameraDeviceInfo> {

    /**
     * Kept for LayoutInflater.from when getView inflates new rows.
     */
    private final Context mContext;

    public CameraDevicesAdapter(Context context, int resource, List<CameraDeviceInfo> devices) {
        super(context, resource, devices);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // A fresh row is inflated with attachToRoot false because the list view attaches the
            // returned view itself; its ViewHolder is stored as the tag so recycled rows skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.camera_device_item,
                    parent, false);
            // Lookup view for data population
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row must carry the ViewHolder set above, since the tag is cast without a
            // check.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CameraDeviceInfo device = getItem(position);
        if (device != null) {
            String name = device.getName();
            String boundPhone = device.getBoundPhone();
            // Numbers longer than seven characters keep the first three characters and everything
            // from index 7, with **** in between. For example, "12345678901" becomes "123****8901"
            // and "12345678" becomes "123****8"; numbers of seven or fewer characters are shown as
            // they are.
            int state;
            // Mask the middle digits of the bound phone number
            if(boundPhone.length()>7)
                boundPhone = boundPhone.substring(0,3)+"****"+boundPhone.substring(7);
            // An empty number is shown as "-" with the unbind icon; any other value gets the bind
            // icon.
            if(boundPhone.length() == 0){
                boundPhone = "-";
                state = R.drawable.ic_camera_phone_number_unbind;
            }else
                state = R.drawable.ic_camera_phone_number_bind;
            viewHolder.deviceName.setText(name);
            viewHolder.deviceBoundPhone.setText(boundPhone);
            viewHolder.deviceState.setImageResource(state);
        }

        return convertView;
    }


    /**
     * Caches the three child views of a row so that repeated getView calls avoid new lookups;
     * itemView keeps a reference to the row itself.
     */
    public static class ViewHolder {
        ImageView deviceState;
        TextView deviceName;
        TextView deviceBoundPhone;
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            deviceName = itemView.findViewById(R.id.text_camera_name);
            deviceBoundPhone = itemView.findViewById(R.id.text_camera_bound_Phone);
            deviceState = itemView.findViewById(R.id.img_camera_state);
        }
    }

}
