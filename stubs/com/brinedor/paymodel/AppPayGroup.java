package com.brinedor.paymodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A material group the store sells under skuId.
 */
public class AppPayGroup implements Serializable {

    public int groupId;
    public String groupName;
    public String skuId;
    public String flurryContent;
    public AppPayType filterType;
    public ArrayList<AppPayItemInfo> filterInfos = new ArrayList<AppPayItemInfo>();
}
