/*
 * Stand-in for JPush's tag/alias operation result (the push service can't be had here): the app
 * only hands it on to the base class.
 */
package cn.jpush.android.api;

public class JPushMessage {
    public int sequence;
    public int errorCode;
}
