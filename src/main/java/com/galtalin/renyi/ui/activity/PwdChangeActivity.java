/*
 * Lets the user change a password from two text fields. A button click runs the checks in order
 * and, if they all pass, posts the stored member id with the new and current passwords. A response
 * code of "800" saves the new password under "pwd" in the "USER_SP_NAME" preferences and closes
 * the screen; any other code toasts the server's message. initView must run before any response
 * arrives, because it creates spUtils, which the response handler uses.
 */
package com.galtalin.renyi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.RegexUtils;
import com.galtalin.renyi.utils.SPNewUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PwdChangeActivity extends BaseActivity {
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.idencode)
    EditText idencode;
    @BindView(R.id.bind_rel)
    RelativeLayout bindRel;
    /**
     * Created in initView and used only in the response handler to store the new password after a
     * successful change.
     */
    private SPNewUtils spUtils;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_change;
    }

    @Override
    protected void initView() {
        spUtils = new SPNewUtils(this, "USER_SP_NAME");
        headTitleTv.setText("修改密码");
        backRel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEventAndData() {
        bindRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwdStr = pwd.getText().toString().trim();
                String pwdStrTwo = pwd.getText().toString().trim();
                // The idencode field's text is sent below as origin_pass.
                String codeStr = idencode.getText().toString().trim();

                // The nested checks stop at the first failure, each with its own toast: current
                // password of at least 6 characters, new password of at least 6,
                // RegexUtils.isUsername accepting it, then the two strings equal. Example: a
                // 5-character current password shows the first toast and nothing is sent.
                if (codeStr.length() >= 6) {
                    if (pwdStrTwo.length() >= 6) {
                        if (RegexUtils.isUsername(pwdStr)) {
                            if (pwdStr.equals(pwdStrTwo)) {
                                RequestBody formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("key","1")
                                        .addFormDataPart("member_id",new SPNewUtils(PwdChangeActivity.this, "USER_SP_NAME").getString("member_id"))
                                        .addFormDataPart("new_pass", pwdStrTwo)
                                        .addFormDataPart("origin_pass", codeStr)
                                        .build();

                                // The request is sent only once every check above has passed.
                                getCodeFromSer(formBody);
                            } else {
                                Toast.makeText(PwdChangeActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PwdChangeActivity.this, "密码不包含特殊字符", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PwdChangeActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PwdChangeActivity.this, "原始密码不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Going back closes the screen without sending anything.
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getCodeFromSer(RequestBody requestBody) {
        // The callback parses the reply into ReturnDataList, then moves to runOnUiThread so the
        // toasts, preference write and finish() run on the main thread.
        OkHttpUtils.getStringDataForPost("https://api.example/new_teachersavepass", requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList resultCode = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode.getCode().equals("800")) {
                            Toast.makeText(PwdChangeActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                            // Stores the pwd field's current text, which equals the submitted
                            // value unless it was edited while the request was pending.
                            spUtils.putString("pwd",pwd.getText().toString().trim());
                            finish();
                        } else {
                            Toast.makeText(PwdChangeActivity.this, resultCode.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
