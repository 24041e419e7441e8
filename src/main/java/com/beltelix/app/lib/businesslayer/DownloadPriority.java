package com.beltelix.app.lib.businesslayer;

public enum DownloadPriority {
    LOW, NORMAL, HIGH
}
