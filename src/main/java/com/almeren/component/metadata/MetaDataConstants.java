package com.almeren.component.metadata;

/**
 * 元数据常量类
 * 
 */

public class MetaDataConstants {
    // 码表词条有效状态
    public static final Integer DICT_ENTRY_ACTIVE = 1;
    // 码表词条无效状态
    public static final Integer DICT_ENTRY_INVALIDATE = 2;
}
