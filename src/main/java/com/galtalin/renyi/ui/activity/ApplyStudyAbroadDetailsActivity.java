/*
 * Shows one step of a study-abroad application process on a detail screen. The intent extras carry
 * the whole process as a JSON string plus a step number. getLayoutId parses the JSON into data and
 * stores position before the layout is chosen, and initView later reads the title from the same
 * saved bundle, so it relies on getLayoutId having run first. setVisibleOrShowView leaves only
 * that step's panel visible, and initEventAndData fills that panel. It does so either with a
 * RecyclerView list of records or by inflating one item layout into the step's container. A step
 * number outside 1 to 10 shows no panel and fills nothing.
 */
package com.galtalin.renyi.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ApplyStudyAbroadProcessBean;
import com.galtalin.renyi.net.JsonUtils;

import java.util.ArrayList;
import java.util.List;


public class ApplyStudyAbroadDetailsActivity extends BaseActivity {

    /**
     * Parsed process data for every step; it stays null when the activity is started without
     * extras.
     */
    private ApplyStudyAbroadProcessBean.DataBean data;
    /**
     * Step number from 1 to 10 chosen by the caller; 0 matches no panel and no branch in
     * initEventAndData.
     */
    private int position = 0;
    private Bundle bundle;

    /**
     * Shared by whichever list gets filled; only one branch of initEventAndData runs per screen,
     * so it is attached to at most one RecyclerView.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Step panels in step order, so index i holds the panel for step i + 1.
     */
    private List<RelativeLayout> rList = new ArrayList<>();

    @BindView(R.id.sel_msg_tv)
    TextView selMsgTv;
    @BindView(R.id.rel01)
    RelativeLayout rel01;
    @BindView(R.id.recyclerView_school)
    RecyclerView recyclerViewSchool;
    @BindView(R.id.rel02)
    RelativeLayout rel02;
    @BindView(R.id.recyclerView_docment)
    RecyclerView recyclerViewDocment;
    @BindView(R.id.rel03)
    RelativeLayout rel03;
    @BindView(R.id.recyclerView_apply)
    RecyclerView recyclerViewApply;
    @BindView(R.id.rel04)
    RelativeLayout rel04;
    @BindView(R.id.recyclerView_offer)
    RecyclerView recyclerViewOffer;
    @BindView(R.id.rel05)
    RelativeLayout rel05;
    @BindView(R.id.rel06)
    RelativeLayout rel06;
    @BindView(R.id.rel07)
    RelativeLayout rel07;
    @BindView(R.id.rel08)
    RelativeLayout rel08;
    @BindView(R.id.rel09)
    RelativeLayout rel09;
    @BindView(R.id.done_tv)
    TextView doneTv;
    @BindView(R.id.rel10)
    RelativeLayout rel10;


    @Override
    protected int getLayoutId() {
        // Kept in a field because initView reads the title extra from it later; Bundle.getInt
        // returns 0 when the position key is absent.
        bundle = getIntent().getExtras();
        if(bundle!=null){
            String jsonString = bundle.getString("jsonString");
            position = bundle.getInt("position");
            // The whole process is parsed even though only the section matching position is shown.
            ApplyStudyAbroadProcessBean applySchProcessBean = JsonUtils.getResultCodeList(jsonString, ApplyStudyAbroadProcessBean.class);
            data = applySchProcessBean.getData();
        }

        return R.layout.activity_apply_study_abroad_details;
    }

    @Override
    protected void initView() {
        // The caller's title extra becomes the screen title.
        showTitleAndBack(bundle.getString("title"));
        setVisibleOrShowView();
    }

    /**
     * Shows only the current step's panel. For example, position 3 matches i = 2, so rel03 becomes
     * VISIBLE and the other nine become INVISIBLE, which still keeps their space in the layout.
     * With position 0 or above 10 no index matches, and every panel is hidden.
     */
    private void setVisibleOrShowView(){
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The order of these adds defines the step-to-panel mapping used by the loop below.
        rList.add(rel01);
        rList.add(rel02);
        rList.add(rel03);
        rList.add(rel04);
        rList.add(rel05);
        rList.add(rel06);
        rList.add(rel07);
        rList.add(rel08);
        rList.add(rel09);
        rList.add(rel10);
        for(int i=0; i < rList.size();i++){
            if(position == i+1){
                rList.get(i).setVisibility(View.VISIBLE);
            }else {
                rList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initEventAndData() {
        // Dispatches on the same position as setVisibleOrShowView, so the panel being filled is
        // the visible one. Steps 1 and 10 need only one text; the others build lists or inflate a
        // row.
        if(position == 1){
            selMsgTv.setText(data.getCollect());
        }else if (position == 2){
            setSureSchoolView();
        }else if (position == 3){
            setDocumentView();
        }else if (position == 4){
            setApplyView();
        }else if (position == 5){
            setOfferView();
        }else if(position == 6){
            setPayMoneyView();
        }else if(position == 7){
            setLastServiceView();
        }else if(position == 8){
            setVisaView();
        }else if(position == 9){
            setliveView();
        }else if(position == 10){
            doneTv.setText(data.getEndofcontract());
        }
    }


    //settle
    private void setSureSchoolView(){
        // Each calibration record becomes one row labelled with target school, major and
        // application deadline.
        List<ApplyStudyAbroadProcessBean.DataBean.CalibrationBean> calibration = data.getCalibration();

        recyclerViewSchool.setLayoutManager(linearLayoutManager);
        // convert maps one record onto the views of its row, writing fixed labels beside the
        // record's values.
        CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.CalibrationBean> mAdapter = new CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.CalibrationBean>(
                this, R.layout.item_apply_abroad_layout, calibration) {
            @Override
            protected void convert(ViewHolder holder, ApplyStudyAbroadProcessBean.DataBean.CalibrationBean tBean, int position) {
                holder.setText(R.id.sch,"申请目标院校");
                holder.setText(R.id.sch_tv,tBean.getApp_university());
                holder.setText(R.id.type,"申请专业");
                holder.setText(R.id.type_tv,tBean.getApp_profession());
                holder.setText(R.id.time,"申请截止日期");
                holder.setText(R.id.time_tv,tBean.getEnd_time());
            }
        };
        recyclerViewSchool.setAdapter(mAdapter);
    }

    //document
    private void setDocumentView(){
        // Document records use the same row layout and the same three labels as the school step.
        List<ApplyStudyAbroadProcessBean.DataBean.DocumentBean> document = data.getDocument();
        recyclerViewDocment.setLayoutManager(linearLayoutManager);
        CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.DocumentBean> mAdapter = new CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.DocumentBean>(
                this, R.layout.item_apply_abroad_layout, document) {
            @Override
            protected void convert(ViewHolder holder, ApplyStudyAbroadProcessBean.DataBean.DocumentBean tBean, int position) {
                holder.setText(R.id.sch,"申请目标院校");
                holder.setText(R.id.sch_tv,tBean.getApp_university());
                holder.setText(R.id.type,"申请专业");
                holder.setText(R.id.type_tv,tBean.getApp_profession());
                holder.setText(R.id.time,"申请截止日期");
                holder.setText(R.id.time_tv,tBean.getEnd_time());
            }
        };
        recyclerViewDocment.setAdapter(mAdapter);
    }

    //apply
    private void setApplyView(){
        List<ApplyStudyAbroadProcessBean.DataBean.ApplyBean> apply = data.getApply();
        recyclerViewApply.setLayoutManager(linearLayoutManager);
        // Uses the offer row layout, which has a fourth label and value pair; the label is blanked
        // and the value shows the application status.
        CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.ApplyBean> mAdapter = new CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.ApplyBean>(
                this, R.layout.item_apply_abroad_offer_layout, apply) {
            @Override
            protected void convert(ViewHolder holder, ApplyStudyAbroadProcessBean.DataBean.ApplyBean tBean, int position) {
                holder.setText(R.id.sch,"申请目标院校");
                holder.setText(R.id.sch_tv,tBean.getApp_university());
                holder.setText(R.id.type,"申请专业");
                holder.setText(R.id.type_tv,tBean.getApp_profession());
                holder.setText(R.id.time,"申请截止日期");
                holder.setText(R.id.time_tv,tBean.getEnd_time());
                holder.setText(R.id.scholarship,"");
                // An application status of "1" shows as applied; any other value shows as pending.
                if(tBean.getApp_status().equals("1")){
                    holder.setText(R.id.scholarship_tv,"已申请");
                }else {
                    holder.setText(R.id.scholarship_tv,"待申请");
                }
            }
        };
        recyclerViewApply.setAdapter(mAdapter);
    }

    //offer
    private void setOfferView(){
        List<ApplyStudyAbroadProcessBean.DataBean.OfferBean> offer = data.getOffer();
        recyclerViewOffer.setLayoutManager(linearLayoutManager);
        CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.OfferBean> mAdapter = new CommonAdapter<ApplyStudyAbroadProcessBean.DataBean.OfferBean>(
                this, R.layout.item_apply_abroad_offer_layout, offer) {
            @Override
            protected void convert(ViewHolder holder, ApplyStudyAbroadProcessBean.DataBean.OfferBean tBean, int position) {
                holder.setText(R.id.sch,"申请目标院校");
                holder.setText(R.id.sch_tv,tBean.getApp_university());
                holder.setText(R.id.type,"申请专业");
                holder.setText(R.id.type_tv,tBean.getApp_profession());
                holder.setText(R.id.time,"申请截止日期");
                holder.setText(R.id.time_tv,tBean.getEnd_time());
                holder.setText(R.id.scholarship,"");
                // An admission status of "1" shows success, "2" shows a conditional offer, and any
                // other value shows a rejection.
                if(tBean.getAdmit_status().equals("1")){
                    holder.setText(R.id.scholarship_tv,"成功");
                }else if(tBean.getAdmit_status().equals("2")){
                    holder.setText(R.id.scholarship_tv,"条件OFFER");
                }else {
                    holder.setText(R.id.scholarship_tv,"拒录");
                }
            }
        };
        recyclerViewOffer.setAdapter(mAdapter);
    }

    //pay money
    private void setPayMoneyView(){
        // The deposit is a single record, so one row is inflated into rel06 instead of filling a
        // list.
        ApplyStudyAbroadProcessBean.DataBean.DepositBean deposit = data.getDeposit();
        // Inflating with a null parent ignores the layout's root layout_ attributes, so addView
        // gives the row RelativeLayout's default wrap_content parameters.
        View payMoneyView = LayoutInflater.from(this).inflate(R.layout.item_apply_abroad_offer_layout, null);
        rel06.addView(payMoneyView);
        TextView sch =  payMoneyView.findViewById(R.id.sch);
        TextView sch_tv = payMoneyView.findViewById(R.id.sch_tv);
        TextView type =  payMoneyView.findViewById(R.id.type);
        TextView type_tv = payMoneyView.findViewById(R.id.type_tv);
        TextView time =  payMoneyView.findViewById(R.id.time);
        TextView time_tv = payMoneyView.findViewById(R.id.time_tv);
        TextView scholarship = payMoneyView.findViewById(R.id.scholarship);
        TextView scholarship_tv =  payMoneyView.findViewById(R.id.scholarship_tv);

        scholarship.setText("押金金额");
        // Concatenating an empty string turns the deposit value into display text.
        scholarship_tv.setText(deposit.getDeposit()+"");
        if(deposit.getDeposit().equals("拒录")){
            scholarship_tv.setTextColor(ContextCompat.getColor(this, R.color.color9));
        }else {
            scholarship_tv.setTextColor(ContextCompat.getColor(this, R.color.colorff2c58));
        }

        scholarship_tv.setTextColor(ContextCompat.getColor(this, R.color.color4));
        sch.setText("申请目标院校");
        sch_tv.setText(deposit.getApp_university());
        type.setText("申请专业");
        type_tv.setText(deposit.getApp_profession());
        time.setText("入读时间");
        time_tv.setText(deposit.getEntrance_time());
    }

    //last service
    private void setLastServiceView(){
        ApplyStudyAbroadProcessBean.DataBean.ServiceBean service = data.getService();
        // Uses the same single-row approach as the deposit step, but with the three-pair layout
        // and the enrolment time in the third pair.
        View lasetServiceView = LayoutInflater.from(this).inflate(R.layout.item_apply_abroad_layout, null);
        rel07.addView(lasetServiceView);
        TextView sch =  lasetServiceView.findViewById(R.id.sch);
        TextView sch_tv = lasetServiceView.findViewById(R.id.sch_tv);
        TextView type =  lasetServiceView.findViewById(R.id.type);
        TextView type_tv = lasetServiceView.findViewById(R.id.type_tv);
        TextView time =  lasetServiceView.findViewById(R.id.time);
        TextView time_tv = lasetServiceView.findViewById(R.id.time_tv);

        sch.setText("申请目标院校");
        sch_tv.setText(service.getApp_university());
        type.setText("申请专业");
        type_tv.setText(service.getApp_profession());
        time.setText("入读时间");
        time_tv.setText(service.getEntrance_time());
    }

    //visa
    private void setVisaView(){
        ApplyStudyAbroadProcessBean.DataBean.VisaBean visa = data.getVisa();
        // The live layout adds an image view, which receives the visa's sign_url image.
        View visaView = LayoutInflater.from(this).inflate(R.layout.item_apply_live_layout, null);
        rel08.addView(visaView);
        TextView sch =  visaView.findViewById(R.id.sch);
        TextView sch_tv = visaView.findViewById(R.id.sch_tv);
        TextView type =  visaView.findViewById(R.id.type);
        TextView type_tv = visaView.findViewById(R.id.type_tv);
        TextView time =  visaView.findViewById(R.id.time);
        TextView time_tv = visaView.findViewById(R.id.time_tv);
        ImageView image =  visaView.findViewById(R.id.image);
        // Glide loads the URL asynchronously as a bitmap, sets it into the image view once it is
        // ready, and ties the request to this activity's lifecycle.
        Glide.with(this)
                .load(visa.getSign_url())
                .asBitmap()
                .into(image);
        sch.setText("申请目标院校");
        sch_tv.setText(visa.getApp_university());
        type.setText("申请专业");
        type_tv.setText(visa.getApp_profession());
        time.setText("入读时间");
        time_tv.setText(visa.getEntrance_time());
    }

    //live
    private void setliveView(){
        // Mirrors the visa step, using the stay record and its own sign_url image inside rel09.
        ApplyStudyAbroadProcessBean.DataBean.StayBean stay = data.getStay();
        View stayView = LayoutInflater.from(this).inflate(R.layout.item_apply_live_layout, null);
        rel09.addView(stayView);
        TextView sch =  stayView.findViewById(R.id.sch);
        TextView sch_tv = stayView.findViewById(R.id.sch_tv);
        TextView type =  stayView.findViewById(R.id.type);
        TextView type_tv = stayView.findViewById(R.id.type_tv);
        TextView time =  stayView.findViewById(R.id.time);
        TextView time_tv = stayView.findViewById(R.id.time_tv);
        ImageView image =  stayView.findViewById(R.id.image);
        Glide.with(this)
                .load(stay.getSign_url())
                .asBitmap()
                .into(image);

        sch.setText("申请目标院校");
        sch_tv.setText(stay.getApp_university());
        type.setText("申请专业");
        type_tv.setText(stay.getApp_profession());
        time.setText("入读时间");
        time_tv.setText(stay.getEntrance_time());
    }
}
