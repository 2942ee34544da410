package circlet.client.api.attachments

/**
 * Whether an attachment has a preview, and whether one can be made for it.
 */
data class PreviewInfo(val previewExists: Boolean, val canCreatePreview: Boolean)
