/*
 * Plain enum naming two token kinds, with no fields or methods.
 */
package com.beltelix.app.lib.businesslayer;

public enum TokenType {
  CODE_TOKEN,
  CLOUDFLARE_TURNSTILE
}
