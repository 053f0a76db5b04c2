/*
 * Plain holder for one notification's icon bytes, title, package name and app name. Every field
 * starts as null and is set only through its setter, with the icon array stored as given.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

public class NotificationItem {
    /**
     * Encoded image bytes that NotificationAdapter turns into a bitmap.
     */
    byte[] icon;
    String title, packageName, appName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public byte[] getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
