/*
 * Shows a teacher's profile fetched from a server and lets the user replace the head image.
 * onCreate restores or builds the camera output file, wires the clicks, then posts the stored
 * teacher id to the info endpoint. A reply with code "800" fills the text views and loads the head
 * URL into coverImage. Tapping the head area opens a bottom popup that offers camera or gallery;
 * either result goes to ClipImageActivity, whose returned URI is resolved to a file path, shown,
 * and uploaded as multipart, after which "broadcast.updateImageHead" is broadcast. tempFile is
 * shared between the camera launch and its result and is kept across recreation through the saved
 * state.
 */
package com.galtalin.renyi.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.model.MyMsgDeatailsBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SDCardNewUtils;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.headimage.ClipImageActivity;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed from onRequestPermissionsResult, can
 * report grants and denials back to this activity.
 */
public class MyMsgActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.head_image_rel)
    RelativeLayout headImageRel;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sch_tea_tv)
    TextView schTeaTv;
    @BindView(R.id.borntime)
    TextView borntime;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.goconty)
    TextView goconty;
    @BindView(R.id.gostudy)
    TextView gostudy;
    @BindView(R.id.gotype)
    TextView gotype;
    @BindView(R.id.gotime)
    TextView gotime;
    @BindView(R.id.donetime)
    TextView donetime;
    @BindView(R.id.phon)
    TextView phon;
    @BindView(R.id.apply_rel)
    RelativeLayout applyRel;

    /**
     * Request codes that onActivityResult switches on: camera capture, gallery pick, and the
     * ClipImageActivity crop screen.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * Permission request code. onPermissionsDenied reports a denial only for this value, and
     * uploadHeadImage asks for the permissions under it.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    //相机拍照输出文件
    private File tempFile;

    private Bundle savedInstanceStateb;
    //数据源
    private String stringData;
    private String nameStr;
    /**
     * Set to 2 when the head area is tapped and forwarded as the "type" extra to
     * ClipImageActivity; it stays 0 until then.
     */
    private int type;

    /**
     * Copies the profile fields straight into their text views and loads the head URL with Glide;
     * it is only called from the "800" branch of getDataToSer.
     */
    private void setDataToView(MyMsgDeatailsBean.DataBean rows) {
        nameTv.setText(rows.getUser_name());
        schTeaTv.setText(rows.getAccount());
        borntime.setText(rows.getBirthday());
        sex.setText(rows.getGender());
        goconty.setText(rows.getRegion_id());
        gostudy.setText(rows.getProfessional());
        gotype.setText(rows.getGraduate_college());
        gotime.setText(rows.getDegree());
        donetime.setText(rows.getTeach_experince());
        phon.setText(rows.getJob_phone());
        // coverImage is nulled when onDestroy unbinds the views, so this guard skips the Glide
        // load for a late reply.
        if (coverImage != null) {
            Glide.with(MyMsgActivity.this).load(rows.getHead_url()).into(coverImage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        // Binding must come before initView, which sets text and click listeners on the bound
        // fields.
        ButterKnife.bind(this);
        savedInstanceStateb = savedInstanceState;
        // The output file is prepared before any click can launch the camera, so gotoCarema always
        // has a file to point at.
        createCameraTempFile(savedInstanceState);
        initView();
        getDataToSer();
    }

    protected void initView() {
        // initEventAndData is an empty hook here, so initView's own work is just the title, the
        // back button and the head-image click.
        initEventAndData();
        headTitleTv.setText("个人资料");
        backRel.setVisibility(View.VISIBLE);
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headImageRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the crop request as a head-image crop; gotoClipActivity passes this value
                // on.
                type = 2;
                uploadHeadImage();
            }
        });
    }

    protected void initEventAndData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant starts nothing by itself; the user has to tap the camera or gallery button again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds and shows the camera/gallery/cancel popup at the bottom, dims the window while it is
     * open, and asks for the camera and storage permissions as soon as it appears.
     */
    private void uploadHeadImage() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) popupView.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) popupView.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to half opacity; the dismiss listener below writes 1.0 back into
        // the same params object, so every way of closing the popup restores it.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        //请求权限
        final String perms[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The permission request runs when the popup opens, before either button is pressed.
        EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(MyMsgActivity.this, perms)) {
                    // The file is rebuilt at the same fixed path each time, so a new photo
                    // overwrites the previous one.
                    tempFile = new File(SDCardNewUtils.getPrivatePath(MyMsgActivity.this, Environment.DIRECTORY_PICTURES) + "/headphotoRenYi.jpg");
                    //跳转到调用系统相机
                    gotoCarema();
                } else {
                    EasyPermissions.requestPermissions(MyMsgActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
                }
                // The popup closes whether the camera was launched or permissions were requested
                // again.
                popupWindow.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path checks only read permission and requests it with ActivityCompat
                // under READ_EXTERNAL_STORAGE_REQUEST_CODE; granting it does not open the gallery,
                // so the user taps again.
                int hasReadPermission = ContextCompat.checkSelfPermission(MyMsgActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                    //没有授权，申请权限
                    ActivityCompat.requestPermissions(MyMsgActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                            , READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO01 = 3;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    /**
     * 跳转相册
     */
    private void gotoPhoto() {
        // The pick intent targets MediaStore external images inside a chooser; the chosen image
        // comes back in onActivityResult under REQUEST_PICK as the intent's data URI.
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"), REQUEST_PICK);
    }

    /**
     * 调用系统相机Camera跳转
     */
    private void gotoCarema() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 创建头像缓存文件
     *
     * @param savedInstanceState
     */

    private void createCameraTempFile(Bundle savedInstanceState) {
        // Reuses the File saved by onSaveInstanceState when the activity is recreated, for example
        // while the camera app is in front; otherwise it builds the fixed path under the app's
        // private pictures directory.
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            tempFile = new File(SDCardNewUtils.getPrivatePath(this, Environment.DIRECTORY_PICTURES) + "/headphotoRenYi.jpg");
        }
    }

    /**
     * 目录不存在时创建目录，空路径返回空串
     *
     * @param dirPath
     * @return
     */

    private static String checkDirPath(String dirPath) {
        // Null or empty input returns "" without touching the disk; otherwise the directory is
        // created if absent (the mkdirs result is not checked) and the input is returned
        // unchanged, e.g. "/x/y" gives "/x/y".
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with createCameraTempFile, which reads the "tempFile" key back.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        // Any result other than RESULT_OK, such as a cancelled camera or picker, falls through
        // without action, and codes not listed here are ignored.
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:  //调用相册后返回
                if (resultCode == RESULT_OK) {
                    // The picked URI may be null; gotoClipActivity then returns without starting
                    // the crop.
                    uri = intent.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CROP_PHOTO:  //调用图片剪辑程序后返回
                if (resultCode == RESULT_OK) {
                    Uri croppedUri = intent.getData();
                    if (croppedUri != null) {
                        // The crop screen returns a URI, which is turned into a filesystem path so
                        // that it can be loaded by File and sent as a multipart part.
                        String cropImagePath = getRealFilePathFromUri(getApplicationContext(), croppedUri);
                        BitmapFactory.decodeFile(cropImagePath);
                        postImageHeadToSer(cropImagePath);
                    }
                }
                break;
        }
    }

    private void postImageHeadToSer(String cropImagePath) {
        // The cropped file is shown locally before the upload starts, so the new head appears
        // without waiting for the server.
        Glide.with(MyMsgActivity.this).load(new File(cropImagePath)).into(coverImage);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("teacher_id", new SPNewUtils(MyMsgActivity.this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("head_img", "headphotoRenYi.jpg", RequestBody.create(MediaType.parse("image/jpg"), new File(cropImagePath)))
                .build();
        // The reply body is not read; once the callback fires, the broadcast is sent on the UI
        // thread so other screens can refresh the head image.
        OkHttpUtils.getStringDataForPost("http://school.example/teacheruppic", requestBody, new JsonCallback() {

            @Override
            public void getJsonCallback(String jsonStr) {
                MyMsgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("broadcast.updateImageHead");
                        sendBroadcast(intent);
                    }
                });
            }
        });
    }

    public void gotoClipActivity(Uri uri) {
        // A null URI, from a pick with no data, ends the flow here.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    public static String getRealFilePathFromUri(Context context, Uri contentUri) {
        String filePath = null;
        if (contentUri != null) {
            String scheme = contentUri.getScheme();
            if (scheme == null) {
                filePath = contentUri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = contentUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] proj = new String[]{MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * 读取相册请求码
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    /**
     * Posts the teacher id from the "USER_SP_NAME" preferences with key "1"; the activity is
     * passed both here and to OkHttpUtils.cancleRequest in onDestroy.
     */
    private void getDataToSer() {
        //请求参数
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("teacherId", new SPNewUtils(MyMsgActivity.this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://school.example/myinfo", this, requestBody, new JsonCallback() {

            @Override
            public void getJsonCallback(String jsonStr) {
                // The raw reply is kept in stringData before it is parsed.
                stringData = jsonStr;
                final MyMsgDeatailsBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, MyMsgDeatailsBean.class);
                MyMsgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "800" is the success code; the nameTv check skips the update once
                        // onDestroy has nulled the bound views.
                        if (resultCodeList.getCode().equals("800") && nameTv != null) {
                            setDataToView(resultCodeList.getData());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fresh binding is created and at once unbound, which sets every bound field to null;
        // the null checks in the callbacks depend on this.
        ButterKnife.bind(this).unbind();
        OkHttpUtils.cancleRequest(this);
    }

}
