package circlet.attachments

import kotlinx.coroutines.CoroutineScope
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * Suspend function object that resolves the preview for one attachment and reports every outcome
 * only by writing to status.
 */
internal class AttachmentPreviewsVmGetPreviewClosure1x1x1x1(
    private val vm: AttachmentPreviewsVm,
    private val attachmentId: String,
    private val status: MutableProperty<PreviewStatus>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // try to get preview status
        val info = try {
            vm.getPreviewStatus(attachmentId)
        } catch (th: Throwable) {
            AttachmentPreviewsVm.logger.error(th) { "Failed to get preview status for $attachmentId" }
            // A failed status query ends as Known(false), the same result as a preview that cannot
            // be created.
            status.value = PreviewStatus.Known(false)
            return
        }

        // Destructuring goes by component order: the first value says whether a preview exists,
        // the second whether one can be generated.
        val (doesPreviewExist, canCreatePreview) = info

        //don't try to generate preview
        // if the preview is already ready or generation is impossible
        if (doesPreviewExist) {
            status.value = PreviewStatus.Known(true)
            return
        }
        if (!canCreatePreview) {
            status.value = PreviewStatus.Known(false)
            return
        }

        // try generate preview for attachment
        val previewGenerationStatus = mutableProperty<Boolean?>(null)
        // From here status stays InProgress; observers must watch the inner property, which is
        // null while generation runs and is set to true or false at the end.
        status.value = PreviewStatus.InProgress(previewGenerationStatus)

        val isPreviewGenerated = try {
            vm.generateAttachmentPreview(attachmentId)
        } catch (th: Throwable) {
            // A failed generation call counts as false, so the inner property still leaves null.
            AttachmentPreviewsVm.logger.error(th) { "Failed to launch preview generation for $attachmentId" }
            false
        }
        previewGenerationStatus.value = isPreviewGenerated
    }
}
