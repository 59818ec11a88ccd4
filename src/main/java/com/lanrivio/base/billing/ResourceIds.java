package com.lanrivio.base.billing;

/**
 * These are raw resource ids, and each must equal the generated id of the layout it names.
 */
public abstract class ResourceIds {
    public static final int itemLayoutId = 2130903052;

    public static final int dialogLayoutId = 2130903047;

    public static final int buttonLayoutId = 2130903051;
}
