/*
 * Keeps a deprecated mention-attributes type whose only content is a sentinel id for unresolved
 * mentions.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated(
    since = "2023-03-28",
    forRemoval = true,
    message = "Use RtLinkMark.mention instead",
)
@Deprecated("Use RtLinkMark.mention instead")
interface RtMentionAttrs {
    companion object {
        const val UNRESOLVED_ID = "-1"
    }
}
