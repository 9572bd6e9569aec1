/*
 * Static holder for the URL that webActivity opens, plus a content string.
 */
package com.talrivik.wubidazi;

public  class webData {
    public  static String  url;
    public  static String content="";
}
