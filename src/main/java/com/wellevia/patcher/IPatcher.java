/*
 * Declares a getter and setter for the stored log path.
 */
package com.wellevia.patcher;

public interface IPatcher {
    String getLogPath();
    void setLogPath(String path);
}
