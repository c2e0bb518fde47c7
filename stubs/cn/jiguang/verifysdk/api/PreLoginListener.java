/* Stand-in for JVerification's pre-login callback (cn.jiguang.verifysdk). */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
