package com.model.base.bean;

/**
 * The login answer of the app's server.
 */
public class LoginBean {

    public String userId;
}
