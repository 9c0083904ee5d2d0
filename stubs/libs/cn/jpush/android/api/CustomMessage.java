/*
 * Stand-in for JPush's custom (in-app) message (the push service can't be had here): what the
 * onMessage callback gets. The app only logs it.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
