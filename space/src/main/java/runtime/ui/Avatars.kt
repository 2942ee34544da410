/*
 * Collects, in order, each letter, digit or underscore matched in the text as a separate string,
 * choosing a Unicode-aware or plain pattern per call.
 */
package runtime.ui

import java.util.regex.Pattern

/**
 * UNICODE_CHARACTER_CLASS makes \w also match non-ASCII letters and digits; lazy, so it compiles
 * on first use.
 */
private val regex: Pattern by lazy { Pattern.compile("[\\w\\d]", Pattern.UNICODE_CHARACTER_CLASS) }
// Fallback without UNICODE_CHARACTER_CLASS, used when fallbackForAndroid is set.
private val regexAndroid: Pattern by lazy { Pattern.compile("[\\w\\d]") }

internal fun Avatars.toCodepoints(text: String, fallbackForAndroid: Boolean): List<String> {
    val allMatches = mutableListOf<String>()
    val matcher = if (fallbackForAndroid) regexAndroid.matcher(text) else regex.matcher(text)
    while (matcher.find()) {
        allMatches += matcher.group()
    }
    return allMatches
}
