package circlet.platform.api

/**
 * How a message shows a link's unfurl: inline in the text, or as an attachment.
 */
enum class UnfurlViewType {
    Inline,
    Attachment
}
