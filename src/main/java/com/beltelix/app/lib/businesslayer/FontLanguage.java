package com.beltelix.app.lib.businesslayer;

/**
 * Reordering or inserting constants shifts the ordinal() of every later one.
 */
public enum FontLanguage {
    /** 中文 */
    CHINESE,
    /** 英文 */
    ENGLISH,
    /** 西班牙文 */
    SPANISH,
    /** 俄语 */
    RUSSIAN,
    /** 韩语 */
    KOREAN,
    /** 印尼 */
    INDONESIAN,
    /** 法语 */
    FRENCH,
    /** 阿拉伯语 */
    ARABIC,
    /** 日语 */
    JAPANESE
}
