/*
 * Wraps a call to the view model's removeAttachmentFn, with a fixed id, as a suspend function that
 * takes no arguments.
 */
package circlet.attachments

internal class AttachmentsVmRemoveEntityAttachmentClosure1x1(private val vm: AttachmentsVm<*, *, *, *, *, *>, private val attachmentToRemoveId: String) : suspend () -> Unit {
    override suspend fun invoke() {
        vm.removeAttachmentFn(attachmentToRemoveId)
    }
}
