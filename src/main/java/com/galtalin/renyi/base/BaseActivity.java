/*
 * Base for the app's activities. onCreate locks the screen to portrait, sets the layout the
 * subclass gives, binds its views with ButterKnife, then calls initView and then initEventAndData.
 * The other methods are helpers that subclasses call, for the status bar, the shared loading
 * dialog, toasts and a title bar with a back control.
 */
package com.galtalin.renyi.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galtalin.renyi.R;
import com.galtalin.renyi.utils.StatusBarCompat;
import com.galtalin.renyi.view.LoadingDialogGif;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Layout resource passed to setContentView; the views ButterKnife binds must exist in it.
     */
    abstract protected int getLayoutId();

    abstract protected void initEventAndData();

    /**
     * Called before initEventAndData and after binding, so bound view fields are already set.
     */
    abstract protected void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*1、基本配置  */
        setBaseConfig();
        setContentView(getLayoutId());
        // Binding must come after setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);
        initView();
        initEventAndData();

    }

    /*2.保持竖屏配置*/
    private void setBaseConfig() {
        //设置屏幕不旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * 设置状态栏颜色
     */
    public void SetStatusBarColor(){
        // Uses the colorSelect resource, resolved to a color int, as the default.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorSelect));
    }

    /**
     * 设置状态栏颜色
     */
    public void SetStatusBarColor(int color){
        // Takes a color int, such as the value ContextCompat.getColor returns, not a resource id.
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * 状态栏透明
     */
    public void SetTranslanteBar(){
        StatusBarCompat.translucentStatusBar(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    public void showLoaing(){
        LoadingDialogGif.showLoading(this);
    }
    public void showLoaing(String msg){
        LoadingDialogGif.showLoading(this,msg,true);
    }
    public void dismissLoading(){
        // Closes the dialog through a static call that takes no reference to this activity.
        LoadingDialogGif.disDialog();
    }

    public void logI(String tag,String info){
        Log.i(tag, info);
    }

    /**
     * Empty here; does nothing unless a subclass overrides it.
     */
    public void showNullImage(int type){

    }

    public void showToastLong(String info){
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }
    public void showToastShort(String info){
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    public void showTitleAndBack(String titleStr){
        // The layout must contain head_title_tv and back_rel, otherwise findViewById returns null
        // and the calls below throw.
        TextView title_tv = ((TextView) findViewById(R.id.head_title_tv));
        title_tv.setText(titleStr);
        RelativeLayout backRel = ((RelativeLayout) findViewById(R.id.back_rel));
        backRel.setVisibility(View.VISIBLE);
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void showOpRel(String titleStr){
        // Needs op_tv and op_rel in the layout; it shows the control but attaches no click
        // listener.
        TextView op_tv = ((TextView) findViewById(R.id.op_tv));
        op_tv.setText(titleStr);
        RelativeLayout op_layout = ((RelativeLayout) findViewById(R.id.op_rel));
        op_layout.setVisibility(View.VISIBLE);

    }
}
