package com.prilara.android.bean;

/**
 * @category 团购总体评价数据结构
 */
public class GrouponCommentBean {
}
