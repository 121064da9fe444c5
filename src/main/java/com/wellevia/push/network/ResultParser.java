/*
 * Converts the result text of a response into a typed object.
 */
package com.wellevia.push.network;

/**
 * 把返回的 result 文本转换成业务对象
 */
public interface ResultParser<T> {
    T parse(String result);
}
