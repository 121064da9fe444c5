/*
 * Read-only label taken from a check result.
 */
package com.wellevia.cos.bean.as;

public class AsImageLabel {
    private String label;

    public String getLabel() {
        return label;
    }
}
