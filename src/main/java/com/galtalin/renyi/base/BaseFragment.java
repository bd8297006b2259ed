/*
 * Base for the app's fragments. onAttach keeps the context in mActivity, and onCreateView inflates
 * the subclass layout, binds it with ButterKnife, then calls initView, initEventAndData and
 * loadData in that order. The loading helpers use the shared LoadingDialogGif, and onDestroy
 * releases the binding made in onCreateView.
 */
package com.galtalin.renyi.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtalin.renyi.view.LoadingDialogGif;

public abstract class BaseFragment  extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so it is available to the init hooks.
     */
    protected Context mActivity;
    private View view;
    private Unbinder unbinder;
    protected abstract int getlayoutId();

    protected abstract void initEventAndData();

    protected abstract void initView();

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout parameters on the XML root view are not applied.
        view = inflater.inflate(getlayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        initView();
        initEventAndData();
        // Runs on every onCreateView, so a view that is rebuilt when it returns from the back
        // stack loads its data again.
        loadData();
        return view;
    }
    /**
     * Runs the step on the UI thread, for the replies that arrive on OkHttp's threads. A step that
     * comes due after the fragment has left its activity is dropped, as its views are unbound then.
     */
    protected void runOnUiThread(final Runnable step) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    step.run();
                }
            }
        });
    }

    public void showNullImage(int type){

    }
    public void showLoaing(){
        LoadingDialogGif.showLoading(getActivity());
    }
    public void showLoaing(String msg){
        LoadingDialogGif.showLoading(getActivity(),msg,true);
    }
    public void dismissLoading(){
        LoadingDialogGif.disDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
