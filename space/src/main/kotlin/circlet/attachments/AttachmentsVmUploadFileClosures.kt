package circlet.attachments

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

/**
 * The cancel action of an upload's loading state: cancels the upload's coroutine, which drops its row.
 */
internal class AttachmentsVmUploadFileStatusLoadingClosure(private val context: CoroutineContext) : () -> Unit {
    override fun invoke() {
        // Cancelling the context cancels the job it holds, which ends the upload.
        context.cancel()
    }
}

/**
 * The cancel action of the loading state of an upload's retry, as [AttachmentsVmUploadFileStatusLoadingClosure].
 */
internal class AttachmentsVmUploadFileIdLoadingAgainClosure2x1(private val context: CoroutineContext) : () -> Unit {
    override fun invoke() {
        context.cancel()
    }
}

/**
 * An attachment of [AttachmentsVm]: one the server has, or one being uploaded here.
 */
sealed class AttachmentStatus<out LoadingStatus, out ServerRecord> {
    /**
     * Nothing as the loading type lets a server attachment stand in a list of any loading status.
     */
    class Server<out ServerRecord>(val record: ServerRecord) : AttachmentStatus<Nothing, ServerRecord>()

    /**
     * Nothing as the record type lets a local attachment stand beside records of any type.
     */
    class Local<out LoadingStatus>(val status: LoadingStatus) : AttachmentStatus<LoadingStatus, Nothing>()
}
