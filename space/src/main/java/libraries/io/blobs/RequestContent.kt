/*
 * Describes a request body by its byte length, an optional byte range, an optional media type and
 * string metadata. The companion supplies the octet-stream fallback type and a zero-length Empty
 * instance with no range, type or metadata.
 */
package libraries.io.blobs

import java.nio.channels.ReadableByteChannel
import kotlin.ranges.LongRange

interface RequestContent : BlobContent {

    val contentLength: Long

    val contentRange: LongRange?

    val contentType: String?

    val metadata: Map<String, String>

    companion object {

        const val ApplicationOctetStream: String = "application/octet-stream"

        val Empty: RequestContent = object : RequestContent {

            override val contentLength: Long = 0L

            override val contentRange: LongRange? = null

            override val contentType: String? = null

            override val metadata: Map<String, String> = emptyMap()

            override suspend fun getContent(): ReadableByteChannel = TODO("Not yet implemented")
        }
    }
}
