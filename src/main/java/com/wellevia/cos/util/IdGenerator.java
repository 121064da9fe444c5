/*
 * Makes a random 32-character hex id by dropping the hyphens from a UUID.
 */
package com.wellevia.cos.util;

import java.util.UUID;

public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
