package circlet.completion.references

import circlet.common.mentions.MentionsResolver

/**
 * Resolves references to external entities and maps them to web links, leaving unknown references
 * unchanged.
 */
interface ExternalEntityLinkResolver : MentionsResolver {
    /**
     * E.g.: 
     * * YT-1 -> web link of issue YT-1
     * * something-else -> something-else // for unknown references leave source as is
     */
    fun expandExternalEntityLinks(text: String): String
    /**
     * Call [onFound] lambda for each link placement in text:
     * * suppose text contains references for `YT-1` & `YT-2` and their Web UI links are given by `LINK1` & `LINK2`, then
     *   callback will be called with arguments `["YT-1", 0..<4, LINK1]` & `["YT-2", 17..<21, LINK2]`
     */
    fun forEachLinkReplacement(text: String, onFound: (String, IntRange, String) -> Unit)
}
