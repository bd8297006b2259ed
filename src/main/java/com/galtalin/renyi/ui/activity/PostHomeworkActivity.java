/*
 * Lets a student pick up to nine photos, add an optional title and description, and upload them as
 * a homework submission. Photos are chosen through the BGA photo picker once the storage-write
 * permission is granted through EasyPermissions. They are kept in a sortable nine-photo grid,
 * which also handles reorder, delete and preview. The upload button needs at least one photo:
 * verificationData turns the stored paths into files, compressImageList compresses them with
 * Luban, and postImageToSer posts them with the cid launch extra. On a reply with code "800" the
 * screen returns result code 1 and closes; otherwise it shows the server message.
 */
package com.galtalin.renyi.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.galtalin.renyi.R;
import com.galtalin.renyi.model.Moment;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class PostHomeworkActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {
    /**
     * Key under which getMoment reads a parcelable Moment from an intent.
     */
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    /**
     * This and REQUEST_CODE_CHOOSE_PHOTO are both 1 without clashing, since one is used for
     * permission results and the other for activity results.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    /**
     * Holds the chosen photo paths; its data is both the picker's preselection and the list that
     * gets uploaded.
     */
    private BGASortableNinePhotoLayout mPhotosSnpl;

    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.op_rel)
    RelativeLayout opRel;
    @BindView(R.id.op_tv)
    TextView opTv;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    @BindView(R.id.info_edit)
    EditText infoEdit;
    /**
     * Holds the most recently created instance so other screens can reach it. It is cleared when
     * that instance is destroyed.
     */
    public static PostHomeworkActivity postHomeworkActivity;

    /**
     * Returns null when the intent carries no extra under EXTRA_MOMENT.
     */
    public static Moment getMoment(Intent intent) {
        return intent.getParcelableExtra(EXTRA_MOMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_homework);
        postHomeworkActivity = this;
        ButterKnife.bind(this);
        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        // The maximum of 9 also bounds the picker and preview screens, which read it back through
        // getMaxItemCount.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
        mPhotosSnpl.init(this);
        headTitleTv.setText("提交作业");
        opTv.setText("上传");
        opTv.setTextColor(ContextCompat.getColor(this, R.color.color3));
        backRel.setVisibility(View.VISIBLE);
        opRel.setVisibility(View.VISIBLE);
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationData();
            }
        });
        opRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload is refused with a toast when no photo is chosen; the title and
                // description are not checked here.
                if (mPhotosSnpl.getItemCount() == 0) {
                    Toast.makeText(PostHomeworkActivity.this, "必须选择照片", Toast.LENGTH_SHORT).show();
                } else {
                    verificationData();
                }

            }
        });
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the plus cell goes through the permission wrapper instead of opening the picker
        // directly.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview gets the current list as both all images and selected images, starting at
        // the tapped position; its result replaces the grid's data in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // Passes the current selection so the picker starts with those photos checked and caps
            // the total at the grid's maximum.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount(), mPhotosSnpl.getData(), false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is used only with RESULT_OK. It replaces the grid's data rather than
        // adding to it, since the picker was given the current selection to start from.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.setData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    /**
     * Does nothing when there are no photos. Otherwise it maps each stored path to a File in grid
     * order and hands the list to compression, which in turn starts the upload.
     */
    private void verificationData() {
        List<File> mFileList = new ArrayList<>();
        if (mPhotosSnpl.getData() != null && mPhotosSnpl.getData().size() != 0) {
            for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
                File f = new File(mPhotosSnpl.getData().get(i));
                mFileList.add(f);
            }
            compressImageList(mFileList);
        }
    }

    /**
     * 压缩照片
     */
    private void compressImageList(List<File> cFileList) {
        // Compresses to JPEG with Luban before upload. On failure no upload happens and the user is
        // told so.
        Luban.compress(this, cFileList)
                .setMaxSize(150)
                .putGear(4)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .asListObservable()
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                    }
                })
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> files) {
                        // The upload starts once, with the whole compressed list, because
                        // asListObservable emits all the files together as one List.
                        postImageToSer(files);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(PostHomeworkActivity.this, "图片压缩失败，未上传", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 上传图片
     */
    private void postImageToSer(List<File> pfiles) {
        // Each image becomes a part named by its index, with its file name and type image/jpg; for
        // three files the parts are "0", "1" and "2".
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (pfiles != null && pfiles.size() != 0) {
            for (int i = 0; i < pfiles.size(); i++) {
                builder.addFormDataPart("" + i, pfiles.get(i).getName(), RequestBody.create(MediaType.parse("image/jpg"), pfiles.get(i)));
            }
        }
        // cid comes from the launching intent's extras and is sent on every upload, together with
        // key "1".
        builder.addFormDataPart("c_id", getIntent().getExtras().getString("cid"));
        builder.addFormDataPart("key", "1");
        // Title and description are sent only when they are non-blank after trimming; a field
        // holding only spaces is left out of the request.
        if (!titleEdit.getText().toString().trim().equals("")) {
            builder.addFormDataPart("homework_title", titleEdit.getText().toString().trim());
        }
        if (!infoEdit.getText().toString().trim().equals("")) {
            builder.addFormDataPart("homework_desc", infoEdit.getText().toString().trim());
        }
        OkHttpUtils.getStringDataForPost("http://api.example/stuapiuphomework", builder.build(), new JsonCallback() {
            @Override
            public void getJsonCallback(final String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                PostHomeworkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply other than "800" keeps the screen open with the server message,
                        // so the chosen photos and text stay in place for another try.
                        if (!reply.getCode().equals("800")) {
                            Toast.makeText(PostHomeworkActivity.this, reply.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent();
                        // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK, so the caller has
                        // to check for 1. It is set on an accepted upload, and then the screen closes.
                        setResult(1, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        postHomeworkActivity = null;
    }
}
