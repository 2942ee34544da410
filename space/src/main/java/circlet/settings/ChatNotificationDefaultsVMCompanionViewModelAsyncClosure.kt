/*
 * Builds a ChatNotificationDefaultsVM inside a coroutine by turning the workspace chat
 * notification scheme into a loaded property and passing it to the view model with the
 * expanded-section property.
 */
package circlet.settings

import circlet.platform.metrics.product.Metrics
import circlet.vm.toLoadedProperty
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.Property
import runtime.reactive.VMCtx

class ChatNotificationDefaultsVMCompanionViewModelAsyncClosure(
    private val workspace: Workspace,
    private val vmCtx: VMCtx,
    private val metrics: Metrics,
    private val initialExpandedSection: Property<String>
) : suspend (CoroutineScope) -> ChatNotificationDefaultsVM {
    override suspend fun invoke(scope: CoroutineScope): ChatNotificationDefaultsVM {
        // Bound to vmCtx.lifetime, not to the coroutine scope, so it lives as long as the view
        // model context.
        val chatNotification = workspace.chatVm.notificationScheme.scheme.toLoadedProperty(vmCtx.lifetime)

        return ChatNotificationDefaultsVM(vmCtx, workspace, metrics, chatNotification, initialExpandedSection)
    }
}
