/* Stand-in for JVerification's login callback (cn.jiguang.verifysdk): 6000 with a token is success. */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
