/*
 * Compares triples of resolver, range and data by the kind of resolver alone, ignoring range and
 * data.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionsResolver
import circlet.completion.references.ExternalEntityLinkResolver

import kotlin.ranges.IntRange

// Places mentions found by external entity link resolvers after all others.
class ResolvedMentionsCacheProcessUnfurlsLambdaInlinedSortedByClosure28x1() : Comparator<Triple<MentionsResolver, IntRange, String>> {
    override fun compare(a: Triple<MentionsResolver, IntRange, String>, b: Triple<MentionsResolver, IntRange, String>): Int {
        // false orders before true, so an ExternalEntityLinkResolver triple compared with any
        // other gives 1, and two of the same kind give 0.
        return compareValues(a.first is ExternalEntityLinkResolver, b.first is ExternalEntityLinkResolver)
    }
}
