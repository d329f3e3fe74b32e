/*
 * Forwards alias changes to JPushInterface through one lazily built shared instance. handleAction
 * ignores beans not flagged as alias actions and any action code other than the two constants, and
 * hands the caller's sequence number to the SDK unchanged.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets or deletes the push alias: action 2 sets it, 3 deletes it.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static int sequence = 1;
    private static TagAliasOperatorHelper instance;

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (!tagAliasBean.isAliasAction) {
            return;
        }
        if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else if (tagAliasBean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }
}
