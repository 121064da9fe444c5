/**
 * Applies the imported annotation to every type in this package.
 */
@ParametersAreNonnullByDefault
package com.wellevia.android.common.okio;

import javax.annotation.ParametersAreNonnullByDefault;
