/*
 * Turns JPush broadcasts into app behaviour. A custom message becomes a local notification whose
 * tap target is picked from the message's JSON extras, and a tapped system notification reopens
 * the main screen. onReceive dispatches on the intent action. receivingNotification fills the type
 * and typeid fields from the extras and builds the notification. gotoActivity reads those fields
 * to build the tap intent, so they must be set before it runs.
 */
package com.galtalin.renyi.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.galtalin.renyi.R;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.NewsListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Set at the start of every onReceive; gotoActivity and the PendingIntent both use it.
     */
    private Context contextNew;
    /**
     * type and typeid come from the "type" and "typeid" keys of the extras JSON. When a key is
     * missing, the JSONException is caught and the fields keep whatever they held before.
     */
    String type;
    String typeid;

    @Override
    public void onReceive(Context context, Intent intent) {
        contextNew = context;
        // Any failure, such as a broadcast without extras leaving bundle null, falls into the
        // catch below and is logged with the action.
        try {
            Bundle bundle = intent.getExtras();
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//极光推送自定义消息的action
                receivingNotification(contextNew, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // The incoming intent is reused, so its JPush extras reach MainActivity. NEW_TASK
                // is required because a receiver's context is not an activity, and CLEAR_TOP drops
                // activities stacked above an existing MainActivity.
                intent.setClass(contextNew, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contextNew.startActivity(intent);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }

        } catch (Exception e) {
            Log.e(TAG, "push not handled: " + intent.getAction(), e);
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            // A null extras string becomes an empty object, so the following getString throws and
            // the fields stay unchanged.
            JSONObject jsonObject = new JSONObject(extras == null ? "{}" : extras);
            type = jsonObject.getString("type");
            typeid = jsonObject.getString("typeid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);//设置震动
        mBuilder.setContentText(title).setSmallIcon(R.mipmap.logo).setContentTitle("示例导师端");
        mBuilder.setAutoCancel(true);//点击通知后消失
        mBuilder.setPriority(Notification.PRIORITY_MAX);//设置为悬浮显示
        //执行PendingIntent
        if (title != null) {
            // The current time, truncated to int, serves as the request code, giving successive
            // messages distinct PendingIntents. Without message text no tap action is attached.
            PendingIntent pit = PendingIntent.getActivity(contextNew, (int) System.currentTimeMillis(), gotoActivity(), PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pit);
        }
        //发送Notification
        int id = 1;
        // With this fixed id, each new message replaces the previous notification instead of
        // stacking.
        mNotificationManager.notify(id, mBuilder.build());
        gotoActivity();
    }

    private Intent gotoActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Example: type "2" with typeid "15" yields ClassCourseDetalisActivity with cid "15" and
        // is_my_course "1".
        if ("1".equals(type)) {//进入通信界面
            intent.setClass(contextNew, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if ("2".equals(type)) {//进入课程消息界面
            bundle.putString("cid", typeid);
            bundle.putString("is_my_course", "1");
            intent.putExtras(bundle);
            intent.setClass(contextNew, ClassCourseDetalisActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if ("3".equals(type)) {//进入资讯界面
            bundle.putString("studentId", typeid);
            intent.putExtras(bundle);
            intent.setClass(contextNew, NewsListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if ("4".equals(type)) {//进入学员详情
            bundle.putString("studentId", typeid);
            intent.putExtras(bundle);
            intent.setClass(contextNew, StudentDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
}
