package com.galtalin.renyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.model.CourseListBean;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;

import java.util.List;

/**
 * Class rows (item_course_list_layout); a row opens ClassCourseDetalisActivity with "cid".
 */
public class CourseListAdapter extends CommonAdapter<CourseListBean.CDataBean> {

    /**
     * c_status "0".."9" as ClassCourseDetalisActivity names them.
     */
    private static final String[] STATUS_TEXT = {"待上课", "上课中", "待确认", "学生缺席", "老师缺席",
            "老师调课", "学生调课", "待上传作业", "待评价", "已完成"};

    public CourseListAdapter(Context context, List<CourseListBean.CDataBean> datas) {
        super(context, R.layout.item_course_list_layout, datas);
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", mDatas.get(position).getC_id());
                Intent intent = new Intent(mContext, ClassCourseDetalisActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public static String getStatusText(String c_status) {
        return STATUS_TEXT[Integer.parseInt(c_status)];
    }

    @Override
    protected void convert(ViewHolder holder, CourseListBean.CDataBean item, int position) {
        holder.setImageViewNetUrl(R.id.cover_image, item.getHead_img());
        holder.setText(R.id.course_name, item.getC_name());
        holder.setText(R.id.course_type, item.getC_type());
        holder.setText(R.id.time, item.getC_date() + " " + item.getC_start_time() + "-" + item.getC_end_time());
        holder.setText(R.id.name, item.getS_name());
        holder.setText(R.id.course_status, getStatusText(item.getC_status()));
    }
}
