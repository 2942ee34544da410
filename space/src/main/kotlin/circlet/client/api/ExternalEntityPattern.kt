package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A prefix of external ids that expands to an external link, as the external link patterns' flux
 * pushes it: an id is the [prefix] followed by a number, and its link is [baseUrl] with the
 * number in place of its `<?>`.
 */
@ApiSerializable
class ExternalEntityPattern(
    val prefix: String,
    val baseUrl: String
) {
    /**
     * The link of the external id [word] (this pattern's prefix followed by a number).
     */
    fun createLink(word: String): String = baseUrl.replace(NUMBER_VARIABLE, word.removePrefix(prefix))

    companion object {
        // With prefix "ABC-" and base "/issue/<?>", word "ABC-12" gives "/issue/12". Every
        // occurrence is replaced.
        const val NUMBER_VARIABLE: String = "<?>"
    }
}
