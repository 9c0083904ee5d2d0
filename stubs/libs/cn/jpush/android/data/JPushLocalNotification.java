/*
 * Stand-in for JPush's local notification description (the JPush SDK can't be had here): the
 * values JPushInterface.addLocalNotification posts. Only the members the app calls, with getters
 * for the stand-in itself.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {
    private int builderId;
    private long notificationId;
    private String title;
    private String content;
    private long broadcastTime;

    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }

    public int getBuilderId() {
        return builderId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** Wall-clock time in milliseconds at which the notification shows. */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
