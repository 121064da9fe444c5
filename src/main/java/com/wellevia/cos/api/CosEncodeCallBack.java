/*
 * Marker subtype of CosCallback that getFileInfo takes to deliver an EncodeResult.
 */
package com.wellevia.cos.api;

public interface CosEncodeCallBack<T> extends CosCallback<T> {
}
