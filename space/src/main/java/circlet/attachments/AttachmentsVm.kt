/*
 * Merges attachments already stored on the server with uploads started locally, and exposes them
 * as one live list. Two helpers load a client arena, wait until it is fully loaded, and expose its
 * records as a live list, either flattened or nested in a property. Each upload adds its own
 * mutable status property to loadingAttachments, which the derived attachments list reads, so
 * every status change recomputes the list. Removal hides the id at once through
 * removedAttachmentIds and then runs the remove function in a coroutine.
 */
package circlet.attachments

import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.services.upload.cancelOrProceed
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derivedLoading
import runtime.reactive.flatMapLoading
import runtime.reactive.getLiveLoaded
import runtime.reactive.load
import runtime.reactive.mapLoading
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * Unlike getServerAttachments, the live records are flattened into the outer loading property, so
 * callers get a plain List instead of a Property of a List.
 */
fun <Record : ARecord> Lifetimed.getServerAttachmentsFlattened(client: KCircletClient, arena: String): LoadingProperty<List<Record>> {
    // The arena is looked up and ensureFullyLoaded is awaited before any records are read.
    val attachmentsArena: LifetimedLoadingProperty<ClientArena> = load {
        val clientArena = client.arena.lookupArena(arena, true)
        clientArena.ensureFullyLoaded()
        clientArena
    }

    return flatMapLoading(attachmentsArena) { arena -> arena.recordsLive<Record>(lifetime, false) }
}

fun <Record : ARecord> Lifetimed.getServerAttachments(client: KCircletClient, arena: String): LoadingProperty<Property<List<Record>>> {
    val attachmentsArena: LifetimedLoadingProperty<ClientArena> = load {
        val clientArena = client.arena.lookupArena(arena, true)
        clientArena.ensureFullyLoaded()
        clientArena
    }

    // mapLoading keeps the live records as an inner Property, which callers must observe
    // themselves.
    return mapLoading(attachmentsArena) { arena -> arena.recordsLive<Record>(lifetime, false) }
}

class AttachmentsVm<File, ServerRecord : ARecord, LoadingStatus, IsLoading : LoadingStatus, Failed: LoadingStatus, Completed: LoadingStatus>(
    vmCtx: VMCtx,
    private val serverAttachments: LoadingProperty<List<ServerRecord>>,
    internal val removeAttachmentFn: suspend (String) -> Unit,
    private val uploadAttachmentFn: suspend (File, IsLoading) -> String,
    private val createLoadingState: (File, () -> Unit) -> IsLoading,
    private val createFailedState: (File, () -> Unit, () -> Unit, Throwable) -> Failed,
    private val createCompletedState: (File, String) -> Completed,
    private val getLocallyLoadedAttachmentId: (LoadingStatus) -> String?
) : VMBase(vmCtx) {
    /**
     * Holds one property per upload; its value moves between the loading, failed and completed
     * states built by the constructor's factory functions.
     */
    private val loadingAttachments: MutableProperty<List<Property<LoadingStatus?>>> = mutableProperty(listOf())
    /**
     * Holds ids hidden from attachments before server removal finishes; ids are only ever added.
     */
    private val removedAttachmentIds = mutableProperty(setOf<String>())

    val attachments: LifetimedLoadingProperty<List<AttachmentStatus<out LoadingStatus, out ServerRecord>>> =
        derivedLoading(this) {
            // Reading through getLive subscribes the derivation, so a change to any of these
            // properties recomputes the list.
            val removedIds = it.getLive(removedAttachmentIds)
            // Null statuses are dropped, and a local status whose id was removed is hidden;
            // statuses that have no id yet are kept.
            val loadingStatuses = it.getLive(loadingAttachments)
                .mapNotNull { status -> it.getLive(status) }
                .filter { status -> getLocallyLoadedAttachmentId(status)?.let { !removedIds.contains(it) } ?: true }
            // A server record whose id matches a finished upload appears only once, as the local
            // entry.
            val finishedIds = loadingStatuses.mapNotNull {
                getLocallyLoadedAttachmentId(it)
            }.toSet()

            val serverAttachmentsExcludingLocal = it.getLiveLoaded(serverAttachments)
                .filterNot { serverAttachment ->
                    finishedIds.contains(serverAttachment.id) || removedIds.contains(serverAttachment.id)
                }
            val serverStatuses = serverAttachmentsExcludingLocal.map { a -> AttachmentStatus.Server(a) }
            val localStatuses = loadingStatuses.map { s -> AttachmentStatus.Local(s) }
            // Server entries come first, followed by local ones in upload order.
            val nextValue = (serverStatuses + localStatuses) as List<AttachmentStatus<LoadingStatus, ServerRecord>>

            nextValue
        }

    val removeEntityAttachment: (String) -> Unit = { attachmentToRemoveId: String ->
        removedAttachmentIds.value = removedAttachmentIds.value + attachmentToRemoveId
        launch { removeAttachmentFn(attachmentToRemoveId) }
    }

    /**
     * Returns the new id, or null on cancellation, in which case the status is taken out of the
     * list.
     */
    suspend fun uploadFile(file: File): String? {
        val statusLoading = createLoadingState(file, AttachmentsVmUploadFileStatusLoadingClosure(coroutineContext))
        val status = mutableProperty<LoadingStatus?>(statusLoading)
        // Appending the status shows the upload as a local entry before the upload starts.
        loadingAttachments.value = loadingAttachments.value + status

        var id: String? = null
        var currentError: Throwable? = null
        try {
            id = uploadAttachmentFn(file, statusLoading)
        } catch (e: CancellationException) {
            loadingAttachments.value = loadingAttachments.value - status
            return null
        } catch (e: Throwable) {
            currentError = e
        }

        // Retry until the upload succeeds or the user cancels
        while (id == null) {
            // Always set when the upload has failed
            val error = currentError!!

            try {
                // The lambda's cancel and proceed callbacks are stored in the failed state; the
                // retry below runs only if cancelOrProceed returns normally.
                cancelOrProceed(
                    { cancelCallback, proceedCallback ->
                        status.value = createFailedState(file, cancelCallback, proceedCallback, error)
                    }
                )
                // A fresh loading state replaces the failed one for the new attempt.
                val statusLoadingAgain = createLoadingState(file, AttachmentsVmUploadFileIdLoadingAgainClosure2x1(coroutineContext))
                status.value = statusLoadingAgain
                id = uploadAttachmentFn(file, statusLoadingAgain)
            } catch (e: CancellationException) {
                loadingAttachments.value = loadingAttachments.value - status
                return null
            } catch (e: Throwable) {
                currentError = e
            }
        }


        // The completed state carries the id, so the derived list hides the matching server
        // record.
        status.value = createCompletedState(file, id)
        return id
    }

    fun attach(files: Array<File>) {
        // Each file is uploaded in its own coroutine on ui, and the returned ids are discarded.
        files.map { f -> launch(ui, name = "Uploading file") { uploadFile(f) } }
    }
}
