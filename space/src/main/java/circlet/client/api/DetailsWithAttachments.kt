/*
 * Pairs item content details of type T with a list of attachment infos, empty by default.
 */
package circlet.client.api

class DetailsWithAttachments<T : M2ItemContentDetails>(
    val details: T,
    val attachments: List<AttachmentInfo> = emptyList()
)
