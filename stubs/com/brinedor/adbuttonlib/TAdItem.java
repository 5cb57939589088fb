package com.brinedor.adbuttonlib;

/**
 * The ad an ad button shows.
 */
public class TAdItem {

    public String url;
}
