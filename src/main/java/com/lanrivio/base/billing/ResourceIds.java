package com.lanrivio.base.billing;

/**
 * Raw ids of the default product id arrays (R.array): dialogLayoutId in-app, itemLayoutId
 * subscriptions, buttonLayoutId the "pro" product ids.
 */
public abstract class ResourceIds {
    public static final int itemLayoutId = 2130903052;

    public static final int dialogLayoutId = 2130903047;

    public static final int buttonLayoutId = 2130903051;
}
