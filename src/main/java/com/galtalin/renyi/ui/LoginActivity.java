/*
 * Login screen that prefills the saved phone number and checks the inputs. It posts them to the
 * teacher login endpoint and, on success, stores the returned ids and credentials in the
 * "USER_SP_NAME" preferences before opening MainActivity. initView wires the inputs and the login
 * button, userLogin performs the request, and initEventAndData wires the forgotten-password
 * dialog.
 */
package com.galtalin.renyi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.Data;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.RegexUtils;
import com.galtalin.renyi.utils.SPNewUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;

    private SPNewUtils spUtils;
    /**
     * Lets other classes reach the running login screen. It is set in initView and cleared in
     * onDestroy, so it is null whenever no instance is alive.
     */
    public static LoginActivity loginActivity;
    @BindView(R.id.login_view)
    TextView loginView;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        //赋值
        loginActivity = this;
        //透明状态栏
        SetTranslanteBar();
        // MainActivity reads teach_id from this same preference file name, so the keys written in
        // userLogin must match there.
        spUtils = new SPNewUtils(LoginActivity.this, "USER_SP_NAME");
        email.setText(spUtils.getString("telNum"));
        // Matches the clear icon to the prefilled text; the watcher below keeps it in step as the
        // user types.
        if(email.length()!=0){
            clear.setVisibility(View.VISIBLE);
        }else{
            clear.setVisibility(View.INVISIBLE);
        }

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()!=0){
                    clear.setVisibility(View.VISIBLE);
                }else{
                    clear.setVisibility(View.INVISIBLE);
                }
            }
        });


        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email.setText(spUtils.getString(""));
            }
        });



        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the account, only emptiness is checked, while the password must pass
                // RegexUtils.isUsername. The request is sent before the loading view appears, and
                // dismissLoading in the callback hides it.
                if (!email.getText().toString().trim().isEmpty()) {
                    if (RegexUtils.isUsername(pwd.getText().toString().trim())) {
                        userLogin();
                        showLoaing();
                    } else {
                        Toast.makeText(LoginActivity.this, "输入的密码不合法", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    //登录方法
    private void userLogin() {
        // Posts the fields account and passwd plus a fixed key of "1". When the reply arrives, the
        // values are read again from the inputs, so any edits made in the meantime are what gets
        // saved.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("account", email.getText().toString().trim())
                .addFormDataPart("passwd", pwd.getText().toString().trim())
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("https://api.example/teacherlogin", requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String s) {
                Data data = JsonUtils.getResultCodeList(s, Data.class);
                // The callback may run off the main thread, so the view and toast work is posted
                // to the UI thread.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // "800" marks success; any other code shows the server message and keeps
                        // the user here. finish removes this screen, so back from MainActivity
                        // does not return to it.
                        if (data.getCode().equals("800")) {
                            spUtils.putString("teach_id", data.getData().getTeach_id());
                            spUtils.putString("region_id", data.getData().getRegion_id());
                            spUtils.putString("member_id", data.getData().getMember_id());
                            spUtils.putString("name", data.getData().getName());
                            spUtils.putString("telNum", email.getText().toString().trim());
                            spUtils.putString("pwd", pwd.getText().toString().trim());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initEventAndData() {
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap builds a new dialog and replaces the one held in the dialog field.
                dialog = new Dialog(LoginActivity.this, R.style.MyDialogStyle);
                dialog.setContentView(R.layout.dialog_forword_pass_layout);
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginActivity = null;
    }

}
