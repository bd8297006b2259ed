/*
 * Shows a student's assessment history as a row of swipeable cards in a ViewPager, with the cards
 * beside the current one drawn smaller. initView registers a broadcast receiver, sets up the pager
 * and calls getStringData. That method posts the studentId taken from the intent extras. When a
 * response arrives with code "800", it replaces the shared list field. It then either refreshes
 * the pager and the title, or shows an empty-state view chosen by the response's result sign. The
 * adapter, the title updates and the receiver all read that one list field, so replacing it and
 * calling notifyDataSetChanged is how new data reaches the pages.
 */
package com.galtalin.renyi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MyAssessBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyAssessActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    MyPagerAdapter adapter;
    @BindView(R.id.sta_rel)
    RelativeLayout staRel;
    @BindView(R.id.viewPagerContainer)
    RelativeLayout viewPagerContainer;
    /**
     * Last parsed response; it is written on the callback thread and then read inside the UI
     * Runnable.
     */
    private MyAssessBean resultCodeList;
    /**
     * Starts empty, so the adapter reports zero pages until the first "800" response replaces this
     * reference.
     */
    private List<MyAssessBean.DataBean>list=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_assess;
    }

    @Override
    protected void initView() {
        // The receiver is registered here and unregistered in onDestroy; each call needs the
        // other, or the receiver leaks or unregistering throws.
        IntentFilter intentFilter=new IntentFilter("broadcast.updateMsgList");
        registerReceiver(broadcastReceiverUpdateMsgList,intentFilter);
        //显示上一个页面的缩放
        viewpager.setClipChildren(false);
        // Clipping must be off on both the pager and its container so the scaled neighbour pages
        // can draw outside the pager's own bounds.
        viewPagerContainer.setClipChildren(false);
        adapter = new MyPagerAdapter();
        if (viewpager!=null){
            viewpager.setAdapter(adapter);
        }
        //添加切换动画
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps two pages on each side alive, so the scaled neighbours already exist while
        // swiping.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(this);
        // Needs an intent whose extras hold "studentId"; getStringData reads them without a null
        // check.
        getStringData();
    }

    @Override
    protected void initEventAndData() {
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header title in step with the selected card; the position indexes list
        // directly, so list must match what the adapter last reported.
        title.setText(list.get(position).getEvaluat_name());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds a multipart form holding studentId and key "1", and posts it tagged with this
     * activity so onDestroy can cancel it.
     */
    private void getStringData() {
        RequestBody requestBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentId",getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key","1")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu.example/stuhisassess",this,requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // JSON is parsed on the callback thread; all view changes below are posted to the
                // UI thread.
                resultCodeList = JsonUtils.getResultCodeList(jsonStr, MyAssessBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" is handled; any other code leaves the screen as it is.
                        if (resultCodeList.getCode().equals("800")) {
                            list = resultCodeList.getData();
                            if (list==null||list.size()==0){
                                // With no records, the sign picks the empty state: "0" shows the
                                // status text and hides staRel; "2" shows staRel as a button to
                                // start an assessment.
                                if (resultCodeList.getStudy_evaluat_result_sign().equals("0")){
                                    if (status_tv!=null){
                                        status_tv.setVisibility(View.VISIBLE);
                                        staRel.setVisibility(View.INVISIBLE);
                                    }
                                }
                                if (resultCodeList.getStudy_evaluat_result_sign().equals("2")){
                                    if (staRel!=null){
                                        status_tv.setVisibility(View.INVISIBLE);
                                        staRel.setVisibility(View.VISIBLE);
                                        staRel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle=new Bundle();
                                                bundle.putString("studentId",getIntent().getExtras().getString("studentId"));
                                                // Passes info_id "-1" with the same studentId to
                                                // SturdyAssessActivity.
                                                bundle.putString("info_id","-1");
                                                Intent intent=new Intent(MyAssessActivity.this,SturdyAssessActivity.class);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }

                            }else {
                                if (title!=null){
                                    staRel.setVisibility(View.INVISIBLE);
                                    // Clamps the current item into the new list's range: with
                                    // current item 3 and a reloaded list of 2 entries, the index
                                    // is min(3, 1) = 1.
                                    title.setText(list.get(Math.min(viewpager.getCurrentItem(), list.size() - 1)).getEvaluat_name());
                                    // Because getItemPosition returns POSITION_NONE, this rebuilds
                                    // every page from the new list.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                });
            }
        });
    }
    //内部类-------------------------------viewpager适配器
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero pages rather than throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated with no parent; the view is added to the pager by hand below and removed in
            // destroyItem.
            View view= LayoutInflater.from(MyAssessActivity.this).inflate(R.layout.item_my_assess,null);
            TextView time=(TextView)view.findViewById(R.id.time);
            TextView info=(TextView)view.findViewById(R.id.info);
            TextView teacher=(TextView)view.findViewById(R.id.teacher);
            TextView tv04=(TextView)view.findViewById(R.id.tv04);
            RelativeLayout teacherRel=(RelativeLayout) view.findViewById(R.id.rel03);

            time.setText(list.get(position).getEvaluat_time());
            info.setText(list.get(position).getEvaluat_result());
            teacher.setText(list.get(position).getEvaluat_teacher());
            // Type "2" hides the teacher row; the click handler follows the same rule and leaves
            // "teacher" out of the extras.
            if (list.get(position).getEvaluat_type().equals("2")){
                teacher.setVisibility(View.INVISIBLE);
                tv04.setVisibility(View.INVISIBLE);
                teacherRel.setVisibility(View.INVISIBLE);
            }
            // Opens the details screen with this card's time, result, type and name, read from
            // list at click time using the captured position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("time",list.get(position).getEvaluat_time());
                    bundle.putString("info",list.get(position).getEvaluat_result());
                    bundle.putString("roal",list.get(position).getEvaluat_type());
                    bundle.putString("title",list.get(position).getEvaluat_name());
                    if (!list.get(position).getEvaluat_type().equals("2")){
                        bundle.putString("teacher",list.get(position).getEvaluat_teacher());
                    }
                    Intent intent=new Intent(MyAssessActivity.this,ProjectAssessDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            ((ViewPager) container).addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on notifyDataSetChanged, so a cleared or reloaded list shows
            // no stale pages.
            return POSITION_NONE;
        }
    }

    //内部类----------------------切换动画
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        /**
         * Cards scale between 0.8 off-centre and 1.0 when fully centred.
         */
        private static final float MIN_SCALE = 0.8f;
        private static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from centre in page widths: 0 is centred, -1 is one
            // full page to the left, 1 one to the right.
            if (position < -1) {    //[-Infinity,-1)
                //页面在屏幕的左边屏幕外。
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                // Scales linearly with distance from centre: position 0 gives 1.0, ±0.5 gives 0.8
                // + 0.5 × 0.2 = 0.9, and ±1 gives 0.8.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                //此部分是为了实现左右缩放处于中间位置
                if (position > 0) {
                    // Shifts the page by twice its scale in pixels toward the centre, for example
                    // -1.8 px at position 0.5.
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else {
                //页面在屏幕的右边屏幕外。
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, so the callback does not touch views
        // after destruction.
        OkHttpUtils.cancleRequest(this);
        unregisterReceiver(broadcastReceiverUpdateMsgList);
    }
    //内部类--------------------------------接收提交广播
    BroadcastReceiver broadcastReceiverUpdateMsgList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the list and refreshes first, so old cards disappear while the reload is in
            // flight.
            if (list!=null){
                list.clear();
                adapter.notifyDataSetChanged();
            }
            getStringData();
        }
    };
}
