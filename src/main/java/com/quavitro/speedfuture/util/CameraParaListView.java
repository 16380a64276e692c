/*
 * ListView subclass whose constructor places a HorizontalListView strip of ten camera-setting
 * labels with icons into its header, backed by a HorizontalListViewAdapter. Tapping a strip item
 * stores that index as selected in the adapter and asks the strip to redraw, so the highlight
 * follows the tap. The selection lives only in that adapter, and no message leaves this view.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavitro.speedfuture.R;

public class CameraParaListView extends ListView {
    Context mContext;

    /**
     * Package-private, so other classes in this package can reach the strip and its adapter.
     */
    HorizontalListView hListView;
    HorizontalListViewAdapter hListViewAdapter;

    public CameraParaListView(Context context) {
        super(context);
        mContext = context;

        // initUI runs from the constructor, so the header strip is in place as soon as the view is
        // built.
        initUI();
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    public  void initUI()
    {
        hListView = findViewById(R.id.horizon_listview);
        // No child exists yet when the constructor runs, so the list is made here as the header.
        if (hListView == null) { hListView = new HorizontalListView(mContext); addHeaderView(hListView); }

        // Labels pair with images by index, ten each; adding a setting means adding to both arrays
        // in the same slot.
        String[] items = {mContext.getString(R.string.camera_brightness),
                mContext.getString(R.string.camera_contrast),
                mContext.getString(R.string.camera_sharpness),
                mContext.getString(R.string.camera_saturation),
                mContext.getString(R.string.camera_hue),
                mContext.getString(R.string.camera_exposure),
                mContext.getString(R.string.camera_spatial_denoise_level),
                mContext.getString(R.string.camera_dehaze_level),
                mContext.getString(R.string.camera_rotation),
                mContext.getString(R.string.camera_zoom)};
        int[] images = {R.mipmap.ic_brightness,
                R.mipmap.ic_contrast,
                R.mipmap.ic_sharpness,
                R.mipmap.ic_saturation,
                R.mipmap.ic_hue,
                R.mipmap.ic_exposure,
                R.mipmap.ic_spatial_denoise,
                R.mipmap.ic_dehaze_level,
                R.mipmap.ic_rotation,
                R.mipmap.ic_zoom,

        };

        // The adapter takes both arrays and holds the selected index.
        hListViewAdapter = new HorizontalListViewAdapter(mContext, items, images);
        hListView.setAdapter(hListViewAdapter);

        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position counts within the strip, not within this ListView.
                hListViewAdapter.setSelectIndex(position);
                hListViewAdapter.notifyDataSetChanged();
            }
        });
    }
}
