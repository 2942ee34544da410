package circlet.documents

import circlet.common.mentions.href
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.platform.api.Unfurl

/**
 * Decorates markdown mentions through [ResolvedMentionsCache], collecting the href of every mention
 * and adding mention unfurls whose links are not already among the given unfurls.
 */
class DocumentMarkdownDecorator(
    private val mentionsResolver: ResolvedMentionsCache,
    private val hostURL: String,
) {
    suspend fun decorateWithUnfurls(markdown: String, unfurls: List<Unfurl>): TextWithAttachments {
        // A set of existing links makes the duplicate check below a cheap lookup.
        val unfurlLinks = unfurls.mapTo(mutableSetOf()) { it.link }
        val mentions = mutableMapOf<String, String>()
        val (text, mentionUnfurls) = mentionsResolver.decorateWithUnfurls(
            markdown
        ) { mention -> with(mention) {
            // A repeated key overwrites the earlier href, so the last mention with that text wins.
            val key = unfurl?.text ?: clientView
            mentions[key] = location.href(hostURL)
            md(hostURL)
        } }
        // Caller unfurls come first. Mention unfurls are added only when their link is not already
        // present.
        return TextWithAttachments(text, unfurls + mentionUnfurls.filter { it.link !in unfurlLinks }, mentions)
    }
}
