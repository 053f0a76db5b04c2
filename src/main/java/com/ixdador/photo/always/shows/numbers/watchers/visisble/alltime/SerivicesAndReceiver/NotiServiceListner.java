/*
 * Receives the system's notification posted and removed callbacks and carries out commands sent to
 * it by broadcast. onCreate stores the service in the static instance, registers CommandReceiver
 * for the com.noti action behind the package's NOTI_COMMAND permission and saves ENABLE_NOTI as
 * true; onDestroy unregisters it and saves false. Each posted or removed notification broadcasts a
 * list command, which CommandReceiver only logs. clearnoti cancels one notification and
 * clearallnoti cancels all of them. NotiFetchTask collects the active notifications through
 * NotificationCollector into notiList and passes them to ClocksDisplayFragment, holding isIdle
 * false while it runs.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling.NotificationCollector;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.ClocksDisplayFragment;

import java.util.ArrayList;

public class NotiServiceListner extends NotificationListenerService {


    private SharedPreferences prefs;
    private Context appContext;

    private CommandReceiver commandReceiver;
    public static NotiServiceListner instance;

    /**
     * Set false in NotiFetchTask's onPreExecute and back to true in onPostExecute, both on the
     * main thread.
     */
    public static boolean isIdle = true;

    /**
     * Replaced by a new list in each NotiFetchTask background run, and read in its onPostExecute.
     */
    public ArrayList<NotificationItem> notiList ;

    private void saveNotiEnabled(boolean enabled) {
        prefs = getSharedPreferences("GLANCE_PLUS", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ENABLE_NOTI", enabled);
        // commit writes to disk before returning.
        editor.commit();
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        commandReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        Log.i("iaminq", "New Notification Service ");
        instance = this;
        // Only senders holding this permission reach the receiver, so the service's own list
        // broadcasts arrive only if the app holds it too.
        registerReceiver(commandReceiver, filter, getPackageName() + ".permission.NOTI_COMMAND", null);
        saveNotiEnabled(true);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        saveNotiEnabled(false);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Posting and removal send the same list command, so every notification change leads to
        // the same handling.
        Intent botIntent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        botIntent.putExtra("command", "list");
        sendBroadcast(botIntent);
        super.onNotificationPosted(sbn);

    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);

        Log.i("iaminq", "onNotification Ranked Update" + rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Intent botIntent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        botIntent.putExtra("command", "list");
        sendBroadcast(botIntent);
        super.onNotificationRemoved(sbn);
    }

    class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command;
            try {
                // A broadcast without a command extra returns here before any branch runs.
                if (intent.getStringExtra("command") != null) {
                    command = intent.getStringExtra("command");
                } else {
                    Log.i("iaminq", "New Notification Service command = null ");

                    return;
                }

                if (command.equalsIgnoreCase("clearnoti")) {
                    String packNoty = intent.getStringExtra("packagerNoti");
                    // Below Lollipop, cancelNotification takes package, tag and id, so the id
                    // extra arrives as a string and is parsed; a non-numeric value throws and is
                    // caught below. From Lollipop, the same extra is used as the notification key.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        NotiServiceListner.this.cancelNotification(packNoty, null, Integer.parseInt(intent.getStringExtra("idNotyRemove")));
                    } else {
                        NotiServiceListner.this.cancelNotification(intent.getStringExtra("idNotyRemove"));
                        Log.i("iaminq", "New Notification Service packNoty =  " + packNoty);
                    }
                } else if (command.equalsIgnoreCase("list")) {
                    Log.i("iaminn", "New Notification Service packNoty = GetObjectNotiAsyn()");
                } else if (command.equalsIgnoreCase("clearallnoti")) {

                    // Dismisses every clearable notification of every app.
                    NotiServiceListner.this.cancelAllNotifications();
                }


            } catch (Exception e) {
                Log.i("iaminq", "New Notification Service packNoty = ERRORRRR");
            }
        }
    }

    public class NotiFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            NotificationCollector notify = new NotificationCollector();
            Log.i("iaminnp", "notiiiiiii doInBackGround");


            notiList = new ArrayList<>();
            try {
                // An exception ends the loop early, and the list keeps whatever
                // NotificationCollector added before it.
                for (StatusBarNotification notification : NotiServiceListner.this.getActiveNotifications()) {
                    notify.onNotificationPosted(
                            NotiServiceListner.this, notification, notiList);
                }
            } catch (Exception e) {

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.i("iaminnp", "notiiiiiii ONPOSTEXEcute");
            // isIdle returns to true before the fragment update, even if that update throws.
            isIdle = true;
            // With no fragment instance, the collected list is not delivered anywhere.
            if (ClocksDisplayFragment.getInstance() != null) {
                try {
                    ClocksDisplayFragment.getInstance().updateNotifications(notiList);

                } catch (Exception e) {

                }


            }
        }

        @Override
        protected void onPreExecute() {
            isIdle = false;
            super.onPreExecute();
            Log.i("iaminnp", "notiiiiiii onPreExecute()");
        }
    }
}
