/*
 * Read-only check result: a result code and the labels that explain it.
 */
package com.wellevia.cos.bean.as;

import java.util.List;

/**
 * checkResult 0 passes; otherwise labels tell why not.
 */
public class AsImageResult {
    private int checkResult;
    private List<AsImageLabel> labels;

    public int getCheckResult() {
        return checkResult;
    }

    public List<AsImageLabel> getLabels() {
        return labels;
    }
}
