/*
 * Carries an account string, set once and read back through getAccount.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class LoginEvent {

    private String account;

    public LoginEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
