/*
 * Shows one message in full. initView reads the "id" extra and wires the back button, then
 * initEventAndData fetches that message by GET and fills the title, time and content views. The
 * request uses the id field that initView sets, so initView must run before getData. The response
 * is parsed on the callback's thread, and only the view updates are posted to the UI thread.
 */
package com.galtalin.renyi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MsgDetailsBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

public class MsgDetailsActivity extends BaseActivity {
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    private String id;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_details;
    }

    @Override
    protected void initView() {
        headTitleTv.setText("消息详情");
        backRel.setVisibility(backRel.VISIBLE);
        // The launching intent must carry extras with an "id" string. Without extras, bundle is
        // null and the next line throws.
        Bundle bundle=getIntent().getExtras();
        id=bundle.getString("id");
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEventAndData() {
        getData();
    }
    private void getData() {
        // The id is appended to the query string as received.
        OkHttpUtils.getStringDataForGet("http://www.portal.example/index.php?s=app&c=user&a=message_detail&id="+id,new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Parsing happens on the callback's thread. The object is final so the Runnable
                // below can read it on the UI thread.
                final MsgDetailsBean msgDetailsBean=JsonUtils.getResultCodeList(jsonStr,MsgDetailsBean.class);
                MsgDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" fills the views. Any other code leaves them as laid out.
                        if (msgDetailsBean.getCode().equals("800")){
                            title.setText(msgDetailsBean.getData().getTitle());
                            time.setText(msgDetailsBean.getData().getCreatetime());
                            content.setText(msgDetailsBean.getData().getContent());
                        }
                    }
                });
            }
        });

    }

    }
