/*
 * A lazily created singleton that keeps no groups of its own. Each call reads the list fresh from
 * PayGroupManager, using the application's context.
 */
package com.brinedor.paintlab;

import com.brinedor.paymodel.AppPayGroup;

import java.util.List;

import unnamed.PayGroupManager;

/**
 * The material groups the app holds, for the filter list.
 */
public class LocalFilterManager {

    private static LocalFilterManager instance;

    public static LocalFilterManager getInstance() {
        if (instance == null) {
            instance = new LocalFilterManager();
        }
        return instance;
    }

    public List<AppPayGroup> getFilterGroupList() {
        return PayGroupManager.getInstance(PrismaApplication.appContext).getGroups();
    }
}
