package com.beltelix.app.lib.businesslayer;

/**
 * This is the purpose argument of AccountBl's verification code requests.
 */
public enum VerificationCodePurpose {
    /** 注册 */
    REGISTER,

    /** 密码重置 */
    RESET_PASSWORD,

    /** 邮箱变更 */
    CHANGE_EMAIL,

    /** 敏感操作 */
    VERIFY_USER,

    /** 其他（找回密码等） */
    OTHER;
}
