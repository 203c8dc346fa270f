/*
 * Keeps the single token field public, so it is read and written directly.
 */
package com.taldedor.intelligentparty3.login.bean;

/**
 * auth/token 的返回
 */
public class LoginResultBean {
    public String token;
}
