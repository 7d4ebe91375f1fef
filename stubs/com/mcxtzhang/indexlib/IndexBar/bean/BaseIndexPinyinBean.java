/*
 * Stand-in for SuspensionIndexBar (BaseIndexPinyinBean): an item of an indexed list;
 * getTarget() is the text it is indexed by.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    public abstract String getTarget();
}
