package com.brinedor.recommendapp;

import java.util.ArrayList;

/**
 * One recommendation row: its title and its function and app items.
 */
public class RecommendListInfo {

    public String title;
    public ArrayList<RecommendFuncInfo> funcInfos = new ArrayList<RecommendFuncInfo>();
    public ArrayList<RecommendAppInfo> appInfos = new ArrayList<RecommendAppInfo>();
}
