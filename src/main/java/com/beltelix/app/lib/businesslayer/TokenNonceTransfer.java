package com.beltelix.app.lib.businesslayer;

/** Named in the Bl signatures only. */
public interface TokenNonceTransfer {
}
