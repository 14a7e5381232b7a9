package com.gs.general.base;

/**
 * Settings of the general library that its host sets.
 */
public class GSBaseConfig {

    /** The login type of the signed-in user, as the host's login reports it. */
    public static String loginType;
}
