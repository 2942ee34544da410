/*
 * Tries map mention names to mention data. Profile and Team fill them from provider-built data: a
 * profile under each of its name variations, a team under its name. findAll scans text for
 * unescaped "@" followed by the longest known name and keeps only names that map to a single
 * entry. resolve looks up one name the same way.
 */
package circlet.completion.mentions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.englishFullName
import circlet.common.mentions.MentionData
import libraries.collections.Trie
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import kotlin.math.min

sealed class MentionTrie : Trie<MentionData>(true) {
    companion object {
        val log: KLogger = KLoggers.logger(MentionTrie::class)
    }

    class Profile : MentionTrie() {
        fun put(profile: TD_MemberProfile) {
            // If the provider returns no data, nothing is stored.
            val mentionData = data(profile) ?: return
            mentionVariations(profile).forEach {
                putName(it, mentionData)
            }
        }

        /**
         * Removal recomputes the same variations and data used by put, so entries added there are
         * the ones removed.
         */
        fun remove(profile: TD_MemberProfile) {
            val mentionData = data(profile) ?: return
            mentionVariations(profile).forEach {
                removeName(it, mentionData)
            }
        }

        private fun data(profile: TD_MemberProfile): MentionData? = mention_providers.getValue("p")
            .data(profile.id, profile.username, profile.englishFullName())
    }

    class Team : MentionTrie() {
        fun put(team: TD_Team) {
            val mentionData = data(team) ?: return
            putName(team.name, mentionData)
        }

        fun remove(team: TD_Team) {
            val mentionData = data(team) ?: return
            removeName(team.name, mentionData)
        }

        private fun data(team: TD_Team): MentionData? = mention_providers.getValue("t")
            .data(team.id, team.name)
    }

    /**
     * Only "@" signs within the first 8192 characters start a search, so later mentions are not
     * found.
     */
    fun findAll(text: String): List<Pair<String, IntRange>> {
        val length = text.length
        val result = mutableListOf<Pair<String, IntRange>>()
        val skipped = mutableListOf<String>()
        val limit = min(length, 8192)
        var i = 0
        while (i < limit) {
            if (text[i] == '@' && !isEscaped(i, text)) {
                val prefixResult = searchMaxPrefix(text, i + 1) { it == '@' }
                val (i2) = prefixResult
                // Scanning resumes from the index that the prefix search returns.
                i = i2
                val substring = prefixResult.result
                if (substring != null) {
                    val (range, data) = substring
                    // For "hi @bob", "@" is at 3 and the name range is 4..6, giving 3..6 and
                    // "@bob".
                    val fixedRange = IntRange(range.first - 1, range.last) // '@' is included in range
                    // A name that maps to several entries is ambiguous, so it is left out and only
                    // logged.
                    if (data.size > 1) {
                        skipped.add(text.substring(fixedRange))
                    } else {
                        result.add(text.substring(fixedRange) to fixedRange)
                    }
                }
            } else {
                i++
            }
        }
        if (skipped.isNotEmpty() && log.isWarnEnabled) {
            log.warn("For $text found duplicates " + skipped.joinToString(", "))
        }
        return result
    }

    /**
     * Returns null when the name matches no entry or more than one.
     */
    fun resolve(clientView: String): MentionData? = resolveName(clientView).singleOrNull()

    private fun isEscaped(index: Int, text: String) = index > 0 && text[index - 1] == '\\'
}
