package com.galtalin.renyi.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.model.MsgBean;
import com.galtalin.renyi.model.PersonalBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.activity.AlreadyStudyCourseActivity;
import com.galtalin.renyi.ui.activity.MessageAllActivity;
import com.galtalin.renyi.ui.activity.MonthlyReportActivity;
import com.galtalin.renyi.ui.activity.MyMsgActivity;
import com.galtalin.renyi.ui.activity.SeettingActivity;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonalFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 1;

    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.edit_rel)
    RelativeLayout editRel;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.ard_cour_rel)
    RelativeLayout ardCourRel;
    @BindView(R.id.monthly_report_rel)
    RelativeLayout monthlyReportRel;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.class_num)
    TextView classNum;
    @BindView(R.id.time_num)
    TextView timeNum;
    @BindView(R.id.change_rel)
    RelativeLayout changeRel;
    @BindView(R.id.proj_num)
    TextView projNum;
    @BindView(R.id.stu_num)
    TextView stuNum;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.msg_num_tv)
    TextView msgNumTv;
    @BindView(R.id.msg_num_rel)
    RelativeLayout msgNumRel;

    private PersonalBean data;
    Unbinder unbinder;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {

        //注册广播
        IntentFilter filter = new IntentFilter("broadcast.updateImageHead");
        getActivity().registerReceiver(broadcastReceiverUpdate, filter);
        getActivity().registerReceiver(broadcastReceiverMsg, new IntentFilter("broadcast.updatePersonalMsg"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initEventAndData() {
        changeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMsgActivity.class);
                startActivity(intent);
            }
        });
        monthlyReportRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MonthlyReportActivity.class);
                startActivity(intent);
            }
        });
        ardCourRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageAllActivity.class);
                startActivityForResult(intent,1);
            }
        });
        editRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to open until the profile has loaded.
                if (data == null || data.getData() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getData().getEdu_id());
                Intent intent = new Intent(getActivity(), AlreadyStudyCourseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null || data.getData() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(data.getData().getHead_url());
                bundle.putStringArrayList("imageList", imageList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SeettingActivity.class);
                getActivity().startActivity(intent);
            }
        });
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                haveTakePhonePermission();
            }
        });
    }

    private void getMsfDataFromSer() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("member_id", new SPNewUtils(getActivity(), "USER_SP_NAME").getString("member_id"))
                .addFormDataPart("key", "1")
                .build();

        OkHttpUtils.getNewStringDataForPost("http://api.example/teacherinfoindex", getActivity(), requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final MsgBean result = JsonUtils.getResultCodeList(jsonStr, MsgBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getCode().equals("800")) {
                            MsgBean.DataBean dataBean = result.getData();
                            int gonggaoCount = Integer.parseInt(dataBean.getGonggao_count());
                            int courInfoCount = Integer.parseInt(dataBean.getCour_info_count());
                            int sysInfoCount = Integer.parseInt(dataBean.getSys_info_count());
                            int countNum = gonggaoCount + courInfoCount + sysInfoCount;
                            if (countNum == 0) {
                                msgNumRel.setVisibility(View.GONE);
                            } else {
                                msgNumRel.setVisibility(View.VISIBLE);
                                msgNumTv.setText(countNum + "");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        getMsfDataFromSer();
        getDataFromSer();
    }

    private void setTakePhone(final String phone) {

        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_take_phone_layout);
        TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
        RelativeLayout relativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);
        textView2.setText("电话:" + phone);
        textView4.setText("拨打");
        textView4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorSelect));
        dialog.show();
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivityForResult(intent, 0);
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getDataFromSer() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(getActivity(), "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .build();

        OkHttpUtils.getStringDataForPost("http://api.example/my_index", requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                data = JsonUtils.getResultCodeList(jsonStr, PersonalBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (data.getCode().equals("800")) {
                            if (nameTv != null) {
                                nameTv.setText(new SPNewUtils(getActivity(), "USER_SP_NAME").getString("name"));
                                classNum.setText(data.getData().getTotal_c_count());
                                timeNum.setText(data.getData().getDaishangke_c_count());
                                projNum.setText(data.getData().getDaiqueren_c_count());
                                stuNum.setText(data.getData().getYiqueren_c_count());
                                Glide.with(getActivity())
                                        .load(data.getData().getHead_url())
                                        .asBitmap()
                                        .centerCrop()
                                        .into(new BitmapImageViewTarget(headImage) {
                                            @Override
                                            protected void setResource(Bitmap resource) {
                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                                circularBitmapDrawable.setCircular(true);
                                                headImage.setImageDrawable(circularBitmapDrawable);
                                            }
                                        });
                            }
                        }
                    }
                });


            }
        });
    }

    BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getDataFromSer();
        }
    };

    BroadcastReceiver broadcastReceiverMsg = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getMsfDataFromSer();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMsfDataFromSer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiverUpdate);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, PersonalFragment.this);

    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CALL_PHONE)
    private void haveTakePhonePermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            setTakePhone("4001234567");
        } else {
            EasyPermissions.requestPermissions(PersonalFragment.this, "拨打电话需要以下权限:\n\n1.拨打电话",
                    REQUEST_CODE_PERMISSION_CALL_PHONE, perms);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiverMsg);
        unbinder.unbind();
    }
}
