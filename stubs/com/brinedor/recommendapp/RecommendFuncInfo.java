package com.brinedor.recommendapp;

/**
 * A recommended function: functype tells what it does with the group and source ids.
 */
public class RecommendFuncInfo {

    public String sourceId;
    public String gruopId;
    public int functype;
}
