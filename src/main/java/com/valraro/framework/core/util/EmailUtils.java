/*
 * Checks e-mail text with Android's Patterns.EMAIL_ADDRESS, which must match the whole string.
 */
package com.valraro.framework.core.util;

import android.util.Patterns;

/**
 * E-mail address checks.
 */
public final class EmailUtils {

    private EmailUtils() {
    }

    /**
     * False for null or empty text. The text is checked as given, without trimming.
     */
    public static boolean isValidEmail(final String email) {
        // The null test runs first because matcher would fail on null input.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
