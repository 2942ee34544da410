package libraries.io.blobs

import java.net.URLConnection
import java.nio.channels.ReadableByteChannel
import java.nio.file.Files
import java.nio.file.Path
import kotlin.ranges.LongRange
import libraries.io.channels.readableChannel

class FileRequestContent(
    val filePath: Path,
    contentType: String? = null,
    override val metadata: Map<String, String> = emptyMap()
) : RequestContent {

    /**
     * The file size is read once at construction, so it goes stale if the file changes later and
     * throws if the file is missing.
     */
    override val contentLength: Long = Files.size(filePath)

    override val contentRange: LongRange =
        (0L..contentLength - 1)

    /**
     * If contentType is not set, try to identify it using "URLConnection.guessContentTypeFromStream(input)" and if it still
     * cannot be identified, use [RequestContent.ApplicationOctetStream]
     */
    override val contentType: String? by lazy {
        // The stream is opened only when the content type is first read and is closed right after
        // the guess.
        contentType ?: Files.newInputStream(filePath).buffered().use {
            // Returns null when the leading bytes match no known type, which falls through to
            // octet-stream.
            URLConnection.guessContentTypeFromStream(it)
        } ?: RequestContent.ApplicationOctetStream
    }

    override suspend fun getContent(): ReadableByteChannel =
        filePath.readableChannel()
}
