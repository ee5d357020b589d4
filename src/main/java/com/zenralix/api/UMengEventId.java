/*
 * Fixed event identifier strings for the order, login, login-success and register events, held as
 * compile-time constants.
 */
package com.zenralix.api;

public class UMengEventId {

    public static final String MINE_ORDER = "My_order";

    public static final String LOGIN = "Login";

    public static final String LOGIN_WAS_SUCCESSFUL = "login_was_successful";

    public static final String REGISTER = "Register";
}
