/*
 * Exposes a reassignable function that returns the ranges of http, https and ftp URLs in a text,
 * matched case-insensitively.
 */
package circlet.completion.mentions

import kotlin.text.Regex
import kotlin.text.RegexOption

private val LINK_REGEX = Regex("""(https?|ftp)://[^\s/$.?#].[^\s]*""", RegexOption.IGNORE_CASE)

var getExcludedMarkdownBlocksForMentions: (String) -> List<IntRange> = {
    (LINK_REGEX.findAll(it).map { it.range }.toList())
}
