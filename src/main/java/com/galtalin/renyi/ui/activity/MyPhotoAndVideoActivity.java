/*
 * Shows photos and one video for the student whose id is stored in shared preferences, fetched
 * from a campus endpoint. initView prepares the image loader and the video player's cover, then
 * posts a multipart form. The parsed reply is kept in myPicAndVideoBean and applied to the views
 * on the main thread. The player and the "look all" link appear only when the reply flags a video.
 * The picture grid gets an adapter only when the picture list has items. initEventAndData sends
 * the link to SelectedAlbumActivity and sends grid taps to a full-screen viewer with every picture
 * URL and the tapped index.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MyPicAndVideoBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.MyGridView;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyPhotoAndVideoActivity extends BaseActivity {

    @BindView(R.id.look_all)
    TextView lookAll;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.pic_status)
    TextView picStatus;
    @BindView(R.id.video_status)
    TextView videoStatus;
    @BindView(R.id.videocontroller1)
    JCVideoPlayer videocontroller;
    /**
     * Rebuilt on each successful reply that carries pictures; it stays null when the list is
     * empty.
     */
    private CommonAdapter adapterServ;
    /**
     * Latest parsed reply, null until the first reply arrives. It is written by the network
     * callback and read later by the grid click listener.
     */
    private MyPicAndVideoBean myPicAndVideoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_photo_and_video;
    }

    @Override
    protected void initView() {
        showTitleAndBack("照片视频");
        // Runs before any displayImage call in this class, since the cover loaded in the reply
        // handler goes through this same singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The layout's player is a JCVideoPlayerStandard, whose cover image is scaled to fill it.
        ((JCVideoPlayerStandard) videocontroller).thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Started only after the thumbnail's scale type is set, so a cover that arrives quickly is
        // already shown cropped.
        getMsfDataFromSer();
    }

    private void getMsfDataFromSer() {
        // The student id comes from the "USER_SP_NAME" preferences under "studentId" and is sent
        // with a fixed "key" part of "1".
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("stu_id", new SPNewUtils(this, "USER_SP_NAME").getString("studentId"))
                .addFormDataPart("key", "1")
                .build();

        OkHttpUtils.getStringDataForPost("http://campus.example/stuapipicsvedio", formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Stored in the field rather than a local so that grid taps can rebuild the URL
                // list from the same reply.
                myPicAndVideoBean = JsonUtils.getResultCodeList(jsonStr, MyPicAndVideoBean.class);

                // View changes are posted through runOnUiThread, so they run on the main thread
                // whichever thread delivers the reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" touches the views; any other code leaves the layout
                        // exactly as it was inflated.
                        if (myPicAndVideoBean.getCode().equals("800")) {
                            // The view binding's unbind sets the bound fields to null. A reply
                            // that arrives after that is skipped here instead of touching cleared
                            // views.
                            if (lookAll != null) {
                                // Any value other than "1", such as "0", counts as no video.
                                // INVISIBLE hides the player but keeps its space in the layout.
                                if (!myPicAndVideoBean.getData().getHas_vedio_data().equals("1")) {
                                    videoStatus.setVisibility(TextView.VISIBLE);
                                    videocontroller.setVisibility(View.INVISIBLE);
                                } else {
                                    lookAll.setVisibility(TextView.VISIBLE);
                                    videoStatus.setVisibility(TextView.INVISIBLE);
                                    videocontroller.setVisibility(View.VISIBLE);
                                    // The URL and cover are used as they come in the reply, with
                                    // an empty title.
                                    videocontroller.setUp(myPicAndVideoBean.getData().getVedio_url(),
                                            JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                                    // Loaded into the player's own thumbnail view, which initView
                                    // set to CENTER_CROP.
                                    ImageLoader.getInstance().displayImage(myPicAndVideoBean.getData().getCover_of_vedio(),
                                            ((JCVideoPlayerStandard) videocontroller).thumbImageView);
                                }

                                // The picture grid goes by the picture list, whatever the video.
                                if (myPicAndVideoBean.getData().getPic_data_list() == null
                                        || myPicAndVideoBean.getData().getPic_data_list().isEmpty()) {
                                    // On a null or empty list the grid keeps no adapter, so it
                                    // shows no cells and gets no item clicks.
                                    picStatus.setVisibility(TextView.VISIBLE);
                                } else {
                                    picStatus.setVisibility(TextView.INVISIBLE);
                                    // One cell per list entry, in list order, using the
                                    // item_selected_album layout with the entry's pic_data URL.
                                    adapterServ = new CommonAdapter<MyPicAndVideoBean.DataBean.PicDataListBean>(MyPhotoAndVideoActivity.this, R.layout.item_selected_album,
                                            myPicAndVideoBean.getData().getPic_data_list()) {
                                        @Override
                                        protected void convert(ViewHolder viewHolder, MyPicAndVideoBean.DataBean.PicDataListBean pic, int position) {
                                            viewHolder.setImageViewNetUrl(R.id.image, pic.getPic_data());
                                        }

                                        @Override
                                        public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                            super.onViewHolderCreated(holder, itemView);
                                        }
                                    };

                                    if (gridView != null)
                                        gridView.setAdapter(adapterServ);
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void initEventAndData() {
        // Opens SelectedAlbumActivity with no extras.
        lookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPhotoAndVideoActivity.this, SelectedAlbumActivity.class);
                startActivity(intent);
            }
        });
        // Cells exist only after a "800" reply with a non-empty picture list, so the bean and its
        // list are set whenever this handler runs.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyPhotoAndVideoActivity.this, ImageShowActivity.class);
                Bundle bundle = new Bundle();
                // The index is the tapped cell's position; tapping the third cell sends 2.
                bundle.putInt("position", position);

                ArrayList<String> imageList = new ArrayList<>();
                // The list is rebuilt in grid order on each tap, so index i in imageList is the
                // URL shown in cell i.
                for (int i = 0; i < myPicAndVideoBean.getData().getPic_data_list().size(); i++) {
                    imageList.add(myPicAndVideoBean.getData().getPic_data_list().get(i).getPic_data());
                }
                bundle.putStringArrayList("imageList", imageList);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
