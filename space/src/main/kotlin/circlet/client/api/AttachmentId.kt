package circlet.client.api

/**
 * The id of an uploaded attachment, as the upload's PUT request answers it.
 */
typealias AttachmentId = String
