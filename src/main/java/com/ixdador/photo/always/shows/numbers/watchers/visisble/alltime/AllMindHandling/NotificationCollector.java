/*
 * Turns a posted StatusBarNotification into a NotificationItem and puts it at the front of a list
 * the caller supplies. onNotificationPosted reads the package name, ticker text and body text, and
 * encodes an icon as PNG bytes. It prefers the large icon and falls back to the small icon, which
 * it loads through the posting package's context. addNotification then builds the item and inserts
 * it. Missing pieces leave empty text or null icon bytes instead of stopping the work.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotificationItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NotificationCollector {
    /**
     * This field holds the caller's list itself, not a copy, so items added here show up in the
     * caller's list.
     */
    public ArrayList<NotificationItem> notifications;

    public void onNotificationPosted(Context context, StatusBarNotification statusBarNotification, ArrayList<NotificationItem> notificationList) {


        Log.i("iaminn", "notiiiiiii  Receiver = onNotificationPosted");
        // This must be set before addNotification runs, because that method writes into this
        // field; calling addNotification directly on a fresh collector fails on null.
        notifications = notificationList;



        String packageName = statusBarNotification.getPackageName();



        Log.i("iaminn", "notiiiiiii  Receiver = statusBarNotification = " + packageName);
        String tickerText = "";
        // Both strings start empty, so a missing ticker or body text reaches the item as an empty
        // string.
        String text = tickerText;
        if ( statusBarNotification.getNotification().tickerText != null) {
            tickerText = statusBarNotification.getNotification().tickerText.toString();
            Log.i("iaminn", "notiiiiiii  Name = " + tickerText);
        }
        byte[] iconBytes = null;
        Context packageContext = null;
        try {
            packageContext = context.createPackageContext(statusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without the package context there is no small icon, and iconBytes stays null unless a
        // large icon is given.
        Drawable icon = packageContext == null ? null : packageContext.getResources().getDrawable(statusBarNotification.getNotification().icon);
        if (statusBarNotification.getNotification().largeIcon != null) {
            Bitmap largeIcon = statusBarNotification.getNotification().largeIcon;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument, 100 here and 5 below, does not change the
            // bytes.
            largeIcon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            iconBytes = byteArrayOutputStream.toByteArray();
            Log.i("iaminn", "New Notification bArr = " + iconBytes);
        } else {
            try {
                Bitmap bitmap;
                if (icon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    // Non-bitmap drawables are drawn at their intrinsic size onto a new ARGB_8888
                    // bitmap. A null icon, or a drawable with no intrinsic size, throws here, and
                    // the catch leaves iconBytes null.
                    bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 5, byteArrayOutputStream);
                iconBytes = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // When the android.text extra is missing, get returns null and the toString call
            // throws into the catch, so text stays empty.
            if (statusBarNotification.getNotification().extras.get("android.text").toString() != null) {
                text = statusBarNotification.getNotification().extras.get("android.text").toString();
                Log.i("iaminn", "New Notification str4 = " + text);
            }
        } catch (Exception e) {
            Log.i("iaminn", "New Notification ERROR = " + e);
        }
        // The ticker text is passed as the app name and the body text as the title.
        addNotification(context, tickerText, text, iconBytes, packageName);
    }
    public void addNotification(Context context, String appName, String title, byte[] iconBytes, String packageName) {
        NotificationItem notificationItem = new NotificationItem();
        notificationItem.setPackageName(packageName);
        notificationItem.setAppName(appName);
        notificationItem.setTitle(title);
        notificationItem.setIcon(iconBytes);
        Log.i("iaminn", "Name after trim  = " + appName);
        // Inserting at index 0 keeps the list newest first.
        notifications.add(0, notificationItem);
    }

}
