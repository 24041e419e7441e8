package com.beltelix.app.lib.businesslayer;

/** Defines parameter names. */
public enum ParameterType {
    /** Image file server URL address. */
    IMAGE_SERVER_URL,

    /** Confession of faith texts by language. */
    CONFESSION_FAITH_EN,
    /**
     * Simplified and traditional Chinese script variants of the confession text above.
     */
    CONFESSION_FAITH_ZH_HANS,
    CONFESSION_FAITH_ZH_HANT,

    /** The URL of the Article News. */
    ARTICLE_SERVER_URL,

    /** Log level. */
    LOG_LEVEL,

    /** Is log reporting enabled. */
    LOG_REPORT_ENABLED,

    /** Regular expression validation for phone number logins. */
    REGISTER_MOBILE_REGX,

    /** CSS for CMS nighttime. */
    CSS_CMS_ARTICLE_NIGHT,

    /** CSS for CMS. */
    CSS_CMS_ARTICLE,

    /** Server list. */
    SERVER_LIST_URL,

    /** Sync Server URL. */
    SYNC_SERVER_URL,

    /** Log Server URL. */
    LOG_SERVER_URL,

    /** Help URL */
    HELP_URL,

    /** Maximum number of chapters per day for a custom reading plan. */
    CUSTOM_PLAN_MAX_CHAPTER_PER_DAY,

    /** Maximum number of days for a custom reading plan. */
    CUSTOM_PLAN_MAX_DAYS,

    /** Maximum width of avatar. */
    AVATAR_MAX_WIDTH,

    /** The interval of refreshing home widgets related to Active users. */
    ACTIVE_USER_REFRESH_INTERVAL,

    /** JSON string of donation options. */
    DONATION_OPTIONS,

    /** Login redirect URL. */
    LOGIN_REDIRECT_URL,

    /** Is showing review prompt on home page enabled. */
    EVALUATION_ENABLED,

    /** App version codes per platform. */
    APP_VERSION_CODE,
    /**
     * Per-platform variants of the version code above.
     */
    APP_VERSION_CODE_HD,
    APP_VERSION_CODE_IOS,

    /** Donation API URL. */
    DONATION_BACKEND_URL,

    /** Privacy policy URL. */
    PRIVACY_POLICY_URL,

    /** User agreement URL. */
    USER_AGREEMENT_URL,

    /** Is Alipay enabled. */
    ALIPAY_ENABLED,

    /** Is websocket enabled. */
    WEBSOCKET_ENABLED,

    /** Is other payment methods enabled. */
    ENABLE_OTHER_PAYMENT,

    /** QR code URL for sharing. */
    SHARE_QRCODE_URL,

    /** Deep link share style of verse sharing. */
    SHARE_VERSE_WITH_LINK,

    /** Deep link share style of verse sharing in wechat. */
    SHARE_VERSE_WITH_LINK_IN_WECHAT,

    /**
     * Companion of the two link-based verse share styles above.
     */
    SHARE_VERSE_WITH_QRCODE,

    /** QR code root domain for each environment. */
    QR_CODE_ROOT_DOMAIN,

    /** Deep link share url for daily devotional. */
    DEVOTIONAL_SHARE_URL,

    /** Maximum number of album episodes. */
    ALBUM_EPISODE_MAX_COUNT,

    /** Is firebase analytics enabled. */
    FIREBASE_ANALYTICS_ENABLED,

    /** Is aws pinpoint enabled. */
    AWS_PINPOINT_ENABLED,

    ENABLE_LAB_PAGE,
    /*
      Priority increasing Apis which will be synced at first.
      The format of entered value - plan_sync,like_sync
      The name of priority increased apis are corresponding to ApiType enum.
     */

    HIGH_PRIORITY_API_TYPES,

    /** Is ShakeBugs enabled. */
    ENABLE_SHAKEBUGS,

    /** Apple, Google, Facebook, Naver third party login switch. */
    ENABLE_THIRD_PARTY_LOGIN_APPLE,
    /**
     * Each provider has its own switch, alongside the Apple one above.
     */
    ENABLE_THIRD_PARTY_LOGIN_GOOGLE,
    ENABLE_THIRD_PARTY_LOGIN_FACEBOOK,
    ENABLE_THIRD_PARTY_LOGIN_NAVER,

    /** Group plans chapter, the maximum number limit of plans list folding. */
    GROUP_PLANS_FOLDING_LIMIT,
    /**
     * Character limits for reflections and comments, parallel to the prayer and announcement
     * limits below.
     */
    REFLECTION_CHAR_LIMIT,
    COMMENT_CHAR_LIMIT,

    /** Is group full feature enabled in China region. */
    ENABLE_GROUP_FULL_FEATURE_IN_CN,

    /** Is mobile cloudflare verification enabled. */
    ENABLE_MOBILE_CLOUDFLARE_VERIFICATION,

    /** Is WD event logger analytics enabled */
    WD_EVENT_LOGGER_ENABLED,
    /** URL for WD event logger analytics */
    WD_EVENT_LOGGER_ANALYTICS_URL,

    /** HD Bible apk Url link to download */
    BIBLE_HD_APK_URL,

    /** Prayer Character Limit **/

    PRAYER_CHAR_LIMIT,

    /** What's new page's latest version for global **/

    APP_VERSION_CODE_IOS_GLOBAL,

    ENABLE_CFT_QR_CODE_CONFIG,

    ANNOUNCEMENT_CHAR_LIMIT,
    /**
     * The lone semicolon ends the constant list. Each constant's ordinal is its position, so
     * inserting or reordering entries shifts every later ordinal; add new constants just above
     * this line.
     */
    ;
}
