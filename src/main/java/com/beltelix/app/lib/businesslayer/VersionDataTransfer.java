/*
 * Implementers take one VersionEntity in saveVersionEntity and answer with an int.
 */
package com.beltelix.app.lib.businesslayer;

/** Callback of getNewVersionEntity: the latest version the server has, or null. */
public interface VersionDataTransfer {
    int saveVersionEntity(VersionEntity entity);
}
