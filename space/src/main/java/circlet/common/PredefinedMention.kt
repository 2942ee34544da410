/*
 * Describes a built-in channel mention and detects its exact markup in text, ignoring case.
 */
package circlet.common

data class PredefinedMention(val key: String, val description: String) {
    val re by lazy { "@{$key,$key,m}" }

    fun isMentioned(text: String): Boolean {
        return text.contains(re, ignoreCase = true)
    }
}
