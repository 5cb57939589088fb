package com.brinedor.paymodel;

import java.io.Serializable;

/**
 * One material of a group: its id, its icon in the assets and where its resources are.
 */
public class AppPayItemInfo implements Serializable {

    public int id;
    public String smallIcon;
    public ResType resType;
}
