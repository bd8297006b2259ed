/*
 * Shows unread counts for system messages, course messages and announcements for the current
 * member. getMsfDataFromSer loads them at startup and again on each pull-to-refresh. The server's
 * three count strings decide whether each badge is shown and what it says. Tapping a row hides its
 * badge at once and opens MsgListActivity with a "where" extra of "system", "course" or "all".
 * onDestroy sets result code 1 with an empty intent.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MsgBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageAllActivity extends BaseActivity {

    @BindView(R.id.sys_num)
    TextView sysNum;
    @BindView(R.id.system_rel)
    RelativeLayout systemRel;
    @BindView(R.id.sys_layout)
    RelativeLayout sysLayout;
    @BindView(R.id.course_num)
    TextView courseNum;
    @BindView(R.id.course_layout)
    RelativeLayout courseLayout;
    @BindView(R.id.course_rel)
    RelativeLayout courseRel;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.all_layout)
    RelativeLayout allLayout;
    @BindView(R.id.all_rel)
    RelativeLayout allRel;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_all;
    }

    @Override
    protected void initView() {
        showTitleAndBack("消息");
        // The first load happens as soon as the views are set up, before the user pulls to
        // refresh.
        getMsfDataFromSer();
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay the request is started and the spinner is cleared straight
                // away, without waiting for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMsfDataFromSer();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void initEventAndData() {

        systemRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge is hidden locally before the list opens. The next load shows it again
                // if the server still reports a non-zero count.
                sysLayout.setVisibility(View.INVISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("where", "system");
                Intent intent = new Intent(MessageAllActivity.this, MsgListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });

        courseRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseLayout.setVisibility(View.INVISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("where", "course");
                Intent intent = new Intent(MessageAllActivity.this, MsgListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });

        allRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allLayout.setVisibility(View.INVISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("where", "all");
                Intent intent = new Intent(MessageAllActivity.this, MsgListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });


    }

    private void getMsfDataFromSer() {

        // member_id is read through SPNewUtils under the name "USER_SP_NAME" and sent with the
        // fixed key "1".
        SPNewUtils spUtils = new SPNewUtils(MessageAllActivity.this, "USER_SP_NAME");

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("member_id", spUtils.getString("member_id"))
                .addFormDataPart("key", "1")
                .build();

        OkHttpUtils.getNewStringDataForPost("https://edu.school.example/teacherinfoindex", this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final MsgBean result = JsonUtils.getResultCodeList(jsonStr, MsgBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replies with any other code leave all three badges as they were.
                        if (result.getCode().equals("800")) {

                            // This one check guards all three badges, because the binding class
                            // sets every view field to null together.
                            if(sysLayout != null) {
                                // The string "0" hides a badge; any other value is shown as-is.
                                // For example, "12" makes the system badge visible with the text
                                // 12.
                                if (result.getData().getSys_info_count().equals("0")) {
                                    sysLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    sysLayout.setVisibility(View.VISIBLE);
                                    sysNum.setText(result.getData().getSys_info_count());
                                }

                                if (result.getData().getCour_info_count().equals("0")) {
                                    courseLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    courseLayout.setVisibility(View.VISIBLE);
                                    courseNum.setText(result.getData().getCour_info_count());
                                }

                                if (result.getData().getGonggao_count().equals("0")) {
                                    allLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    allLayout.setVisibility(View.VISIBLE);
                                    allNum.setText(result.getData().getGonggao_count());
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent();
        setResult(1, intent);
        super.onDestroy();
    }

}
