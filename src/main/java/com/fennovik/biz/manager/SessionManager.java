package com.fennovik.biz.manager;

import app.config.BaseInfo;

/**
 * The logged-in person's role as the sale-entry screen names it: the store keeper (employee group "1") books a
 * sale under the keeper's name, a clerk under the assistant's.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private SessionManager() {
    }

    public boolean isSalesRole() {
        return BaseInfo.requireInstance().isStoreUser();
    }

    public String getSalesRoleId() {
        return BaseInfo.requireInstance().getStoreKeeper();
    }

    public String getOtherRoleId() {
        return BaseInfo.requireInstance().getStoreAssistant();
    }
}
