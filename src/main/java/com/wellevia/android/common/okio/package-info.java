/**
 * Applies the imported annotation to every type in this package.
 */
@j
package com.wellevia.android.common.okio;

import javax.annotation.j;
