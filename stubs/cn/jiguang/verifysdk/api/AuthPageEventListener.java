/* Stand-in for JVerification's login page events (cn.jiguang.verifysdk). */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
