/*
 * Wraps a BlobStorage and keeps three counters for paths accepted by usageFilter: net disk bytes
 * allocated, bytes downloaded and bytes uploaded. Each counted operation first calls updateLimits
 * with zero bytes, so it throws before delegating if a counter plus its limit's estimate is
 * already over the hard cap. It then delegates and calls updateLimits again with the real size.
 * That second call can delete the blob at the path and throw. deleteBlob only lowers the disk
 * counter, and the listing, head and completion calls go straight to the delegate.
 */
package libraries.io.storage

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import libraries.io.toDataSize
import libraries.io.blobs.RequestContent
import libraries.priratia.PriraTia

/**
 * Maintains usage counters per [StorageLimit] and throws [PayloadTooLargeException] once the disk usage limit
 * has been exceeded, or [TrafficLimitExceededException] once a traffic limit has been exceeded.
 * If the disk usage limit is exceeded because of creating or appending a blob, that blob will be deleted again.
 */
class DiskUsageBlobStorage(
    val delegate: BlobStorage,
    private val diskUsageLimit: StorageLimit? = null,
    private val downloadTrafficLimit: StorageLimit? = null,
    private val uploadTrafficLimit: StorageLimit? = null,
    private val usageFilter: (String) -> Boolean = { true },
) : BlobStorage by delegate {

    // These deltas cover only this instance's operations and start at zero. Each check adds them
    // to the limit's estimate.
    private val diskUsageDelta = AtomicLong(0)
    private val downloadBytesDelta = AtomicLong(0)
    private val uploadBytesDelta = AtomicLong(0)

    val diskUsageChange get() = diskUsageDelta.get()
    val downloadedBytes get() = downloadBytesDelta.get()
    val uploadedBytes get() = uploadBytesDelta.get()

    companion object : PriraTia()

    override suspend fun getBlob(path: String): Blob {
        if (!usageFilter(path)) {
            return delegate.getBlob(path)
        }
        updateLimits(
            path,
            downloadBytes = 0L,
        )
        // The download is counted only after the blob has been fetched, using its full length.
        val blob = delegate.getBlob(path)
        updateLimits(
            path,
            downloadBytes = blob.length,
        )
        return blob
    }

    override suspend fun putBlob(path: String, content: RequestContent): BlobInfo {
        if (!usageFilter(path)) {
            return delegate.putBlob(path, content)
        }
        updateLimits(
            path,
            allocatedBytes = 0L,
            uploadBytes = 0L,
        )
        // The old size is subtracted later. Overwriting a 10-byte blob with 15 bytes allocates 5
        // disk bytes but counts 15 uploaded bytes.
        val existingBlobSize = try {
            headBlob(path).length
        } catch (e: NoSuchElementException) {
            0L
        }
        val blob = delegate.putBlob(path, content)
        // This is negative when the new blob is smaller, which lowers the disk counter.
        val allocatedBlobSize = blob.length - existingBlobSize
        updateLimits(
            path,
            allocatedBytes = allocatedBlobSize,
            uploadBytes = blob.length,
        )
        return blob
    }

    override suspend fun appendBlob(path: String, content: RequestContent): Pair<BlobInfo, Long> {
        if (!usageFilter(path)) {
            return delegate.appendBlob(path, content)
        }
        updateLimits(
            path,
            allocatedBytes = 0L,
            uploadBytes = 0L,
        )
        // The second element of the delegate's result counts as both newly allocated and uploaded
        // bytes.
        val result = delegate.appendBlob(path, content)
        updateLimits(
            path,
            allocatedBytes = result.second,
            uploadBytes = result.second,
        )
        return result
    }

    override suspend fun copyBlob(blob: BlobInfo, path: String): BlobInfo {
        if (!usageFilter(path)) {
            return delegate.copyBlob(blob, path)
        }
        updateLimits(
            path,
            allocatedBytes = 0L,
        )
        val blobInfo = delegate.copyBlob(blob, path)
        updateLimits(
            path,
            allocatedBytes = blobInfo.length,
        )
        return blobInfo
    }

    override suspend fun moveBlob(blob: BlobInfo, path: String): BlobInfo {
        // Accounting runs only when the source path is excluded by usageFilter and the target path
        // is included. In every other case the move goes straight to the delegate.
        if (!usageFilter(path) || usageFilter(blob.path)) {
            return delegate.moveBlob(blob, path)
        }
        updateLimits(
            path,
            allocatedBytes = 0L,
            uploadBytes = 0L,
        )
        val existingBlobSize = try {
            headBlob(path).length
        } catch (e: NoSuchElementException) {
            0L
        }
        val blobInfo = delegate.moveBlob(blob, path)
        val allocatedBlobSize = blobInfo.length - existingBlobSize
        updateLimits(
            path,
            allocatedBytes = allocatedBlobSize,
            uploadBytes = blobInfo.length,
        )
        return blobInfo
    }

    override suspend fun deleteBlob(path: String): List<BlobInfo> {
        val blobs = delegate.deleteBlob(path)
        // Only deleted blobs whose paths pass the filter reduce the counter. No cap is checked
        // here.
        blobs.filter { usageFilter(it.path) }.forEach { blob ->
            logger.debug("Deleted ${blob.path}, decreasing space to ${blob.length}")
            diskUsageDelta.getAndAdd(-blob.length)
        }
        return blobs
    }

    private suspend fun updateLimits(
        path: String,
        allocatedBytes: Long? = null,
        downloadBytes: Long? = null,
        uploadBytes: Long? = null,
    ) {
        // A null value leaves a dimension untouched, while 0 still runs the cap check. For
        // example, with estimate 90, change 5, allocation 10 and hardCap 100, the sum is 105,
        // which is over 100, so the blob is deleted, the exception is thrown and the counter is
        // not increased.
        allocatedBytes?.let { diskUsageAllocation ->
            diskUsageLimit?.run {
                hardCap?.let { hardCap ->
                    if (estimate + diskUsageChange + diskUsageAllocation > hardCap) {
                        delegate.deleteBlob(path)
                        throw PayloadTooLargeException("Could not store blob $path: $name limit of ${hardCap.toDataSize()} exceeded")
                    }
                }
            }
            diskUsageDelta.getAndAdd(diskUsageAllocation)
        }
        // Traffic is checked after the disk allocation has already been added. A traffic exception
        // therefore leaves the disk counter changed.
        checkTraffic(downloadBytes, downloadBytesDelta, downloadTrafficLimit)
        checkTraffic(uploadBytes, uploadBytesDelta, uploadTrafficLimit)
    }

    private fun checkTraffic(
        delta: Long?,
        value: AtomicLong,
        limit: StorageLimit?,
    ) {
        delta?.let {
            limit?.run {
                hardCap?.let { hardCap ->
                    if (estimate + value.get() + delta > hardCap) {
                        throw TrafficLimitExceededException("$name limit of ${hardCap.toDataSize()} exceeded")
                    }
                }
            }
            value.getAndAdd(delta)
        }
    }

    override suspend fun listChildren(path: String): Flow<BlobInfo> = delegate.listChildren(path)

    override suspend fun listFiles(path: String): Flow<ObjectInfo> = delegate.listFiles(path)

    override suspend fun headBlob(path: String): BlobInfo = delegate.headBlob(path)

    override suspend fun tryHeadBlob(path: String): BlobInfo? = delegate.tryHeadBlob(path)

    override val requestSigner: BlobRequestSigner?
        get() = delegate.requestSigner

    override suspend fun completeBlob(path: String): Blob = delegate.completeBlob(path)

}
