/*
 * Drives a two-tab screen for a networked camera. The device tab polls the camera over HTTP for
 * storage use and transfer rates and lists its recorded videos. The local tab lists videos and
 * disease pictures saved under the DCIM folder, and loads the camera's picture list instead when
 * the phone is on the camera's Wi-Fi. Video lists are browsed as a three-level grid built from
 * name prefixes (6 characters, then 8, then full names), and pictures as category folders and then
 * files. Picking a video makes the SurfaceView visible, its surfaceCreated callback starts VLC
 * playback of curFileName, and hiding the view through turnoffCameraView releases the player
 * again.
 */
package com.quavitro.speedfuture.ui.highlights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.fastjson2.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.consts.CommonField;
import com.quavitro.speedfuture.databinding.FragmentHighlightsBinding;
import com.quavitro.speedfuture.retrofit.Callback;
import com.quavitro.speedfuture.ui.videoplayer.VlcPlayer;
import com.quavitro.speedfuture.ui.videoplayer.VlcPlayerStateInterface;
import com.quavitro.speedfuture.util.BoardView;
import com.quavitro.speedfuture.util.CameraBaudRateResp;
import com.quavitro.speedfuture.util.CameraDataUtil;
import com.quavitro.speedfuture.util.CameraFileGridItem;
import com.quavitro.speedfuture.util.CameraFilesGridViewAdapter;
import com.quavitro.speedfuture.util.CameraStorageOccupancyResp;
import com.quavitro.speedfuture.util.DownloadProgressDialog;
import com.quavitro.speedfuture.util.FileUtils;
import com.quavitro.speedfuture.util.HttpRequest;
import com.quavitro.speedfuture.util.MediaBaseDataRetriever;
import com.quavitro.speedfuture.util.ResourseUtils;
import com.quavitro.speedfuture.util.VideoOrientationUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HighlightsFragment extends Fragment {

    private static final String TAG = "HighlightsFragment Handler";

    private HighlightsViewModel highlightsViewModel;
    private FragmentHighlightsBinding binding;

    private Context mContext;

    private Activity mActivity;

    private TextView tvMyDevice;
    private TextView tvMyVideo;
    private View vMyDeviceBottomLine;
    private View vMyVideoBottomLine;
    private BoardView bvCameraStorage;
    private TextView tvStorageOccupancy;
    private TextView tvTransmissionRate;
    private TextView tvReceiveRate;

    private ShapeableImageView ivHead;
    private View vBgPortrait;

    private TextView tvUserName, tvEditInfo;

    private View vInfoBg;

    private TextView tvCameraFiles;

    private TextView tvTipsVideoFiles;

    private ImageView ivCameraDownload;

    private GridView gvFilesView;
    private CameraFilesGridViewAdapter cameraFilesGridViewAdapter;

    /**
     * Number of cameras stored by CameraDataUtil; onStart starts polling only when this is above
     * zero.
     */
    private int cameraSum;

    private String cameraRemoteIp;

    /**
     * Camera address on the local Wi-Fi; every HTTP query, stream URL, download URL and picture
     * URL in this class is built on it.
     */
    private String cameraWifiIp;

    /**
     * Gate for all camera polling and for the HTTP callbacks. onStart sets it to true when at
     * least one camera exists, and initView and onDestroyView set it to false. The 5-second rate
     * loop stops rescheduling as soon as it reads false.
     */
    private boolean isStartUpdateCameraParam;

    /**
     * Message codes handled by mHandler; each one triggers a single HTTP query.
     */
    private static final int MSG_GET_CAMERA_STORAGE_OCCUPANCY = 1007;
    private static final int MSG_GET_CAMERA_BAUD_RATE = 1008;

    /**
     * Backing list of the video grid. The adapter holds this same list object, so the code edits
     * it in place and calls notifyDataSetChanged instead of replacing it.
     */
    private List<CameraFileGridItem> cameraFileGridItems;
    /**
     * Full camera video names from the last list response, sorted; every grid level is derived
     * from these by prefix.
     */
    List<String> cameraFileNames;

    /**
     * Names found in the local video folder, or null when FileUtils returns null; used instead of
     * cameraFileNames while isLocalVideoPlay is true.
     */
    List<String> localVideoFilesList;

    private VideoView videoView;

    private ImageView ivTurnoff;
    private ImageView ivZoom;

    private ImageView ivCameraParentDir;

    private SurfaceView cameraView;

    private TextView tvFishDisease;

    private ImageView ivPictureDownload;

    private ImageView ivDiseaseParentDir;

    private ImageView ivDiseasePicture;

    private View grPictureFiles;

    private GridView gvPicturesView;

    private CameraFilesGridViewAdapter cameraDiseasePicGridViewAdapter;
    private List<CameraFileGridItem> cameraDiseasePicGridItems;

    /**
     * Disease picture names from the camera's last list response.
     */
    List<String> diseasePictureNames;

    /**
     * Disease picture names from the local folder, or null; used while isLocalPictureShow is true.
     */
    List<String> localDiseasePictureNames;

    /**
     * Passed to the VLC player for layout and fullscreen. It is forced to true before each fresh
     * VLC setup, and for local files only it is reset to width < height once the video track is
     * known.
     */
    private boolean isRotate;

    private MediaPlayer mMediaPlayer;

    MediaController mediaController;

    private View root;

    private View videoProgress;

    private View videoFrameLayout;

    /**
     * Sizes of cameraView and videoFrameLayout captured on the first surfaceCreated outside
     * fullscreen; leaving fullscreen restores them. An orgVideoWidth of 0 means nothing has been
     * captured yet.
     */
    private int orgVideoWidth;
    private int orgVideoHeight;

    private int orgVideoBgViewWidth;
    private int orgVideoBgViewHeight;

    private boolean isFullScreen;

    private BottomNavigationView navView;

    /**
     * Grid position of the playing video, or -1 for none. A second tap on the same position is
     * ignored, and every list rebuild resets this so a position from an old list is never
     * compared.
     */
    private int lastVideoPosition;

    /**
     * Grid position of the shown picture, or -1; it follows the same rules as lastVideoPosition
     * for the picture grid.
     */
    private int lastPicturePosition;

    /**
     * Name of the last tapped video grid item, which can be a folder prefix. surfaceCreated plays
     * it and the video download button uses it.
     */
    private String curFileName;

    private String curPictureName;

    private boolean isLocalVideoPlay;

    private boolean isLocalPictureShow;

    private NavController.OnDestinationChangedListener destinationChangedListener;

    /**
     * True when both the connected SSID and the stored camera SSID contain a fixed marker
     * substring. In that case the camera list is shown in full; otherwise its last sorted entry is
     * dropped.
     */
    private boolean isProductionCheck;

    /**
     * Current level of the video grid: -1 before any list, then FILE_TYPE_DIR_YEAR_MM,
     * FILE_TYPE_DIR_YEAR_MM_DATE or FILE_TYPE_TARGET_FILE. Item clicks move down a level and the
     * parent button moves up.
     */
    private int videoItemType;

    /**
     * FILE_TYPE_DIR_DISEASE while the picture grid shows categories, FILE_TYPE_TARGET_FILE while
     * it shows one category's files, and -1 before any list.
     */
    private int pictureItemType;
    /**
     * URL the current player was set up with. Null makes the next play call treat even the same
     * file as new.
     */
    private String oldFileUrl;

    private VlcPlayer vlcPlayer;

    /**
     * Between rate queries this holds the camera's last reported seconds counter; inside the
     * callback it briefly holds the elapsed difference. It starts at 0, so the first rate is
     * averaged over the whole counter.
     */
    private long seconds = 0;

    /**
     * Byte counters from the previous rate response, 0 before the first one, used to take
     * per-interval differences.
     */
    private long lastSendBytes = 0;

    private long lastRecvBytes = 0;

    /**
     * Month-level prefix opened last; the parent button uses it to rebuild the day-level list when
     * leaving the file level.
     */
    private String lastDirName;

    /**
     * How long the media controller stays up after show, in milliseconds.
     */
    private final int MEDIA_CONTROLLER_TIMEOUT = (10 * 1000);


    MediaBaseDataRetriever mRetriever;

    /**
     * Built without a looper argument, so it runs on the looper of the thread that creates the
     * fragment and the HTTP queries start there; it is also handed to both grid adapters.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_GET_CAMERA_STORAGE_OCCUPANCY: {
                    Log.d(TAG, "开始查询摄像头存储占用率...");
                    setCameraStorageOccupancy();
                    break;
                }
                case MSG_GET_CAMERA_BAUD_RATE: {
                    Log.d(TAG, "开始查询摄像头上下行速率...");
                    setCameraBaudRate();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private final Runnable mUpdateCameraStorageOccupancy = new Runnable() {
        @Override
        public void run() {
            startUpdateCameraStorageOccupancy();
        }
    };

    /**
     * Posted 5 s after each rate query so that startUpdateCameraBaudRate runs again, which forms
     * the polling loop.
     */
    private final Runnable mUpdateCameraBaudRate = new Runnable() {
        @Override
        public void run() {
            startUpdateCameraBaudRate();
        }
    };

    /**
     * Receives VLC state changes. PLAYING and VOUT end the loading state, while STOP and errors
     * tear the player area down and show the profile header again.
     */
    private final VlcPlayerStateInterface vlcPlayerStateInterface = new VlcPlayerStateInterface() {
        @Override
        public void onState(int state) {
            switch (state) {
                case CommonField.MEDIAPLAYER_PLAYING:
                case CommonField.MEDIAPLAYER_VOUT: {
                    videoProgress.setVisibility(View.INVISIBLE);
                    // Local files may be portrait or landscape, so isRotate follows the track size
                    // (a 720x1280 track gives true). Camera streams keep the true value set in
                    // playCameraMediaFileByVLC.
                    if (null != vlcPlayer && null != vlcPlayer.getMediaPlayer().getCurrentVideoTrack()) {
                        int width = vlcPlayer.getMediaPlayer().getCurrentVideoTrack().width;
                        int height = vlcPlayer.getMediaPlayer().getCurrentVideoTrack().height;
                        if (isLocalVideoPlay) {
                            isRotate = width < height;
                        }
                        vlcPlayer.setAspectRatio(isRotate);
                    }
                    if (null != mediaController) {
                        mediaController.show(MEDIA_CONTROLLER_TIMEOUT);
                        mediaController.bringToFront();
                    }
                    break;
                }
                case CommonField.MEDIAPLAYER_STOP: {
                    videoProgress.setVisibility(View.INVISIBLE);
                    if (null != vlcPlayer) {
                        Toast.makeText(mActivity, R.string.tips_end_to_play_video, Toast.LENGTH_SHORT).show();
                    }
                    // Clearing the position and URL lets the same grid item be tapped again to
                    // replay.
                    lastVideoPosition = -1;
                    oldFileUrl = null;
                    // Mirrors the zoom button's exit branch: it restores the saved embedded sizes,
                    // the bars and portrait orientation before the view is hidden.
                    if (isFullScreen) {
                        isFullScreen = false;
                        navView.setVisibility(View.VISIBLE);
                        vInfoBg.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) videoFrameLayout.getLayoutParams();
                        params1.width = orgVideoBgViewWidth;
                        params1.height = orgVideoBgViewHeight;
                        videoFrameLayout.setLayoutParams(params1);
                        ivZoom.setImageResource(R.drawable.ic_fullscreen);
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        if (null != vlcPlayer) {
                            vlcPlayer.setFullscreen(false, isRotate, orgVideoWidth, orgVideoHeight);
                        } else {
                            changeVideoSize(orgVideoWidth, orgVideoHeight);
                        }
                    }
                    // Releases the players and hides the video area; the header views come back
                    // because playback had hidden them.
                    turnoffCameraView();
                    ivHead.setVisibility(View.VISIBLE);
                    vBgPortrait.setVisibility(View.VISIBLE);
                    tvEditInfo.setVisibility(View.VISIBLE);
                    tvUserName.setVisibility(View.VISIBLE);
                    break;
                }
                case CommonField.MEDIAPLAYER_ENCOUNTERED_ERROR: {
                    videoProgress.setVisibility(View.INVISIBLE);
                    Toast.makeText(mActivity, R.string.tips_failed_to_load_video, Toast.LENGTH_SHORT).show();
                    turnoffCameraView();
                    ivHead.setVisibility(View.VISIBLE);
                    vBgPortrait.setVisibility(View.VISIBLE);
                    tvEditInfo.setVisibility(View.VISIBLE);
                    tvUserName.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * Shared by the video and picture download buttons, and also called directly when isInsideDir
     * rejects a save path.
     */
    private final DownloadProgressDialog.OnDownloadListener downLoadCameraFileListener = new DownloadProgressDialog.OnDownloadListener() {
        @Override
        public void onDownloadProgress(int total, int progress) {
        }

        @Override
        public void onDownloadSuccess(String savedFile) {
            Toast.makeText(mActivity, R.string.download_success, Toast.LENGTH_SHORT).show();
            // Resumes a MediaPlayer that the video download button paused; VLC playback is not
            // touched.
            if (null != mMediaPlayer) {
                mMediaPlayer.start();
            }

            String mimeType = "video/mp4";

            // Picture downloads are saved under the disease folder, so the path tells which MIME
            // type the media scanner should register.
            if (savedFile.contains("Diseases")) {
                mimeType = "image/*";
            }
            MediaScannerConnection.scanFile(mContext, new String[]{savedFile}, new String[]{mimeType}, null);
        }

        @Override
        public void onDownloadFailed() {
            Toast.makeText(mActivity, R.string.download_failure, Toast.LENGTH_SHORT).show();
            if (null != mMediaPlayer) {
                mMediaPlayer.start();
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        highlightsViewModel = new ViewModelProvider(this).get(HighlightsViewModel.class);

        binding = FragmentHighlightsBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // initView reads mContext and mActivity, which onCreate has already set because it runs
        // before onCreateView.
        initView(root);
        initCameraView(root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavController navController = Navigation.findNavController(view);

        // Playback stops as soon as navigation moves to any other destination, without waiting for
        // the view to be destroyed. The listener goes with the view (onDestroyView).
        destinationChangedListener = (controller, destination, arguments) -> {
            if (destination.getId() != R.id.navigation_dashboard) {
                turnoffCameraView();
            }
        };
        navController.addOnDestinationChangedListener(destinationChangedListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();

        mActivity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Polling needs a camera. The storage query runs once, and the rate query then repeats
        // every 5 s.
        if (cameraSum > 0) {
            isStartUpdateCameraParam = true;
            startUpdateCameraStorageOccupancy();
            startUpdateCameraBaudRate();
        }

        // The bottom bar belongs to the activity layout, so it is looked up through the activity;
        // the fullscreen code hides and shows it.
        navView = mActivity.findViewById(R.id.nav_view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so the old view's listener no longer calls
        // turnoffCameraView against released views.
        NavHostFragment.findNavController(this).removeOnDestinationChangedListener(destinationChangedListener);
        binding = null;
        // Clearing the gate ends the rate loop: a runnable already posted still runs once but then
        // sends nothing.
        isStartUpdateCameraParam = false;

        releaseMediaPlayer();
        mediaController = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    private void initView(@NonNull View view) {
        tvMyDevice = view.findViewById(R.id.tv_my_device);
        tvMyVideo = view.findViewById(R.id.tv_my_local_video);

        vMyDeviceBottomLine = view.findViewById(R.id.line_1);
        vMyVideoBottomLine = view.findViewById(R.id.line_2);

        vInfoBg = view.findViewById(R.id.info_bg);

        bvCameraStorage = view.findViewById(R.id.boardView);

        tvStorageOccupancy = view.findViewById(R.id.tv_storage_occupancy);

        tvTransmissionRate = view.findViewById(R.id.tv_transmission_rate);

        tvReceiveRate = view.findViewById(R.id.tv_receive_rate);

        tvUserName = view.findViewById(R.id.tv_user_name);

        tvEditInfo = view.findViewById(R.id.tv_edit_info);

        ivHead = view.findViewById(R.id.me_portrait);

        vBgPortrait = view.findViewById(R.id.bg_portrait);

        tvCameraFiles = view.findViewById(R.id.tv_camera_files);

        ivCameraDownload = view.findViewById(R.id.iv_camera_download);

        gvFilesView = view.findViewById(R.id.grid_file_view);

        tvFishDisease = view.findViewById(R.id.tv_fish_disease);

        tvTipsVideoFiles = view.findViewById(R.id.tips_camera_files);

        ivPictureDownload = view.findViewById(R.id.iv_picture_download);

        grPictureFiles = view.findViewById(R.id.gr_picture_files);

        gvPicturesView = view.findViewById(R.id.grid_picture_file_view);

        ivDiseasePicture = view.findViewById(R.id.disease_picture_image);

        ivDiseaseParentDir = view.findViewById(R.id.iv_disease_parent_dir);

        ivCameraParentDir = view.findViewById(R.id.iv_camera_parent_dir);

        // Caching is off in memory and on disk, so a changed photo behind the same URL or data is
        // loaded again; circleCrop makes the avatar round.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        String profilePhotoUrl = CameraDataUtil.getUserPortraitUrl(mContext);

        // A portrait URL wins. Otherwise the stored photo is decoded as Base64, with or without a
        // data URI prefix, and an empty value leaves the image unchanged.
        if (!profilePhotoUrl.isEmpty()) {
            Glide.with(this)
                    .load(profilePhotoUrl)
                    .apply(options)
                    .into(ivHead);
        } else {
            String profilePhoto = CameraDataUtil.getUserProfilePhoto(mContext);
            // With the prefix, only the text after the first comma is decoded, so "prefix,payload"
            // decodes "payload".
            if (profilePhoto.contains("data:image/;base64,")) {
                byte[] decodedString = Base64.decode(profilePhoto.split(",")[1], Base64.DEFAULT);
                Glide.with(this)
                        .load(decodedString)
                        .apply(options)
                        .into(ivHead);
            } else if (!profilePhoto.isEmpty()) {
                // 将Base64字符串解码为字节数组
                byte[] decodedString = Base64.decode(profilePhoto, Base64.DEFAULT);
                // 使用Glide加载图片
                Glide.with(this)
                        .load(decodedString)
                        .apply(options)
                        .into(ivHead);
            }
        }

        String nickName = CameraDataUtil.getNickName(mContext);

        tvUserName.setText(nickName);

        String info = CameraDataUtil.getPersonalProfile(mContext);

        // An empty profile shows an empty bracket placeholder after the label.
        if (!info.isEmpty()) {
            info = getString(R.string.personal_profile) + ": " + info;
        } else {
            info = getString(R.string.personal_profile) + ": " + "<  >";
        }

        tvEditInfo.setText(info);

        // Camera settings are read once each time the view is created.
        cameraSum = CameraDataUtil.getCameraSum(mContext);

        cameraRemoteIp = CameraDataUtil.getCameraRemoteIp(mContext);

        cameraWifiIp = CameraDataUtil.getCameraWifiIp(mContext);

        // Polling stays off until onStart turns it on.
        isStartUpdateCameraParam = false;

        // Both rate labels start at zero until the first rate response arrives.
        String str = getString(R.string.transmission_rate) + "0.0" + " M" + "bps";
        tvTransmissionRate.setText(str);

        str = getString(R.string.receive_rate) + "0.0" + " M" + "bps";
        tvReceiveRate.setText(str);

        // Device tab: shows the storage gauge and rates, empties both grids, hides picture
        // viewing, stops playback and then fetches the camera video list again.
        tvMyDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHead.setVisibility(View.VISIBLE);
                vBgPortrait.setVisibility(View.VISIBLE);
                tvEditInfo.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.VISIBLE);

                vMyDeviceBottomLine.setVisibility(View.VISIBLE);
                bvCameraStorage.setVisibility(View.VISIBLE);
                tvStorageOccupancy.setVisibility(View.VISIBLE);
                tvTransmissionRate.setVisibility(View.VISIBLE);
                tvReceiveRate.setVisibility(View.VISIBLE);

                vMyVideoBottomLine.setVisibility(View.INVISIBLE);
                ivCameraDownload.setVisibility(View.INVISIBLE);
                tvFishDisease.setVisibility(View.INVISIBLE);


                ivDiseasePicture.setImageDrawable(null);
                ivDiseasePicture.setVisibility(View.INVISIBLE);
                grPictureFiles.setVisibility(View.INVISIBLE);
                ivPictureDownload.setVisibility(View.INVISIBLE);
                ivDiseaseParentDir.setVisibility(View.INVISIBLE);

                ivCameraParentDir.setVisibility(View.INVISIBLE);

                // Selection and source flags are reset before the refetch so that positions or the
                // local source from the other tab are not applied to the new list.
                lastVideoPosition = -1;
                isLocalVideoPlay = false;
                clearCameraFileItems();

                lastPicturePosition = -1;
                isLocalPictureShow = false;
                clearCameraPicturesItems();

                oldFileUrl = null;
                turnoffCameraView();

                setCameraVideoFiles();
            }
        });

        // Local tab: lists the saved videos, then loads disease pictures from the camera when the
        // phone is on the camera's network and from the local folder otherwise.
        tvMyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vMyVideoBottomLine.setVisibility(View.VISIBLE);
                vMyDeviceBottomLine.setVisibility(View.INVISIBLE);
                bvCameraStorage.setVisibility(View.INVISIBLE);
                tvStorageOccupancy.setVisibility(View.INVISIBLE);
                tvTransmissionRate.setVisibility(View.INVISIBLE);
                tvReceiveRate.setVisibility(View.INVISIBLE);
                ivCameraDownload.setVisibility(View.INVISIBLE);
                tvFishDisease.setVisibility(View.VISIBLE);
                grPictureFiles.setVisibility(View.VISIBLE);
                ivDiseaseParentDir.setVisibility(View.INVISIBLE);
                ivCameraParentDir.setVisibility(View.INVISIBLE);

                setLocalVideoList();

                String cameraSSID = CameraDataUtil.getCameraConnectedSSID(mContext);

                // 查找此app正在连接的wifi名称
                String wifiSsid = ResourseUtils.getConnectedWifi(mActivity);


                // An empty SSID means no Wi-Fi name was found, and it never counts as a match,
                // even when the stored camera SSID is also empty.
                if (!wifiSsid.isEmpty() && cameraSSID.equals(wifiSsid)) {
                    setCameraFishDiseasePictures();
                } else {
                    setLocalDiseasePictureList();
                }
            }
        });


        cameraFileGridItems = new ArrayList<>();
        cameraFileNames = new ArrayList<>();

        // The adapter and this class share cameraFileGridItems; later code mutates the list and
        // then notifies the adapter.
        cameraFilesGridViewAdapter = new CameraFilesGridViewAdapter(mContext, cameraFileGridItems, mHandler);
        gvFilesView.setAdapter(cameraFilesGridViewAdapter);

        lastVideoPosition = -1;
        isLocalVideoPlay = false;
        videoItemType = -1;
        pictureItemType = -1;

        // Created once per view; playCameraMediaFileByVLC binds it to the VLC player and anchors
        // it to cameraView.
        mediaController = new MediaController(mActivity, false);

        // One handler serves all three levels of the video grid, chosen by videoItemType. The
        // folder levels rebuild the list, and the file level starts playback.
        gvFilesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Read before the list is rebuilt, because clearCameraFileItems empties
                // cameraFileGridItems.
                curFileName = cameraFileGridItems.get(position).getName();

                List<String> fileNames;
                if (isLocalVideoPlay) {
                    fileNames = localVideoFilesList;
                } else {
                    fileNames = cameraFileNames;
                }

                if (videoItemType == CommonField.FILE_TYPE_DIR_YEAR_MM) {
                    lastVideoPosition = -1;
                    videoItemType = CommonField.FILE_TYPE_DIR_YEAR_MM_DATE;
                    ivCameraParentDir.setVisibility(View.VISIBLE);
                    clearCameraFileItems();
                    lastDirName = curFileName;
                    // Day-level folders are the first 8 characters of every name, kept when they
                    // start with the tapped 6-character prefix. Names "12345678a" and "12345699b"
                    // under "123456" give the folders "12345678" and "12345699". Every name needs
                    // at least 8 characters, or substring throws.
                    Map<String, List<String>> groupedItems = fileNames.stream()
                            .collect(Collectors.groupingBy(str -> str.substring(0, 8), Collectors.toList()));

                    groupedItems.keySet().forEach(s -> {
                        if (s.startsWith(curFileName)) {
                            addCameraFileItem(R.drawable.ic_camera_folder, s);
                        }
                    });

                    // groupingBy returns a hash map with no defined key order, so the items are
                    // sorted afterwards with the largest name first.
                    cameraFileGridItems.sort(new NameDescendingComparator());

                                /* 刷新页面 */
                    cameraFilesGridViewAdapter.setSelectIndex(-1);
                    cameraFilesGridViewAdapter.notifyDataSetChanged();
                } else if (videoItemType == CommonField.FILE_TYPE_DIR_YEAR_MM_DATE) {
                    lastVideoPosition = -1;
                    videoItemType = CommonField.FILE_TYPE_TARGET_FILE;
                    ivCameraParentDir.setVisibility(View.VISIBLE);
                    clearCameraFileItems();

                    // File level: the full names that start with the tapped 8-character prefix.
                    fileNames.forEach(s -> {
                        if (s.startsWith(curFileName)) {
                            addCameraFileItem(R.drawable.ic_camera_file, s);
                        }
                    });

                    cameraFileGridItems.sort(new NameDescendingComparator());

                    /* 刷新页面 */
                    cameraFilesGridViewAdapter.setSelectIndex(-1);
                    cameraFilesGridViewAdapter.notifyDataSetChanged();
                } else {
                    // File level: highlights the item and starts playback unless that item is
                    // already playing.
                    cameraFilesGridViewAdapter.setSelectIndex(position);
                    cameraFilesGridViewAdapter.notifyDataSetChanged();
                    ivDiseasePicture.setVisibility(View.INVISIBLE);

                    // Selecting a video cancels any picture selection, so only one grid shows a
                    // highlighted item.
                    if (lastPicturePosition != -1) {
                        lastPicturePosition = -1;
                        cameraDiseasePicGridViewAdapter.setSelectIndex(lastPicturePosition);
                        cameraDiseasePicGridViewAdapter.notifyDataSetChanged();
                        ivPictureDownload.setVisibility(View.INVISIBLE);
                    }

                    if (lastVideoPosition == position) {
                        return;
                    }

                    lastVideoPosition = position;

                    // When cameraView is hidden, making it visible creates its surface, and
                    // surfaceCreated then plays curFileName. Playback therefore starts in only one
                    // of these branches.
                    if (cameraView.getVisibility() == View.VISIBLE) {
                        playCameraMediaFileByVLC(curFileName);
                    } else {
                        cameraView.setVisibility(View.VISIBLE);
                    }

                    // 点摄像头视频，而不是点本地视频，才显示下载按钮
                    if (!isLocalVideoPlay) {
                        ivCameraDownload.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Requests the camera list right away; the callback drops the result unless polling has
        // been enabled by the time the response arrives.
        setCameraVideoFiles();
            // Moves the video grid one level up: from days to months, or from files back to the
            // days under lastDirName. The first branch changes videoItemType, so at most one
            // branch runs per click.
            ivCameraParentDir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> fileNames;
                    if (isLocalVideoPlay) {
                        fileNames = localVideoFilesList;
                    } else {
                        fileNames = cameraFileNames;
                    }

                    if (videoItemType == CommonField.FILE_TYPE_DIR_YEAR_MM_DATE) {
                        lastVideoPosition = -1;
                        videoItemType = CommonField.FILE_TYPE_DIR_YEAR_MM;
                        ivCameraParentDir.setVisibility(View.INVISIBLE);
                        clearCameraFileItems();
                        Map<String, List<String>> groupedItems = fileNames.stream()
                                .collect(Collectors.groupingBy(str -> str.substring(0, 6), Collectors.toList()));

                        // Month-level folders are the first 6 characters of each name.
                        groupedItems.keySet().forEach(s -> {
                            addCameraFileItem(R.drawable.ic_camera_folder, s);
                        });
                    }

                    if (videoItemType == CommonField.FILE_TYPE_TARGET_FILE) {
                        lastVideoPosition = -1;
                        videoItemType = CommonField.FILE_TYPE_DIR_YEAR_MM_DATE;
                        ivCameraParentDir.setVisibility(View.VISIBLE);
                        clearCameraFileItems();
                        Map<String, List<String>> groupedItems = fileNames.stream()
                                .collect(Collectors.groupingBy(str -> str.substring(0, 8), Collectors.toList()));

                        groupedItems.keySet().forEach(s -> {
                            if (s.startsWith(lastDirName)) {
                                addCameraFileItem(R.drawable.ic_camera_folder, s);
                            }
                        });

                    }

                    // Download applies only to a selected camera video at the file level, so
                    // leaving that level hides the button.
                    ivCameraDownload.setVisibility(View.INVISIBLE);
                    cameraFileGridItems.sort(new NameDescendingComparator());

                                    /* 刷新页面 */
                    cameraFilesGridViewAdapter.setSelectIndex(-1);
                    cameraFilesGridViewAdapter.notifyDataSetChanged();
                }
            });

            ivCameraDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A MediaPlayer is paused during the download; onDownloadSuccess and
                    // onDownloadFailed start it again.
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                    }

                    String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    baseDir += "/SpaceVision/SpaceVision";
                    String savePath = baseDir + "/" + curFileName;
                    // Rejects names that would resolve outside the save folder, such as one
                    // containing "../", and reports them as a failed download.
                    if (!isInsideDir(baseDir, savePath)) {
                        downLoadCameraFileListener.onDownloadFailed();
                        return;
                    }

                    // The camera serves the file at this path, and the local copy keeps the same
                    // name.
                    String fileUrl = "http://" + cameraWifiIp + "/userdata/video0/" + curFileName;
                    DownloadProgressDialog progressDialog = new DownloadProgressDialog(mContext, fileUrl, curFileName);
                    progressDialog.setSavePath(savePath);
                    progressDialog.setOnDownloadListener(downLoadCameraFileListener);
                    progressDialog.show();
                }
            });

            cameraDiseasePicGridItems = new ArrayList<>();
            diseasePictureNames = new ArrayList<>();

            // The picture grid uses its own list and adapter, which follow the same in-place
            // mutate-then-notify pattern as the video grid.
            cameraDiseasePicGridViewAdapter = new CameraFilesGridViewAdapter(mContext, cameraDiseasePicGridItems, mHandler);
            gvPicturesView.setAdapter(cameraDiseasePicGridViewAdapter);

            lastPicturePosition = -1;
            isLocalPictureShow = false;

            // Category level: opens the tapped category's files. File level: shows the tapped
            // picture and stops any video.
            gvPicturesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (pictureItemType == CommonField.FILE_TYPE_DIR_DISEASE) {
                        pictureItemType = CommonField.FILE_TYPE_TARGET_FILE;
                        ivDiseaseParentDir.setVisibility(View.VISIBLE);

                        cameraDiseasePicGridItems.clear();
                        List<String> fileNames;
                        if (isLocalPictureShow) {
                            fileNames = localDiseasePictureNames;
                        } else {
                            fileNames = diseasePictureNames;
                        }

                        fileNames.forEach(s -> {
                            // The category position maps to DISEASE_PIC_SUFFIX by index. This
                            // holds because setDiseaseDirItems adds categories in array order
                            // without sorting. A name containing the suffix anywhere matches.
                            if (s.contains(CommonField.DISEASE_PIC_SUFFIX[position])) {
                                addCameraPictureItem(R.drawable.ic_camera_picture_file, s);
                            }
                        });

                        cameraDiseasePicGridItems.sort(new NameDescendingComparator());

                        // Files show in 3 columns; setDiseaseDirItems sets the grid back to 2
                        // columns for categories.
                        gvPicturesView.setNumColumns(3);

                        lastPicturePosition = -1;
                        cameraDiseasePicGridViewAdapter.setSelectIndex(-1);
                        cameraDiseasePicGridViewAdapter.notifyDataSetChanged();
                    } else {
                        cameraDiseasePicGridViewAdapter.setSelectIndex(position);
                        cameraDiseasePicGridViewAdapter.notifyDataSetChanged();
                        ivDiseasePicture.setVisibility(View.VISIBLE);

                        // Showing a picture stops any playing video and clears its selection, so a
                        // picture and a video are never shown together.
                        if (lastVideoPosition != -1) {
                            lastVideoPosition = -1;
                            cameraFilesGridViewAdapter.setSelectIndex(lastVideoPosition);
                            cameraFilesGridViewAdapter.notifyDataSetChanged();
                            ivCameraDownload.setVisibility(View.INVISIBLE);
                            turnoffCameraView();
                        }

                        if (lastPicturePosition == position) {
                            return;
                        }

                        lastPicturePosition = position;

                        // The profile header stays hidden while a picture is shown; the close
                        // button and the device tab bring it back.
                        ivHead.setVisibility(View.INVISIBLE);
                        vBgPortrait.setVisibility(View.INVISIBLE);
                        tvEditInfo.setVisibility(View.INVISIBLE);
                        tvUserName.setVisibility(View.INVISIBLE);

                        curPictureName = cameraDiseasePicGridItems.get(position).getName();

                        // Local pictures load directly from the DCIM folder; camera pictures are
                        // fetched over HTTP and can be downloaded.
                        if (isLocalPictureShow) {
                            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                            filePath += "/SpaceVision/Diseases/" + curPictureName;
                            ivDiseasePicture.setImageURI(Uri.parse(filePath));
                        } else {
                            String url = "http://" + cameraWifiIp + "/opt/" + curPictureName;
                            // A random query value makes every request a new URL, so Glide does
                            // not reuse an earlier image cached for the same camera file name.
                            Glide.with(mContext)
                                    .load(url + "?key=" + Math.random())
                                    .into(ivDiseasePicture);

                            ivPictureDownload.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Returns to the category list of whichever source, camera or local, is currently
            // shown.
            ivDiseaseParentDir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> fileNames;
                    if (isLocalPictureShow) {
                        fileNames = localDiseasePictureNames;
                    } else {
                        fileNames = diseasePictureNames;
                    }

                    setDiseaseDirItems(fileNames);
                    ivPictureDownload.setVisibility(View.INVISIBLE);
                }
            });

        ivDiseasePicture.setOnClickListener(new View.OnClickListener() {
            // Toggle for the close button, owned by this listener only. It does not read the
            // button's actual visibility, which other code also changes.
            boolean isShowClose = false;
            @Override
            public void onClick(View view) {
                if (isShowClose) {
                    ivTurnoff.setVisibility(View.INVISIBLE);
                    isShowClose = false;
                } else {
                    ivTurnoff.setVisibility(View.VISIBLE);
                    isShowClose = true;
                }
            }
        });

        ivPictureDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pictures are saved to the disease folder; the same containment check as for
                // videos applies.
                String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                baseDir += "/SpaceVision/Diseases";
                String savePath = baseDir + "/" + curPictureName;
                if (!isInsideDir(baseDir, savePath)) {
                    downLoadCameraFileListener.onDownloadFailed();
                    return;
                }

                String fileUrl = "http://" + cameraWifiIp + "/opt/" + curPictureName;
                DownloadProgressDialog progressDialog = new DownloadProgressDialog(mContext, fileUrl, curPictureName);
                progressDialog.setSavePath(savePath);
                progressDialog.setOnDownloadListener(downLoadCameraFileListener);
                progressDialog.show();
            }
        });
    }

    /**
     * Resolves both paths canonically, which handles ".." and symbolic links, and requires the
     * target to lie strictly below the base. The added separator stops a sibling such as
     * "/a/base2/x" from passing for base "/a/base". A path equal to the base, as with an empty
     * file name, returns false, and so does any IOException.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Queries the used storage once and feeds the used value to the gauge. Responses that arrive
     * after the gate is cleared, or that contain "error", are ignored.
     */
    private void setCameraStorageOccupancy() {
        HttpRequest.Companion.getInstance().httpGetCameraStorageOccupancy(
                cameraWifiIp,
                new Callback() {
                    @Override
                    public void success(String response, int requestCode) {
                        Log.i(TAG, "camera storage occupancy = " + response + "requestCode = " + requestCode);
                        if (!isStartUpdateCameraParam) {
                            return;
                        }

                        if (response.contains("error")) {
                            return;
                        }

                        CameraStorageOccupancyResp cameraStorageOccupancyResp = JSON.parseObject(response, CameraStorageOccupancyResp.class);
                        bvCameraStorage.setRealTimeValue(cameraStorageOccupancyResp.getUsed());
                    }

                    @Override
                    public void fail(String reason, int requestCode) {
                        Log.e(TAG, "camera get storage occupancy fail reason = " + reason + "requestCode = " + requestCode);
                    }
                },
                CommonField.GET_CAMERA_STORAGE_OCCUPANCY);
    }

    /**
     * Queries the camera's byte counters and shows send and receive rates computed against the
     * previous response. Late responses and "error" responses are ignored and change no state.
     */
    private void setCameraBaudRate() {
        HttpRequest.Companion.getInstance().httpGetCameraBaudRate(
                cameraWifiIp,
                new Callback() {
                    @Override
                    public void success(String response, int requestCode) {
                        Log.i(TAG, "camera storage occupancy = " + response + "requestCode = " + requestCode);
                        if (!isStartUpdateCameraParam) {
                            return;
                        }

                        if (response.contains("error")) {
                            return;
                        }

                        CameraBaudRateResp cameraBaudRateResp = JSON.parseObject(response, CameraBaudRateResp.class);
                        // Turns the stored counter into elapsed seconds. If the camera reports the
                        // same counter twice, the result is 0 and both rates show 0.0.
                        seconds = cameraBaudRateResp.seconds - seconds;
                        double sendRate;
                        double recvRate;
                        if (seconds == 0)  {
                            sendRate = 0.0;
                            recvRate = 0.0;
                        } else {
                            // Byte difference converted to kilobits per elapsed second: 1,280,000
                            // bytes sent over 5 s gives 1,280,000 / 1024 * 8 / 5 = 2000 Kbps.
                            sendRate = (cameraBaudRateResp.sendBytes - lastSendBytes) / 1024.0 * 8 / seconds;
                            recvRate = (cameraBaudRateResp.recvBytes - lastRecvBytes) / 1024.0 * 8 / seconds;
                        }

                        // Stored back as the absolute counter, ready for the next difference.
                        seconds = cameraBaudRateResp.seconds;

                        lastSendBytes = cameraBaudRateResp.sendBytes;
                        String str;

                        // From 1024 Kbps up, the value is shown in Mbps: 2000 Kbps shows as
                        // "2.0Mbps", while 500 shows as "500.0Kbps". String.format uses the
                        // default locale, so the decimal mark can vary.
                        if (sendRate >= 1024.0) {
                            str = String.format("%.1f", (sendRate / 1024.0));
                            str = getString(R.string.transmission_rate) + str + "Mbps";
                        } else {
                            str = String.format("%.1f", (sendRate));
                            str = getString(R.string.transmission_rate) + str + "Kbps";
                        }
                        tvTransmissionRate.setText(str);

                        lastRecvBytes = cameraBaudRateResp.recvBytes;

                        if (recvRate >= 1024.0) {
                            str = String.format("%.1f", (recvRate / 1024.0));
                            str = getString(R.string.receive_rate) + str + "Mbps";
                        } else {
                            str = String.format("%.1f", (recvRate));
                            str = getString(R.string.receive_rate) + str + "Kbps";
                        }
                        tvReceiveRate.setText(str);

                    }

                    @Override
                    public void fail(String reason, int requestCode) {
                        Log.e(TAG, "camera get storage occupancy fail reason = " + reason + "requestCode = " + requestCode);
                    }
                },
                CommonField.GET_CAMERA_BAUDRATE);
    }

    /**
     * Sends one storage query through mHandler when polling is enabled; it schedules no repeat.
     */
    private void startUpdateCameraStorageOccupancy() {
        if (isStartUpdateCameraParam) {
            Message msg1 = Message.obtain();
            msg1.what = MSG_GET_CAMERA_STORAGE_OCCUPANCY;
            msg1.obj = null;
            mHandler.sendMessage(msg1);
        }
    }

    /**
     * Sends a rate query now and posts mUpdateCameraBaudRate for 5 s later, which calls back into
     * this method. The loop continues until the runnable finds isStartUpdateCameraParam false.
     */
    private void startUpdateCameraBaudRate() {
        if (isStartUpdateCameraParam) {
            Message msg2 = Message.obtain();
            msg2.what = MSG_GET_CAMERA_BAUD_RATE;
            msg2.obj = null;
            mHandler.sendMessage(msg2);
            mHandler.postDelayed(mUpdateCameraBaudRate, 5000);
        }
    }



    private void initCameraView(View view) {
        cameraView = view.findViewById(R.id.cameraView);
        videoFrameLayout = view.findViewById(R.id.video_frameLayout);
        videoProgress = view.findViewById(R.id.video_loading_progress);
        ivZoom = view.findViewById(R.id.videoZoom);
        ivTurnoff = view.findViewById(R.id.videoClose);

        isFullScreen = false;
        orgVideoWidth = 0;

        // The surface exists only while cameraView is visible, so showing the view starts playback
        // and hiding it releases the player.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Forgetting the old URL makes playCameraMediaFileByVLC treat the file as new on
                // this fresh surface.
                oldFileUrl = null;
                if (!isFullScreen) {
                    // Sizes are captured only once and only outside fullscreen, so the restore
                    // values always describe the embedded layout.
                    if (0 == orgVideoWidth) {
                        orgVideoWidth = cameraView.getWidth();
                        orgVideoHeight = cameraView.getHeight();
                        orgVideoBgViewWidth = videoFrameLayout.getWidth();
                        orgVideoBgViewHeight = videoFrameLayout.getHeight();
                    }
                }

                if (null != curFileName) {
                    if (!curFileName.isEmpty()) {
                        playCameraMediaFileByVLC(curFileName);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The surface is gone, so the players are stopped or released; the VLC player is
                // rebuilt on the next surfaceCreated.
                if (null != mMediaPlayer) {
                    mMediaPlayer.stop();
                }
                if (null != vlcPlayer) {
                    vlcPlayer.pause();
                    vlcPlayer.release();
                    vlcPlayer = null;
                }
            }
        });

        // Toggles fullscreen. Entering hides the bars and the info panel and sizes the frame to
        // the display; leaving restores the sizes saved in surfaceCreated.
        ivZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) videoFrameLayout.getLayoutParams();
                if (isFullScreen) {
                    isFullScreen = false;
                    navView.setVisibility(View.VISIBLE);
                    vInfoBg.setVisibility(View.VISIBLE);
                    ivTurnoff.setVisibility(View.VISIBLE);
                    params1.width = orgVideoBgViewWidth;
                    params1.height = orgVideoBgViewHeight;
                    videoFrameLayout.setLayoutParams(params1);
                    ivZoom.setImageResource(R.drawable.ic_fullscreen);
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (null != vlcPlayer) {
                        vlcPlayer.setFullscreen(false, isRotate, orgVideoWidth, orgVideoHeight);
                    } else {
                        changeVideoSize(orgVideoWidth, orgVideoHeight);
                    }
                } else {
                    isFullScreen = true;
                    navView.setVisibility(View.GONE);
                    vInfoBg.setVisibility(View.GONE);
                    ivTurnoff.setVisibility(View.INVISIBLE);
                    ivZoom.setImageResource(R.drawable.ic_fullscreen_exit);
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    // Metrics are read while the screen is still portrait, before the requested
                    // orientation takes effect. In the landscape branch the portrait height
                    // therefore becomes the width: a 1080x2340 display gives a 2340x1080 frame.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Landscape video: rotate the screen and swap the display dimensions
                    if ((null != vlcPlayer && !isRotate)
                            || (null != mMediaPlayer && mMediaPlayer.getVideoWidth() > mMediaPlayer.getVideoHeight())) {
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        params1.width = displayMetrics.heightPixels;
                        params1.height = displayMetrics.widthPixels;
                        if (null != vlcPlayer) {
                            vlcPlayer.setFullscreen(true, isRotate, displayMetrics.heightPixels, displayMetrics.widthPixels);
                        } else {
                            changeVideoSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
                        }
                    } else {
                        params1.width = displayMetrics.widthPixels;
                        params1.height = displayMetrics.heightPixels;
                        if (null != vlcPlayer) {
                            vlcPlayer.setFullscreen(true, isRotate, displayMetrics.widthPixels, displayMetrics.heightPixels);
                        } else {
                            changeVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                        }
                    }
                    videoFrameLayout.setLayoutParams(params1);
                    videoFrameLayout.bringToFront();
                }
                // Raises the video and its controls above sibling views, which overlap the frame
                // once it is enlarged.
                cameraView.bringToFront();
                mediaController.bringToFront();
                ivZoom.bringToFront();
                ivTurnoff.bringToFront();
            }
        });

        // A tap alternates between the zoom and close icons and the media controller; the close
        // icon stays hidden in fullscreen.
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivZoom.getVisibility() == View.VISIBLE) {
                    ivZoom.setVisibility(View.INVISIBLE);
                    ivTurnoff.setVisibility(View.INVISIBLE);
                    mediaController.show(MEDIA_CONTROLLER_TIMEOUT);
                } else {
                    ivZoom.setVisibility(View.VISIBLE);
                    if (!isFullScreen) {
                        ivTurnoff.setVisibility(View.VISIBLE);
                        ivTurnoff.bringToFront();
                    }
                    mediaController.hide();
                }
                ivZoom.bringToFront();
            }
        });

        // The frame around the video gets the same tap behaviour, so taps outside the scaled
        // surface also work.
        videoFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivZoom.getVisibility() == View.VISIBLE) {
                    ivZoom.setVisibility(View.INVISIBLE);
                    ivTurnoff.setVisibility(View.INVISIBLE);
                    mediaController.show(MEDIA_CONTROLLER_TIMEOUT);
                } else {
                    ivZoom.setVisibility(View.VISIBLE);
                    if (!isFullScreen) {
                        ivTurnoff.setVisibility(View.VISIBLE);
                        ivTurnoff.bringToFront();
                    }
                    mediaController.hide();
                }
                ivZoom.bringToFront();
            }
        });


        // Closes video and picture viewing together and shows the profile header again.
        ivTurnoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnoffCameraView();
                ivHead.setVisibility(View.VISIBLE);
                vBgPortrait.setVisibility(View.VISIBLE);
                tvEditInfo.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.VISIBLE);

                ivDiseasePicture.setImageDrawable(null);
                ivDiseasePicture.setVisibility(View.INVISIBLE);
                ivPictureDownload.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Plays through Android MediaPlayer instead of VLC, using the local copy when isLocalVideoPlay
     * is true and the camera URL otherwise. An existing player is reset onto a new URL and returns
     * early. A first call builds the player and installs its listeners, so those listeners are set
     * only once.
     */
    private void playCameraMediaFile(@NonNull String fileName) {

        String playUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        playUrl += "/SpaceVision/SpaceVision/" + fileName;

        String url = "http://" + cameraWifiIp + "/userdata/video0/" + fileName;

        if (!isLocalVideoPlay) {
            playUrl = url;
        }

        // One retriever per URL; the previous one is released first.
        if (null != mRetriever) {
            mRetriever.release();
        }

        mRetriever = new MediaBaseDataRetriever(playUrl);

        VideoOrientationUtil.getVideoOrientationFromCodec(playUrl);

        videoProgress.bringToFront();

        if (null != mMediaPlayer) {
            // The same URL again keeps the current playback untouched.
            if ((oldFileUrl == null) || (!oldFileUrl.equals(playUrl))) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(playUrl);
                    mMediaPlayer.setDisplay(cameraView.getHolder());
                    cameraView.getHolder().setKeepScreenOn(true);
                    videoProgress.setVisibility(View.VISIBLE);
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                oldFileUrl = playUrl;
            }
            return;
        }

        mMediaPlayer = new MediaPlayer();

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(playUrl);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        oldFileUrl = playUrl;

        videoFrameLayout.setVisibility(View.VISIBLE);
        ivHead.setVisibility(View.INVISIBLE);
        vBgPortrait.setVisibility(View.INVISIBLE);
        tvEditInfo.setVisibility(View.INVISIBLE);
        tvUserName.setVisibility(View.INVISIBLE);

        mMediaPlayer.setDisplay(cameraView.getHolder());
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Playback starts once asynchronous preparation completes, and then loops.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();

                mMediaPlayer.getVideoWidth();
                mMediaPlayer.getVideoHeight();

                mRetriever.getMediaDuration();
                mRetriever.getMediaRotation();
                mRetriever.getMediaWidth();
                mRetriever.getMediaHeight();
                mRetriever.getMediaFrameRate();

                videoProgress.setVisibility(View.INVISIBLE);
                //设置可以重复播放
                mMediaPlayer.setLooping(true);
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                videoProgress.setVisibility(View.INVISIBLE);
                // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED and 1 is MEDIA_ERROR_UNKNOWN. For the
                // latter the view is closed only if nothing is playing. Returning true marks the
                // error as handled, so no completion callback follows.
                if (i == 100) {
                    Log.e(TAG, "MediaPlayer load video resource fail");
                    Toast.makeText(mActivity, R.string.tips_failed_to_load_video, Toast.LENGTH_SHORT).show();
                    mediaPlayer.stop();
                } else if (i == 1) {
                    if (!mMediaPlayer.isPlaying()) {
                        Toast.makeText(mActivity, R.string.tips_failed_to_load_video, Toast.LENGTH_SHORT).show();
                        turnoffCameraView();
                        ivHead.setVisibility(View.VISIBLE);
                        vBgPortrait.setVisibility(View.VISIBLE);
                        tvEditInfo.setVisibility(View.VISIBLE);
                        tvUserName.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                // The surface is refitted to the new size only when embedded; in fullscreen the
                // zoom button does the sizing.
                if (!isFullScreen) {
                    changeVideoSize(orgVideoWidth, orgVideoHeight);
                }
            }
        });
    }

    /**
     * Tears down the MediaPlayer, the VLC player and the retriever, and clears keep-screen-on.
     * Each part is null-checked, so a repeated call only clears the flag again.
     */
    private void releaseMediaPlayer() {
        if (null != mMediaPlayer) {
            // The display is detached before release so the player no longer draws into the
            // surface.
            mMediaPlayer.stop();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.reset();
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mediaController && null != vlcPlayer) {
            mediaController.hide();
        }
        if (null != vlcPlayer) {
            vlcPlayer.pause();
            vlcPlayer.release();
            vlcPlayer = null;
        }

        if (null != mRetriever) {
            mRetriever.release();
            mRetriever = null;
        }
    }

    private void playCameraMediaFileByVLC(String fileName) {

        String localUrl = "file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        localUrl += "/SpaceVision/SpaceVision/" + fileName;

        String url = "http://" + cameraWifiIp + "/userdata/video0/" + fileName;

        if (isLocalVideoPlay) {
            url = localUrl;
        }

        videoProgress.bringToFront();
        videoProgress.setVisibility(View.VISIBLE);

        if (vlcPlayer != null) {
            // Swap path: the new player reuses the surface and the existing controller binding,
            // which reads the vlcPlayer field, so only the player itself is replaced.
            if ((oldFileUrl == null) || (!oldFileUrl.equals(url))) {
                vlcPlayer.pause();
                vlcPlayer.release();
                vlcPlayer = null;
                vlcPlayer = VlcPlayer.Companion.getInstance().setData(cameraView, url, "", isRotate, vlcPlayerStateInterface);
                vlcPlayer.play();
                oldFileUrl = url;
                return;
            }
        }

        oldFileUrl = url;

        videoFrameLayout.setVisibility(View.VISIBLE);
        videoFrameLayout.bringToFront();
        cameraView.bringToFront();
        ivHead.setVisibility(View.INVISIBLE);
        vBgPortrait.setVisibility(View.INVISIBLE);
        tvEditInfo.setVisibility(View.INVISIBLE);
        tvUserName.setVisibility(View.INVISIBLE);

        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Camera streams are laid out as rotated; for local files onState recomputes this from the
        // track size.
        isRotate = true;

        vlcPlayer = null;

        vlcPlayer = VlcPlayer.Companion.getInstance().setData(cameraView, url, "", isRotate, vlcPlayerStateInterface);

        // Every control method reads vlcPlayer at call time and answers with a no-op, zero or
        // false when it is null. The binding therefore stays valid across player swaps and
        // release.
        mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                if (vlcPlayer != null) {
                    vlcPlayer.play();
                }
            }

            @Override
            public void pause() {
                if (vlcPlayer != null) {
                    vlcPlayer.pause();
                }
            }

            @Override
            public int getDuration() {
                if (vlcPlayer != null) {
                    return vlcPlayer.getDuration();
                }

                return 0;
            }

            @Override
            public int getCurrentPosition() {
                if (vlcPlayer != null) {
                    return (int) vlcPlayer.getCurrentPosition();
                }

                return 0;
            }

            @Override
            public void seekTo(int timeMS) {
                if (vlcPlayer != null) {
                    vlcPlayer.seekTo(timeMS);
                }
            }

            @Override
            public boolean isPlaying() {
                if (vlcPlayer != null) {
                    return vlcPlayer.isPlaying();
                }
                return false;
            }

            @Override
            public int getBufferPercentage() {
                return 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }
            @Override
            public boolean canSeekBackward() {
                return true;
            }
            @Override
            public boolean canSeekForward() {
                return true;
            }
            @Override
            public int getAudioSessionId() {
                return 0;
            }
        });

        // Anchoring to cameraView places the controller over the video.
        mediaController.setAnchorView(cameraView);
        mediaController.setEnabled(true);
        mediaController.bringToFront();

            // A new player started while already fullscreen is sized to the whole display straight
            // away.
            if (isFullScreen) {
                DisplayMetrics screen = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(screen);
                vlcPlayer.setFullscreen(true, isRotate, screen.widthPixels, screen.heightPixels);
            }

            vlcPlayer.play();

    }

    /**
     * Releases the VLC player and the retriever. Unlike releaseMediaPlayer, it keeps the
     * mRetriever reference and leaves the screen flag as it is.
     */
    private void releaseVlcPlayer() {

        if (null != vlcPlayer) {
            vlcPlayer.pause();
            vlcPlayer.release();
            vlcPlayer = null;
        }
        if (null !=mRetriever) {
            mRetriever.release();
        }
    }

    /**
     * Fits the MediaPlayer video into a frame while keeping its aspect ratio, and applies the
     * result to cameraView.
     */
    public void changeVideoSize(int frameWidth, int frameHeight) {
        int videoWidth;
        int videoHeight;

        // Only MediaPlayer playback is sized here; VLC sizing goes through setFullscreen.
        if (null == mMediaPlayer) {
            return;
        }

        videoWidth = mMediaPlayer.getVideoWidth();
        videoHeight = mMediaPlayer.getVideoHeight();

        float videoPropotion = (float) videoWidth / (float) videoHeight;

        ConstraintLayout.LayoutParams videoViewParam = (ConstraintLayout.LayoutParams) cameraView.getLayoutParams();

        // The device size is read only for logging.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceHeight = displayMetrics.heightPixels;
        int deviceWidth = displayMetrics.widthPixels;

        Log.e(TAG, "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);

        float playVideoPropotion = (float)frameWidth / (float)frameHeight;

        // A landscape video within 0.005 of the frame ratio fills the frame exactly. Otherwise,
        // and always for portrait video, it fits inside the frame. For example, 1920x1080 (1.778)
        // in a 1080x1080 frame gives 1080x607, and 720x1280 (0.5625) in a 1080x608 frame gives
        // 342x608.
        if (videoWidth > videoHeight) {
            if (Math.abs(videoPropotion - playVideoPropotion) < 0.005f) {
                videoHeight = frameHeight;
                videoWidth = frameWidth;
            } else {
                if (videoPropotion > playVideoPropotion) {
                    videoHeight = (int) (frameWidth / videoPropotion);
                    videoWidth = frameWidth;
                } else {
                    videoWidth = (int) (frameHeight * videoPropotion);
                    videoHeight = frameHeight;
                }
            }

        } else{
            if (videoPropotion > playVideoPropotion) {
                videoHeight = (int) (frameWidth / videoPropotion);
                videoWidth = frameWidth;
            } else {
                videoWidth = (int) (frameHeight * videoPropotion);
                videoHeight = frameHeight;
            }
        }
        videoViewParam.height = videoHeight;
        videoViewParam.width = videoWidth;
        cameraView.setLayoutParams(videoViewParam);
    }

    /**
     * Orders grid items by name with the largest first; the comparison is plain string comparison,
     * so equal-length digit prefixes come out in descending numeric order.
     */
    private static class NameDescendingComparator implements Comparator<CameraFileGridItem> {
        @Override
        public int compare(CameraFileGridItem m1, CameraFileGridItem m2) {
            // Descending order comparison
            return m2.getName().compareTo(m1.getName());
        }
    }

    private void addCameraFileItem(int resId, @NonNull String text) {
        cameraFileGridItems.add(new CameraFileGridItem(resId, text));
    }


    /**
     * Empties the video grid and clears its highlight; callers then add items and notify again.
     */
    private void clearCameraFileItems() {
        cameraFileGridItems.clear();
        cameraFilesGridViewAdapter.setSelectIndex(-1);
        cameraFilesGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the camera's video list and shows it at month level. When the phone is not on the
     * camera's Wi-Fi, it shows a hint instead and sends no request.
     */
    private void setCameraVideoFiles() {

        tvCameraFiles.setText(R.string.camera_files);

        String cameraSSID = CameraDataUtil.getCameraConnectedSSID(mContext);

        // 查找此app正在连接的wifi名称
        String wifiSsid = ResourseUtils.getConnectedWifi(mActivity);

        if (wifiSsid.isEmpty() || !cameraSSID.equals(wifiSsid)) {
            tvTipsVideoFiles.setText(R.string.tips_same_wifi_to_get_filse);
            tvTipsVideoFiles.setVisibility(View.VISIBLE);
            return;
        }
        tvTipsVideoFiles.setText(R.string.tips_no_video_files);

        isProductionCheck = false;

        // Production check mode keeps every video in the list.
        if (wifiSsid.contains("ziroom-704") && cameraSSID.contains("ziroom-704")) {  // 生产验收
            isProductionCheck = true;
        }


        HttpRequest.Companion.getInstance().httpGetCameraVideoList(
                cameraWifiIp,
                new Callback() {
                    @Override
                    public void success(String response, int requestCode) {
                        Log.i(TAG, "success to get camera video list = " + response + "requestCode = " + requestCode);
                        // Responses are dropped while polling is off.
                        if (!isStartUpdateCameraParam) {
                            return;
                        }

                        // The device tab's underline is hidden while the local tab is active, so a
                        // late camera response does not overwrite the local list.
                        if (vMyDeviceBottomLine.getVisibility() == View.INVISIBLE) {
                            return;
                        }

                        if (response.contains("error")) {
                            return;
                        }

                        String str;

                        cameraFileNames.clear();

                        // The response is a JSON object whose values are file names. Keys are
                        // ignored, null or empty values are skipped, and a non-string value fails
                        // the cast.
                        Map<String, Object> result = JSON.parseObject(response);
                        for (Object key : result.keySet()) {
                            String value = (String) result.get(key);
                            if (value == null || value.isEmpty()) {
                               continue;
                            }

                            cameraFileNames.add(value);
                        }

                        int num = cameraFileNames.size();

                        str = getString(R.string.camera_files);
                        tvCameraFiles.setText(str);

                        // Outside production check, one name is not enough, because the last
                        // sorted name is removed below. For example, names [c, a, b] sort to [a,
                        // b, c] and c is dropped.
                        if (num == 0 || (num == 1 && !isProductionCheck)) {
                            tvTipsVideoFiles.setVisibility(View.VISIBLE);
                            return;
                        }

                        tvTipsVideoFiles.setVisibility(View.INVISIBLE);

                        Collections.sort(cameraFileNames);

                        if (!isProductionCheck) {  // 非生产验收，移除最后一个视频
                            cameraFileNames.remove(cameraFileNames.size() - 1);
                        }

                        // The grid starts at month level, built from 6-character prefixes like the
                        // other month listings.
                        videoItemType = CommonField.FILE_TYPE_DIR_YEAR_MM;

                        Map<String, List<String>> groupedItems = cameraFileNames.stream()
                                .collect(Collectors.groupingBy(str1 -> str1.substring(0, 6), Collectors.toList()));

                        groupedItems.keySet().forEach(s -> {
                            addCameraFileItem(R.drawable.ic_camera_folder, s);
                        });

                        cameraFileGridItems.sort(new NameDescendingComparator());

                    /* 更新页面 */
                        cameraFilesGridViewAdapter.setSelectIndex(-1);
                        cameraFilesGridViewAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void fail(String reason, int requestCode) {
                        // A failed request shows the hint text, which at this point says there are
                        // no video files.
                        Log.e(TAG, "fail to get camera video list = " + reason + "requestCode = " + requestCode);
                        if (!isStartUpdateCameraParam) {
                            return;
                        }

                        if (vMyDeviceBottomLine.getVisibility() == View.INVISIBLE) {
                            return;
                        }

                        String str = getString(R.string.camera_files);
                        tvCameraFiles.setText(str);

                        tvTipsVideoFiles.setVisibility(View.VISIBLE);
                    }
                },
                CommonField.GET_CAMERA_VIDEO_LIST);
    }


    /**
     * Lists the videos saved in the local folder as month folders and switches the video grid to
     * the local source.
     */
    private void setLocalVideoList() {
        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        fileDir += "/SpaceVision/SpaceVision";
        localVideoFilesList = FileUtils.getFileList(fileDir);

        int num = 0;

        if (null == localVideoFilesList) {
            num = 0;
        } else {
            num = localVideoFilesList.size();
        }

        if (num == 0) {
            tvTipsVideoFiles.setText(R.string.tips_no_video_files);
            tvTipsVideoFiles.setVisibility(View.VISIBLE);
        } else {
            tvTipsVideoFiles.setVisibility(View.INVISIBLE);
        }

        String str = getString(R.string.camera_local_video_files);
        tvCameraFiles.setText(str);

        lastVideoPosition = -1;
        isLocalVideoPlay = true;
        clearCameraFileItems();

        // Stops a VLC video that is playing, because its grid position belongs to the list being
        // replaced.
        if (null != vlcPlayer && vlcPlayer.isPlaying()) {
            turnoffCameraView();
            ivHead.setVisibility(View.VISIBLE);
            vBgPortrait.setVisibility(View.VISIBLE);
            tvEditInfo.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
        }

        // With no folder listing, the grid stays empty and the level is left unchanged.
        if (null == localVideoFilesList) {
            return;
        }

        videoItemType = CommonField.FILE_TYPE_DIR_YEAR_MM;

        Map<String, List<String>> groupedItems = localVideoFilesList.stream()
                .collect(Collectors.groupingBy(str1 -> str1.substring(0, 6), Collectors.toList()));

        groupedItems.keySet().forEach(s -> {
            addCameraFileItem(R.drawable.ic_camera_folder, s);
        });

        cameraFileGridItems.sort(new NameDescendingComparator());

                /* 刷新页面 */
        cameraFilesGridViewAdapter.setSelectIndex(-1);
        cameraFilesGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the video area and releases the players. Hiding cameraView destroys its surface, which
     * also triggers surfaceDestroyed. Resetting the position and URL lets the same item be played
     * again.
     */
    private void turnoffCameraView() {
        releaseMediaPlayer();
        cameraView.setVisibility(View.INVISIBLE);
        videoFrameLayout.setVisibility(View.INVISIBLE);
        videoProgress.setVisibility(View.INVISIBLE);
        ivTurnoff.setVisibility(View.INVISIBLE);
        ivZoom.setVisibility(View.INVISIBLE);
        lastVideoPosition = -1;
        oldFileUrl = null;
    }

    /**
     * Fetches the camera's disease picture list and shows it as categories. An "error" response or
     * a failed request falls back to the local folder, but only while polling is on.
     */
    private void setCameraFishDiseasePictures() {
        HttpRequest.Companion.getInstance().httpGetCameraFishDiseasePictureList(
                cameraWifiIp,
                new Callback() {
                    @Override
                    public void success(String response, int requestCode) {
                        Log.i(TAG, "success to get fish disease pictures = " + response + "requestCode = " + requestCode);
                        if (!isStartUpdateCameraParam) {
                            return;
                        }

                        if (response.contains("error")) {
                            setLocalDiseasePictureList();
                            return;
                        }

                        String str;

                        diseasePictureNames.clear();

                        Map<String, Object> result = JSON.parseObject(response);
                        for (Object key : result.keySet()) {
                            String value = (String) result.get(key);
                            if (value == null || value.isEmpty()) {
                                continue;
                            }

                            diseasePictureNames.add(value);
                        }

                        int num = diseasePictureNames.size();

                        str = Integer.toString(num);
                        str = getString(R.string.fish_disease) + " (" + str + ")";
                        tvFishDisease.setText(str);

                        // Marks the camera as the picture source so that picture clicks load
                        // camera URLs.
                        isLocalPictureShow = false;
                        setDiseaseDirItems(diseasePictureNames);
                    }

                    @Override
                    public void fail(String reason, int requestCode) {
                        Log.e(TAG, "fail to get fish disease pictures = " + reason + "requestCode = " + requestCode);
                        if (!isStartUpdateCameraParam) {
                            return;
                        }

                        setLocalDiseasePictureList();
                    }
                },
                CommonField.GET_DISEASE_PICTURE_LIST);
    }

    private void addCameraPictureItem(int resId, @NonNull String text) {
        cameraDiseasePicGridItems.add(new CameraFileGridItem(resId, text));
    }

    /**
     * Empties the picture grid and clears its highlight.
     */
    private void clearCameraPicturesItems() {
        cameraDiseasePicGridItems.clear();
        cameraDiseasePicGridViewAdapter.setSelectIndex(-1);
        cameraDiseasePicGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Lists the local disease pictures as categories and updates the count in the title. A null
     * listing leaves the grid empty.
     */
    private void setLocalDiseasePictureList() {

        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        fileDir += "/SpaceVision/Diseases";
        localDiseasePictureNames = FileUtils.getFileList(fileDir);

        int num = 0;

        if (null == localDiseasePictureNames) {
            num = 0;
        } else {
            num = localDiseasePictureNames.size();
        }

        String str = Integer.toString(num);
        str = getString(R.string.fish_disease) + " (" + str + ")";
        tvFishDisease.setText(str);

        lastPicturePosition = -1;
        isLocalPictureShow = true;

        if (null == localDiseasePictureNames) {
            clearCameraPicturesItems();
        } else {
            setDiseaseDirItems(localDiseasePictureNames);
        }
    }

    /**
     * Rebuilds the picture grid with one category item per DISEASE_DIR_NAME entry, labelled with
     * how many names contain that category's DISEASE_PIC_SUFFIX. DISEASE_PIC_SUFFIX and
     * DISEASE_DIR_IMAGE_ID must be at least as long as DISEASE_DIR_NAME. With 5 names of which 2
     * contain suffix 0, item 0 reads "<name 0> (2)", and a name that contains two suffixes counts
     * in both.
     */
    private void setDiseaseDirItems(List<String> fileNames) {
        cameraDiseasePicGridItems.clear();
        gvPicturesView.setNumColumns(2);
        lastPicturePosition = -1;
        pictureItemType = CommonField.FILE_TYPE_DIR_DISEASE;
        ivDiseaseParentDir.setVisibility(View.INVISIBLE);

        int[] picsNum = new int[CommonField.DISEASE_DIR_NAME.length];

        for (int i = 0; i < CommonField.DISEASE_DIR_NAME.length; i++) {
            String str = CommonField.DISEASE_PIC_SUFFIX[i];
            for (String name : fileNames) {
                if (name.contains(str)) {
                    picsNum[i]++;
                }
            }

            addCameraPictureItem(CommonField.DISEASE_DIR_IMAGE_ID[i], CommonField.DISEASE_DIR_NAME[i] + " (" + Integer.toString(picsNum[i]) + ")");
        }

        cameraDiseasePicGridViewAdapter.setSelectIndex(-1);
        cameraDiseasePicGridViewAdapter.notifyDataSetChanged();
    }
}
