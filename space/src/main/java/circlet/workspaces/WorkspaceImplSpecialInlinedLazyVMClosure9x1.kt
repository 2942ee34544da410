/*
 * Factory that wires user presence: one config, a manager built with it, a feature-flag tracker
 * over that manager, and a provider sharing the manager and config. Each part is bound to the
 * client's lifetime, not the workspace lifetime.
 */
package circlet.workspaces

import circlet.app.presence.impl.UserPresenceConfig
import circlet.app.presence.impl.UserPresenceFeatureFlagTracker
import circlet.app.presence.impl.UserPresenceManagerImpl
import circlet.app.presence.impl.UserPresenceProviderImpl

class WorkspaceImplSpecialInlinedLazyVMClosure9x1(
    private val workspace: WorkspaceImpl,
) : () -> (UserPresenceProviderImpl) {
    override fun invoke(): UserPresenceProviderImpl {
        // The same config instance goes to both the manager and the provider.
        val config = UserPresenceConfig(360000, 600000L, 1000L, 2000L)
        // The tracker and the provider below must share this one manager instance.
        val manager = UserPresenceManagerImpl(workspace.client.lifetime, workspace.client, config, workspace.apiVersionsVm)
        // The tracker attaches itself to the manager for the client's lifetime
        UserPresenceFeatureFlagTracker(
            workspace.client.lifetime, manager, workspace.featureFlags, workspace.apiVersionsVm
        )
        // Only the provider is returned; the manager and tracker are reachable only through the
        // objects that hold them.
        return UserPresenceProviderImpl(
            workspace.client.lifetime, manager, config, workspace.featureFlags
        )
    }
}
