/*
 * Finds channel mentions in text, returning each channel name with the text range it covers. The
 * default pattern requires a leading '#' that is not escaped with a backslash.
 */
package circlet.common.mentions

import kotlin.ranges.IntRange

interface ChannelPatternResolver: MentionsPatternResolver {
    override val pattern: Regex
        get() = CHANNEL_RE

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> =
        pattern
            .findAll(text)
            .toList()
            .map { match ->
                val channelName = match.groupValues[2]
                // The first regex group captures the character before '#', so skip it unless the
                // match starts at '#'. For example, in "a #dev" the match spans 1..5 and the range
                // becomes 2..5.
                val range =  if (text[match.range.first] == '#') {
                    // not escaped
                    match.range
                } else {
                    val first = match.range.first + 1
                    val last = match.range.last
                    first..last
                }
                channelName to range
            }

    companion object {
        // '#' followed by 3..80 word characters or dashes, not preceded by a backslash
        val CHANNEL_RE: Regex by lazy { Regex("(^|[^\\\\])(#[\\w-]{3,80})") }
    }
}
