/*
 * Holds two constant base server addresses as public static strings.
 */
package com.syrenex.wnl2.http.config;

public class Urls {

    //应用程序服务器地址
    public final static String BASIC_URL = "http://api.calendar-app.example:9801";
    public final static String TINYTOOL_URL = "http://tinytool.calendar-app.example/";
}
