/*
 * Declares the uploads HTTP resource. It offers a deprecated call that hands out an upload URL, a
 * lookup of image metadata by attachment id, and a call returning a URL that reaches a chat
 * message attachment without authentication. The whole resource is marked deprecated and hidden.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

@HttpApi(resource = "uploads")
@HttpApiDeprecated(
        since = "2024-04-03",
        message = "Candidate to be removed from CodeCanvas",
        hidden = true
)
interface Uploads : Api {
    @Deprecated("Don't request upload id, upload attachment directly instead")
    @Rest.Create
    @HttpApiDoc(
        """Request a URL that can be used to upload an attachment.
An attachment can be uploaded to the URL that is returned, by making a PUT request that has a proper content-type header and the attachment data as the request body. The PUT request returns a string that is an id of the uploaded attachment. The attachment id can be passed to other API methods where this attachment needs to be used. Attachments are available for download at `/d/{attachmentId}`.
The 'storagePrefix' parameter can be one of file, maps, emoji or attachments.
The 'mediaType' parameter can be omitted for all uploads. For image uploads that need to be resized automatically for specific use, such as chat stickers or emoji, use one of `chat-image-attachment`, `chat-sticker`, `emoji`.""")
    /**
     * Returns the upload URL as a String. Per its doc, the client then PUTs data there and
     * receives the attachment id. mediaType defaults to null, so callers may omit it.
     */
    suspend fun requestUploadURL(storagePrefix: String, mediaType: String? = null): String

    /**
     * The return type is nullable, so callers must handle a missing metadata value.
     */
    @Rest.Get(path = "image/{id}", displayName = "Get image attachment metadata")
    @HttpApiDoc("Get meta information for a previously uploaded image")
    suspend fun getImageAttachmentMeta(id: AttachmentId): ImageAttachmentMeta?

    @Rest.Get(path = "chat/public-url/{channel}/{message}/{attachmentId}")
    @HttpApiDoc("Returns a URL that can be used to access attachment file without authentication")
    suspend fun getMessageAttachmentPublicUrl(channel: ChannelIdentifier, message: ChatMessageIdentifier, attachmentId: AttachmentId): String
}
