/*
 * Caches, per attachment id, a reactive property telling whether a preview is available, and fills
 * it asynchronously on the UI dispatcher. The first request for an id stores a property that
 * starts at null, then queries the preview status. An existing preview, or one that cannot be
 * created, becomes a known result. Otherwise an in-progress status is published whose inner
 * property later receives the generation outcome. A failure of either call is logged and treated
 * as no preview.
 */
package circlet.attachments

import circlet.client.api.attachments.PreviewInfo
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.priratia.PriraTia
import runtime.Ui
import runtime.markAsLazy
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class AttachmentPreviewsVm(
    override val lifetime: Lifetime,
    private val getPreviewStatus: suspend (String) -> PreviewInfo,
    private val generateAttachmentPreview: suspend (String) -> Boolean
) : Lifetimed {
    /**
     * One entry per attachment id, so repeated calls share a single property and the status calls
     * run once per id.
     */
    private val previewStatus = mutableMapOf<String, Property<PreviewStatus?>>()

    fun getPreview(attachmentId: String): Property<PreviewStatus?> {
        return previewStatus.getOrPut(attachmentId) {
            markAsLazy {
                val property = mutableProperty<PreviewStatus?>(null)
                launch(Ui, start = CoroutineStart.UNDISPATCHED) {
                    val (doesPreviewExist, canCreatePreview) = try {
                        getPreviewStatus(attachmentId)
                    } catch (e: Throwable) {
                        logger.error(e, "Failed to get preview status for $attachmentId")
                        property.value = PreviewStatus.Known(false)
                        return@launch
                    }

                    when {
                        doesPreviewExist -> property.value = PreviewStatus.Known(true)
                        !canCreatePreview -> property.value = PreviewStatus.Known(false)
                        else -> {
                            val previewGenerationStatus = mutableProperty<Boolean?>(null)
                            // Published before generation starts; the inner value stays null until
                            // generation returns or fails.
                            property.value = PreviewStatus.InProgress(previewGenerationStatus)
                            previewGenerationStatus.value = try {
                                generateAttachmentPreview(attachmentId)
                            } catch (e: Throwable) {
                                logger.error(e, "Failed to launch preview generation for $attachmentId")
                                false
                            }
                        }
                    }
                }
                property
            }
        }
    }

    companion object : PriraTia()
}
