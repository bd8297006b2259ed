/*
 * Lists the offer admissions of the student named by the "studentId" intent extra.
 * initEventAndData posts that id to the offer endpoint; on code "800" the returned rows are shown
 * through a CommonAdapter, or status_tv is revealed if there are none. Each row shows school,
 * major, end time and link, an offer image sized to the screen width, and a status-dependent label
 * and value; tapping the image opens it full screen in ImageShowActivity.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.OfferBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.utils.ScreenUtils;
import com.galtalin.renyi.utils.StatusBarCompat;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * MyOfferActivity  我的ｏｆｆｅｒ录取
 */

public class MyOfferActivity extends BaseActivity {

    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.online_list_view)
    ListView onlineListView;
    @BindView(R.id.status_tv)
    TextView status_tv;
    /**
     * Last parsed reply; getCourseData overwrites it on every response.
     */
    private OfferBean resultCodeList;
    private CommonAdapter adapterServ;
    /**
     * Starts empty and is replaced by the reply's list, which may be null.
     */
    private List<OfferBean.DataBean> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_offer;
    }

    @Override
    protected void initView() {
        // The status bar is set to the app's white color before the title and back button are
        // shown.
        StatusBarCompat.setWindowStatusBarColor(MyOfferActivity.this, ContextCompat.getColor(this, R.color.white));
        headTitleTv.setText("Offer录取");
        backRel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEventAndData() {
        // The request is started before the back listener is set; both steps run inside this hook.
        getCourseData();
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts the "studentId" extra and fills the list from the reply. Replies with a code other than
     * "800" leave the screen unchanged and do not show status_tv.
     */
    private void getCourseData() {
        //请求参数
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        // The reply is parsed in the callback, and views are touched only inside runOnUiThread.
        OkHttpUtils.getStringDataForPost("http://school.example/offerenroll", requestBody, new JsonCallback() {

            @Override
            public void getJsonCallback(String jsonStr) {
                resultCodeList = JsonUtils.getResultCodeList(jsonStr, OfferBean.class);
                if (resultCodeList.getCode().equals("800")) {
                    data = resultCodeList.getData();
                    MyOfferActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty list shows the "no data" status text; the null check
                            // on status_tv skips this when the views are gone.
                            if (data == null || data.size() == 0) {
                                if (status_tv != null) {
                                    status_tv.setVisibility(status_tv.VISIBLE);
                                }
                            } else {
                                // A new adapter is built for each successful reply and holds the
                                // list from that reply.
                                adapterServ = new CommonAdapter<OfferBean.DataBean>(MyOfferActivity.this, R.layout.item_my_offer_layout, data) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, final OfferBean.DataBean item, int position) {
                                        viewHolder.setText(R.id.school, item.getApp_university());
                                        viewHolder.setText(R.id.type_tv, item.getApp_profession());
                                        viewHolder.setText(R.id.time_tv, item.getEnd_time());
                                        viewHolder.setText(R.id.link_tv, item.getSite_url());
                                        // An empty image URL still goes through the holder, with
                                        // screen width and a height of 1 pixel.
                                        if (item.getOffer_pic().equals("")) {
                                            viewHolder.setWithAndHightImageViewNetUrl(R.id.image, item.getOffer_pic(), ScreenUtils.getScreenWidth(MyOfferActivity.this), 1);
                                        } else {
                                            //根据屏幕宽度和图片的宽高比，计算出高
                                            float width = Integer.parseInt(item.getWidth());
                                            float height = Integer.parseInt(item.getHeight());
                                            viewHolder.setWithAndHightImageViewNetUrl(R.id.image, item.getOffer_pic(), ScreenUtils.getScreenWidth(MyOfferActivity.this), (int) (ScreenUtils.getScreenWidth(MyOfferActivity.this) * height / width));
                                        }

                                        // Status "1" shows the scholarship, "2" and "3" show the
                                        // remark under different labels and backgrounds; any other
                                        // value leaves these three views untouched.
                                        if (item.getAdmit_status().equals("1")) {
                                            viewHolder.setBackgroundRes(R.id.msg_cent_image, R.mipmap.ic_my_offer_status_bg);
                                            viewHolder.setText(R.id.last, "奖学金");
                                            viewHolder.setText(R.id.num_tv, item.getScholarship());
                                        }
                                        if (item.getAdmit_status().equals("2")) {
                                            viewHolder.setBackgroundRes(R.id.msg_cent_image, R.mipmap.ic_my_offer_status_wh_bg);
                                            viewHolder.setText(R.id.last, "说明原因");
                                            viewHolder.setText(R.id.num_tv, item.getRemark());
                                        }
                                        if (item.getAdmit_status().equals("3")) {
                                            viewHolder.setBackgroundRes(R.id.msg_cent_image, R.mipmap.ic_my_offer_status_no_bg);
                                            viewHolder.setText(R.id.last, "拒录原因");
                                            viewHolder.setText(R.id.num_tv, item.getRemark());
                                        }
                                        //点击图片消息
                                        viewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //点击图片，跳转到大图显示模式
                                                Intent intent = new Intent(MyOfferActivity.this, ImageShowActivity.class);
                                                //用Bundle携带数据
                                                Bundle bundle = new Bundle();
                                                // Position 0 because the list passed on holds only
                                                // this row's image.
                                                bundle.putInt("position", 0);
                                                ArrayList<String> imageList = new ArrayList<String>();
                                                imageList.add(item.getOffer_pic());
                                                bundle.putStringArrayList("imageList", imageList);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                        // Only delegates to the base class; it adds no behavior.
                                        super.onViewHolderCreated(holder, itemView);
                                    }
                                };
                                // The adapter is attached only while the list view is still bound.
                                if (onlineListView != null) {
                                    onlineListView.setAdapter(adapterServ);
                                }
                            }
                        }
                    });
                }
            }
        });

    }
}
