/*
 * Defines the named image, video and emoji preview sizes, each with a string key and a dimension
 * limit. The companion maps keys back to variants and picks an emoji variant from emoji size and
 * display scale.
 */
package circlet.common.media

import platform.common.EmojiSize

enum class PreviewVariant(val key: String, val restriction: VariantDimension) {
    ISSUE_IMAGE_PREVIEW("issue-image-preview", VariantDimension.Both(200, 200)),
    ISSUE_IMAGE_LARGE_PREVIEW("issue-image-large-preview", VariantDimension.Both(480, 480)),

    CHAT_IMAGE_PREVIEW("chat-image-preview", VariantDimension.Both(300, 300)),
    CHAT_IMAGE_PREVIEW_2X("chat-image-preview-2x", CHAT_IMAGE_PREVIEW_2X_DIMENSIONS),
    CHAT_IMAGE_PREVIEW_3X("chat-image-preview-3x", VariantDimension.Both(900, 900)),

    CHAT_VIDEO_PREVIEW_SMALL("chat-video-preview-small", VariantDimension.Both(320, 240)),
    CHAT_VIDEO_PREVIEW_SD("chat-video-preview-sd", VariantDimension.Horizontal(720)),

    DOCUMENT_ATTACHMENT_GALLERY("document-attachment-gallery", VariantDimension.Vertical(300)),

    EMOJI("emoji", VariantDimension.Both(32, 32)),
    EMOJI_2X("emoji-2x", VariantDimension.Both(32 * 2, 32 * 2)),
    JUMBO_EMOJI("jumbo-emoji", VariantDimension.Both(96, 96)),
    JUMBO_EMOJI_2X("jumbo-emoji-2x", VariantDimension.Both(96 * 2, 96 * 2)),

    CHAT_STICKER_PREVIEW_2X("chat-sticker-2x", VariantDimension.Both(112, 112));

    companion object {
        /**
         * Built once from all entries; the keys listed here are distinct, and with a duplicate
         * associateBy would keep only the last entry.
         */
        private val keyToPreviewVariant = values().associateBy { it.key }
        /**
         * A scale of 1 or less, including 0 or negative, picks the 1x variant; any higher scale
         * picks 2x, so scale 3 still yields EMOJI_2X at 64×64.
         */
        fun forEmoji(size: EmojiSize, scale: Int) = when (size) {
            EmojiSize.Small, EmojiSize.Normal ->
                if (scale <= 1) EMOJI else EMOJI_2X
            EmojiSize.Large ->
                if (scale <= 1) JUMBO_EMOJI else JUMBO_EMOJI_2X
        }

        /**
         * Returns null for a key that matches no entry.
         */
        fun fromKey(key: String): PreviewVariant? = keyToPreviewVariant[key]
    }
}
