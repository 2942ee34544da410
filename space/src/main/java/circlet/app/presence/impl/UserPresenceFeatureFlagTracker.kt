/*
 * Reloads the user presence manager in partial or legacy mode whenever the partial-presence
 * feature flag changes. Flag changes are sent to a conflated channel, so a burst collapses into
 * one pending reload, handled on the ui dispatcher. Each reload waits for the first feature-flag
 * load and derives the mode from the client flag and the server API flag. It skips the reload if
 * that mode is already loaded; otherwise it ends the previous reload's lifetime and starts a new
 * one.
 */
package circlet.app.presence.impl

import circlet.client.api.UserPresenceService
import circlet.common.permissions.AppFeatureFlag
import circlet.permissions.FeatureFlagsVm
import circlet.workspaces.ApiVersionsVm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.priratia.isShutdownInProgress
import runtime.reactive.SequentialLifetimes
import runtime.ui

internal class UserPresenceFeatureFlagTracker(
    private val lifetime: Lifetime,
    private val manager: UserPresenceManagerImpl,
    private val featureFlagsVm: FeatureFlagsVm,
    private val apiFlags: ApiVersionsVm
) {
    private val lifetimeSeq = SequentialLifetimes(lifetime)

    private val reloadChannel = Channel<Unit>(Channel.CONFLATED)

    private val partialEnabled = featureFlagsVm.isEnabled(AppFeatureFlag.PartialUserPresence)

    /**
     * `null` means nothing is loaded
     */
    private var loadedWithPartial: Boolean? = null

    init {
        reloadChannel.launchForEach(lifetime, ui, "UserPresenceManagerImpl::reload") {
            try {
                featureFlagsVm.awaitFirstLoad(lifetime)

                val partial = partialEnabled.value && apiFlags.isFeatureEnabled(UserPresenceService.Flags.PartialPresenceSupport)
                if (loadedWithPartial == partial) return@launchForEach

                // Terminates the lifetime given to the previous reload before handing a fresh one
                // to the manager.
                val nextLt = lifetimeSeq.nextOrTerminated()
                if (partial) {
                    manager.reload(nextLt)
                }
                else {
                    manager.reloadLegacyMode(nextLt)
                }

                // Set only after the reload call returns, so a reload that throws leaves the mode
                // unrecorded and a later signal retries it.
                loadedWithPartial = partial
            }
            catch (th: Throwable) {
                // Cancellation is rethrown so it can stop the loop; any other error is logged and
                // swallowed, as a warning during shutdown.
                if (th is InterruptedException || th is CancellationException) throw th
                if (isShutdownInProgress()) {
                    log.warn(th)
                }
                else {
                    log.error(th)
                }
            }
        }

        partialEnabled.forEach(lifetime) {
            reloadChannel.trySend(Unit)
        }
    }
}
