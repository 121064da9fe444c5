/*
 * Names a download's stages: starting, in progress, complete, failed, or unknown.
 */
package com.wellevia.component.notification.bean;

public enum DownloadState {
    UNKNOWN,
    START_DOWNLOAD,
    DOWNLOADING,
    COMPLETE_DOWNLOAD,
    FAILED_DOWNLOAD
}
