/*
 * Shows one staff member's profile (name, work phone and avatar) fetched from the server for the
 * member id passed in the Intent, and lets the user call that phone. initView reads the id, then
 * initEventAndData wires the toolbar and app bar listener and starts getCourseData, whose reply is
 * stored in resultCodeList and written to the views on the main thread. Tapping the phone row goes
 * through haveTakePhonePermission, which reads resultCodeList, so a tap before the reply arrives
 * does nothing. Permission results pass through EasyPermissions, which calls
 * haveTakePhonePermission again once CALL_PHONE is granted.
 */
package com.galtalin.renyi.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.TeacherMsgBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.FastBlur;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Desc  ${已学课程教师端}
 */

public class AlreadyStudyCourseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.titlebar)
    TextView titlebar;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.collaps)
    CollapsingToolbarLayout collaps;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Starts as null, so the first offset callback always runs the branch that matches the current
     * offset, because null differs from every constant.
     */
    private CollapsingToolbarLayoutState state;
    @BindView(R.id.take_phone_layout)
    RelativeLayout takePhoneLayout;
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 1;
    /**
     * Parsed server reply, null until the network callback runs; the phone tap reads it to find
     * the number to dial.
     */
    private TeacherMsgBean resultCodeList;
    /**
     * Member id sent as the member_id form field in getCourseData.
     */
    private String id;
    private String roal;

    /**
     * Tracks where the app bar is so view changes run once per transition rather than on every
     * offset callback.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//完全展开的状态
        COLLAPSED,//关闭的状态
        INTERNEDIATE//两种状态之间
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_study_course;
    }

    @Override
    protected void initView() {
        this.SetTranslanteBar();
        tbToolbar.setTitle("");
        this.setSupportActionBar(tbToolbar);
        // The launching Intent must carry an extras bundle; without one getExtras() returns null
        // and this line throws.
        id = getIntent().getExtras().getString("id");
    }

    @Override
    protected void initEventAndData() {
        tbToolbar.setTitle("");
        tbToolbar.setNavigationIcon(R.mipmap.ic_new_back_bg);
        this.setSupportActionBar(tbToolbar);
        tbToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // verticalOffset is 0 when fully expanded and grows more negative as the bar scrolls up;
        // with a total scroll range of 300, an offset of -300 counts as collapsed and -120 as
        // intermediate.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully expanded: the title text is hidden and only the back icon stays in the
                // toolbar.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        tbToolbar.setNavigationIcon(R.mipmap.ic_new_back_bg);
                        titlebar.setVisibility(titlebar.INVISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        titlebar.setVisibility(titlebar.VISIBLE);
                        tbToolbar.setNavigationIcon(R.mipmap.ic_new_back_bg);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        titlebar.setVisibility(titlebar.VISIBLE);
                    }
                } else {
                    // Partly scrolled: the views change only when leaving the collapsed state;
                    // moving from expanded into this state only updates the flag.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            titlebar.setVisibility(titlebar.GONE);
                            tbToolbar.setNavigationIcon(R.mipmap.ic_new_back_bg);
                            titlebar.setVisibility(titlebar.INVISIBLE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
        // Runs after the listeners are attached; the reply arrives asynchronously and fills the
        // views later.
        getCourseData();
        takePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                haveTakePhonePermission();
            }
        });
    }

    /**
     * 获取数据
     */

    private void getCourseData() {
        // Multipart form carrying the member id and the key field fixed at "1".
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("member_id", id)
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://edu-server.example/eduinfo", formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String json) {
                // The reply is kept in a field so the phone tap can read the work phone later.
                // View updates are posted with runOnUiThread so they run on the main thread
                // whatever thread delivers the callback.
                resultCodeList = JsonUtils.getResultCodeList(json, TeacherMsgBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a reply with code "800" fills the views; any other code leaves them
                        // as laid out and the role label unset.
                        if (resultCodeList.getCode().equals("800") && titlebar != null) {
                            titlebar.setText(resultCodeList.getData().getMember_name() + "            ");
                            phone.setText(resultCodeList.getData().getWork_phone());
                            name.setText(resultCodeList.getData().getMember_name());
                            type.setText("教务");
                            // The avatar is loaded as a center-cropped bitmap, and setResource
                            // wraps it in a circular RoundedBitmapDrawable instead of setting the
                            // plain bitmap.
                            Glide.with(AlreadyStudyCourseActivity.this).load(resultCodeList.getData().getHead_url()).asBitmap().centerCrop().into(new BitmapImageViewTarget(headImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    headImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                            // The same avatar URL is blurred with FastBlur for the header
                            // background and cross-faded in over 1000 ms.
                            Glide.with(AlreadyStudyCourseActivity.this).load(resultCodeList.getData().getHead_url())
                                    .crossFade(1000).bitmapTransform(new FastBlur(AlreadyStudyCourseActivity.this, 23, 4))
                                    .into(coverImage);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns any method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //拨打电话功能
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CALL_PHONE)
    private void haveTakePhonePermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // With permission granted the dial dialog opens; without it the system request is shown
        // with the rationale text, and a grant leads back here through the annotation.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Does nothing if the reply has not arrived, has no data, or has a null or empty work
            // phone.
            if (resultCodeList != null && resultCodeList.getData() != null
                    && resultCodeList.getData().getWork_phone() != null && !resultCodeList.getData().getWork_phone().equals("")) {
                setTakePhone(resultCodeList.getData().getWork_phone());
            }
        } else {
            EasyPermissions.requestPermissions(this, "拨打电话需要以下权限:\n\n1.拨打电话",
                    REQUEST_CODE_PERMISSION_CALL_PHONE, perms);
        }
    }

    //    拨打电话
    private void setTakePhone(final String phone) {
        // Bottom-styled dialog that shows the number; the "拨打" text starts the call and
        // relativeLayout1 only closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_take_phone_layout);
        TextView textView = (TextView) dialog.findViewById(R.id.textView2);
        TextView sure = (TextView) dialog.findViewById(R.id.textView4);
        RelativeLayout relativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);
        textView.setText("电话:" + phone);
        sure.setText("拨打");
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                // ACTION_CALL dials at once without opening the dialer, so it needs CALL_PHONE,
                // which haveTakePhonePermission checked before this dialog was shown.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivityForResult(intent, 0);
                if (ActivityCompat.checkSelfPermission(AlreadyStudyCourseActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

    }
}
