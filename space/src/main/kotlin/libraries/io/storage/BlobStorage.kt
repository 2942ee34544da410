package libraries.io.storage

import kotlinx.coroutines.flow.Flow
import libraries.io.blobs.BlobContent
import libraries.io.blobs.RequestContent

/**
 * A store of blobs by path: reading, writing, appending, copying, moving, deleting and listing them.
 */
interface BlobStorage {
    /**
     * The blob at path, with its content and length.
     */
    suspend fun getBlob(path: String): Blob

    /**
     * Writes content to path and gives the stored blob's path and size.
     */
    suspend fun putBlob(path: String, content: RequestContent): BlobInfo

    /** Appends to the blob at [path]; gives the blob and the number of bytes added. */
    suspend fun appendBlob(path: String, content: RequestContent): Pair<BlobInfo, Long>

    /**
     * Copies blob to path and gives the copy's path and size.
     */
    suspend fun copyBlob(blob: BlobInfo, path: String): BlobInfo

    /**
     * Moves blob to path and gives its path and size at the new place.
     */
    suspend fun moveBlob(blob: BlobInfo, path: String): BlobInfo

    /** Deletes the blob at [path] and those below it; gives the deleted ones. */
    suspend fun deleteBlob(path: String): List<BlobInfo>

    /**
     * The blobs directly under path.
     */
    suspend fun listChildren(path: String): Flow<BlobInfo>

    /**
     * The objects listed under path, as ObjectInfo rather than BlobInfo.
     */
    suspend fun listFiles(path: String): Flow<ObjectInfo>

    /** The blob at [path]; throws [NoSuchElementException] when there is none. */
    suspend fun headBlob(path: String): BlobInfo

    /**
     * Like headBlob, but gives null instead of throwing when there is no blob at path.
     */
    suspend fun tryHeadBlob(path: String): BlobInfo?

    /** Signs requests that reach the blobs directly, where the storage can. */
    val requestSigner: BlobRequestSigner?

    /** Ends the writing of the blob at [path]. */
    suspend fun completeBlob(path: String): Blob
}

/** A blob's path and size. */
data class BlobInfo(val path: String, val length: Long)

/** A blob's content and size. */
interface Blob : BlobContent {
    /**
     * The blob's size, as BlobInfo.length gives it.
     */
    val length: Long
}

/** An object listed under a path. */
interface ObjectInfo

/** Signs the requests that reach a storage's blobs directly. */
interface BlobRequestSigner

/**
 * A limit of a storage's use: its [name], the use so far ([estimate], in bytes) and the most it may reach ([hardCap],
 * none when null).
 */
class StorageLimit(val name: String, val estimate: Long, val hardCap: Long?)

/** A blob that would take the storage past its limit. */
class PayloadTooLargeException(message: String) : Exception(message)

/** A transfer that would take the storage past its traffic limit. */
class TrafficLimitExceededException(message: String) : Exception(message)
