/*
 * Shows the stored student's photos in a three-column grid and opens a full-screen viewer at the
 * tapped photo. initView sets up the adapter over dataAll, and initEventAndData adds the click
 * handler and then starts one form POST. When the reply's code is "800", its photos are appended
 * to dataAll on the UI thread, the adapter is refreshed and the empty text is toggled. onDestroy
 * cancels outstanding requests tied to this activity.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MyPicAndVideoBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 全部照片：存储的 studentId 那个学生的照片
 */
public class SelectedAlbumActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.status_tv)
    TextView statusTv;

    private CommonAdapter adapterServ;
    /**
     * Backs both the grid and the viewer's URL list; only getPicData adds to it, and it appends
     * rather than replaces.
     */
    private List<MyPicAndVideoBean.DataBean.PicDataListBean> dataAll = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_album;
    }

    @Override
    protected void initView() {
        showTitleAndBack("全部照片");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapterServ = new CommonAdapter<MyPicAndVideoBean.DataBean.PicDataListBean>(this, R.layout.item_selected_album, dataAll) {
            @Override
            protected void convert(ViewHolder holder, MyPicAndVideoBean.DataBean.PicDataListBean item, int position) {
                // Each cell loads its photo from the URL in pic_data.
                holder.setImageViewNetUrl(R.id.image, item.getPic_data());
            }
        };
        recyclerView.setAdapter(adapterServ);
    }

    @Override
    protected void initEventAndData() {
        adapterServ.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The URL list is rebuilt from dataAll on every tap, in the same order as the
                // grid, so position picks the tapped photo in ImageShowActivity.
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0; i < dataAll.size(); i++) {
                    imageList.add(dataAll.get(i).getPic_data());
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("imageList", imageList);
                Intent intent = new Intent(SelectedAlbumActivity.this, ImageShowActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        getPicData();
    }

    private void getPicData() {
        // stu_id is the studentId stored in the USER_SP_NAME preferences, and key is always "1".
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("stu_id", new SPNewUtils(this, "USER_SP_NAME").getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://campus.example/stuapipicsvedio", this, formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final MyPicAndVideoBean myPicAndVideoBean = JsonUtils.getResultCodeList(jsonStr, MyPicAndVideoBean.class);
                // The parsed result is applied on the UI thread, since dataAll and the views are
                // touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any other code leaves the list and statusTv as they were.
                        if (myPicAndVideoBean.getCode().equals("800")) {
                            dataAll.addAll(myPicAndVideoBean.getData().getPic_data_list());
                            adapterServ.notifyDataSetChanged();
                            // statusTv shows only when the reply held no photos; INVISIBLE keeps
                            // its layout space.
                            if (dataAll.size() != 0) {
                                statusTv.setVisibility(View.INVISIBLE);
                            } else {
                                statusTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks OkHttpUtils to cancel requests made with this activity as their context argument,
        // which is how getPicData made its request.
        OkHttpUtils.cancleRequest(this);
    }
}
