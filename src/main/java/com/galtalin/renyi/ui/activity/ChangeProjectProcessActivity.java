/*
 * Lets the user set a project's progress percentage with a SignSeekBar, starting from the
 * "processLong" extra. On confirm it posts the value with the "p_id" extra and the teacher id from
 * shared preferences. Code "800" returns result code 1 and closes the screen. Any other reply
 * changes nothing on screen.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ReturnData;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.seekbarprocess.SignSeekBar;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangeProjectProcessActivity extends BaseActivity {

    @BindView(R.id.seek_bar)
    SignSeekBar seekBar;
    @BindView(R.id.ok_tv)
    TextView okTv;

    /**
     * The value sent on confirm. It starts at the bar's current value and follows the listener
     * below.
     */
    private String progres_num = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_project_process;
    }

    @Override
    protected void initView() {
        showTitleAndBack("项目进度");
        // The intent must carry "processLong" and "p_id" extras. Confirming without moving the
        // bar sends the current value back.
        seekBar.setProgress(getIntent().getExtras().getInt("processLong"));
        progres_num = getIntent().getExtras().getInt("processLong") + "";
        // Adds "%" to the bar's displayed values; it does not change the number sent.
        seekBar.getConfigBuilder().setUnit("%").build();
        seekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // All three callbacks store the same progress, so whichever fires last sets the
                // value sent.
                progres_num = progress + "";
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                progres_num = progress + "";
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                progres_num = progress + "";
            }
        });
    }

    @Override
    protected void initEventAndData() {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request.
                getStringData();
            }
        });
    }

    private void getStringData() {
        RequestBody params = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "1")
                .addFormDataPart("p_id", getIntent().getExtras().getString("p_id"))
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("progres_num", progres_num)
                .build();
        OkHttpUtils.getNewStringDataForPost("http://api.school.example/set_study_progress", this, params, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnData returnData = JsonUtils.getResultCodeList(jsonStr, ReturnData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Other codes are ignored, so the screen stays open with no message.
                        if (returnData.getCode().equals("800")) {
                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish();
                        }
                    }
                });

            }
        });
    }
}
