package com.brinedor.recommendapp;

/**
 * A recommended app: its web page, or the scheme URL that opens it.
 */
public class RecommendAppInfo {

    public String adUrl;
    public String schemeUrl;
}
