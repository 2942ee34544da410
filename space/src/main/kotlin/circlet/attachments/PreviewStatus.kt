package circlet.attachments

import runtime.reactive.Property

/**
 * The preview of an attachment as [AttachmentPreviewsVm] knows it.
 */
sealed class PreviewStatus {
    /** Whether the attachment has a preview, known for good. */
    class Known(val hasPreview: Boolean) : PreviewStatus()

    /** The preview is being made; [generated] turns true or false when that has ended. */
    class InProgress(val generated: Property<Boolean?>) : PreviewStatus()
}
