/*
 * Tells phone-number accounts apart from email accounts in the account service's signatures.
 */
package com.beltelix.app.lib.businesslayer;

/** Kind of account: a phone number (with its country code) or an email address. */
public enum AccountType {
    MOBILE,
    EMAIL
}
