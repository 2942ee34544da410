package circlet.documents

import circlet.platform.api.Unfurl

/**
 * A document's markdown with its mentions decorated: the [text], the [unfurls] sent along with it
 * and the link of each mention by the mention's text ([mentions]).
 */
class TextWithAttachments(
    val text: String,
    val unfurls: List<Unfurl>,
    val mentions: Map<String, String>,
)
