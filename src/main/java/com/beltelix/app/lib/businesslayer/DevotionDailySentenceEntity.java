/*
 * Serializable daily-sentence type with no fields or methods.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

final public class DevotionDailySentenceEntity implements Serializable {
}
