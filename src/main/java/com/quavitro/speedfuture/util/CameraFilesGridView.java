/*
 * GridView subclass in which a tap on a cell, once initUI has run, marks that position as selected
 * in the attached CameraFilesGridViewAdapter and redraws the grid. The adapter is read on each
 * click rather than stored at setup, so it may be attached before or after initUI.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavitro.speedfuture.R;

public class CameraFilesGridView extends GridView {
    private Context mContext;
    private CameraFilesGridViewAdapter cameraFilesGridViewAdapter;
    /**
     * The grid that receives the click listener, either a view found by id or this view itself.
     */
    private GridView gridView;

    /**
     * Only the Context constructor exists, so instances are built in code, and the caller must
     * call initUI, because the constructor does not.
     */
    public CameraFilesGridView(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    public  void initUI()
    {
        // findViewById matches this view itself or one of its descendants carrying that id.
        gridView = findViewById(R.id.grid_file_view);
        if (gridView == null) gridView = this; // not given that id: the grid is this view itself

        // Labels and icons pair by index, so entry i of this array goes with entry i of images;
        // there are ten of each.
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

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The cast needs the grid's adapter to be a CameraFilesGridViewAdapter, or it
                // throws ClassCastException on the first tap.
                cameraFilesGridViewAdapter = (CameraFilesGridViewAdapter) gridView.getAdapter();
                cameraFilesGridViewAdapter.setSelectIndex(position);
                // Makes the grid call getView again for visible cells, which is where the new
                // index turns into the highlight.
                cameraFilesGridViewAdapter.notifyDataSetChanged();
            }
        });
    }
}
