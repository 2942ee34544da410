/*
 * Backs one personal subscription target in a private feed. It derives which events stay visible
 * under feature flags and sends every change of `enabledEvents` to the server. The derived
 * properties are recomputed reactively through `getLive`. Update failures are shown through
 * `showAlert` for as long as `lifetime` lasts.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.load

class PersonalSubscriptionTargetVm(
    override val lifetime: Lifetime,
    val featureFlags: FeatureFlagsVm,
    val me: TD_MemberProfile,
    val executor: XExecutor,
    val showAlert: ((Throwable) -> Unit),
    val client: KCircletClient,
    val feed: PrivateFeed,
    val targetCode: String,
    val description: String,
    val featureFlag: String?,
    private val allEvents: List<PersonalSubscriptionEvent>,
    val enabledEvents: MutableProperty<List<PersonalSubscriptionEvent>>
) : Lifetimed {
    /**
     * With no feature flag this is always true; otherwise it follows the flag's live state.
     */
    val ffEnabled = derived {
        val ff = featureFlag ?: return@derived true
        getLive(featureFlags.isEnabled(ff))
    }

    /**
     * Events without a flag are always kept. Flagged events appear only while their flag is
     * enabled.
     */
    val allEventsAllowedByFeatureFlags = derived {
        allEvents.filter { event ->
            val ff = event.featureFlag ?: return@filter true
            getLive(featureFlags.isEnabled(ff))
        }
    }

    /**
     * Keeps the order of `enabledEvents` but drops hidden events. For example, enabled [A,B] with
     * only A allowed gives [A].
     */
    val enabledEventsAllowedByFeatureFlags = derived {
        val allowedEventCodes = getLive(allEventsAllowedByFeatureFlags)
        getLive(enabledEvents).filter { e -> allowedEventCodes.contains(e) }
    }

    /**
     * Each change sends the event codes of the full `enabledEvents` list, not the filtered one, on
     * the given executor.
     */
    init {
        enabledEvents
            .changes
            .load { events ->
                subscriptions(client.api).updatePersonalSubscriptionTarget(
                    me.identifier,
                    targetCode,
                    feed.name,
                    events.map { it.eventCode }
                )
            }
            .bindExecutor(executor)
            .forEachFailure(lifetime) { e -> showAlert(e) }
    }
}
