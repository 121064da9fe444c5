package com.brimemex.oneshare.common;

/**
 * The same logger as Logger2, under the name that OneShareAPI and the Tagiduo classes use.
 */
public class Logger extends Logger2 {
}
