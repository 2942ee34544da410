/*
 * Fires stateChanged whenever any listed attachment upload status changes, for as long as lt
 * lives, and once immediately after subscribing.
 */
package circlet.m2.channel

import circlet.m2.attachments.AttachmentUploadStatus
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.fire

internal class M2ChannelMessagesVmCompanionCreateClosure2x1(
    private val statuses: Property<List<Property<AttachmentUploadStatus?>>>,
    private val stateChanged: Signal<Unit>,
    private val lt: Lifetime
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The list is read once here; statuses added to it later get no subscription.
        statuses.value.forEach { s ->
            s.changes.forEach(lt) {
                stateChanged.fire()
            }
        }

        stateChanged.fire()
    }
}
