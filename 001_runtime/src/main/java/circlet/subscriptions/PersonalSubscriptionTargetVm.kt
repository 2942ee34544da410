/*
 * Models one personal subscription target of a member's private feed as reactive properties:
 * whether the target's own flag is on, which events the member may see, and which enabled ones
 * remain visible. Derived properties recompute as flags or the enabled list change. Each change to
 * the enabled list is sent to the server on the given executor, and failures go to showAlert while
 * the lifetime lasts.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.client.api.impl.subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.load

class PersonalSubscriptionTargetVm(
    override val lifetime: Lifetime,
    val featureFlags: FeatureFlagsVm,
    val me: TD_MemberProfile,
    val executor: XExecutor,
    val showAlert: (Throwable) -> Unit,
    val client: KCircletClient,
    val feed: PrivateFeed,
    val targetCode: String,
    val description: String,
    val featureFlag: String?,
    private val allEvents: List<PersonalSubscriptionEvent>,
    val enabledEvents: MutableProperty<List<PersonalSubscriptionEvent>>
): Lifetimed {

    /**
     * True when the target has no flag; otherwise it follows that flag's live state.
     */
    val ffEnabled: Property<Boolean> = derived {
        featureFlag == null || featureFlags.isEnabled(featureFlag).live
    }

    val allEventsAllowedByFeatureFlags: Property<List<PersonalSubscriptionEvent>> = derived {
        // External light members lose events whose forGuests is false, other external members lose
        // those whose forCollaborators is false, and a null setting keeps the event.
        allEvents
            .filter { it.featureFlag?.let { featureFlag -> featureFlags.isEnabled(featureFlag).live } ?: true }
            // external members (collaborators and guests) only see events meant for them
            .filter { !(me.external == true && (me.external != true || me.externalLight == true || it.forCollaborators == false) && (me.external != true || me.externalLight != true || it.forGuests == false)) }
    }

    /**
     * Keeps the order of enabledEvents. Hidden events stay in enabledEvents and are only left out
     * here.
     */
    val enabledEventsAllowedByFeatureFlags: Property<List<PersonalSubscriptionEvent>> = derived {
        val allowed = allEventsAllowedByFeatureFlags.live
        enabledEvents.live.filter { it in allowed }
    }

    init {
        // The full enabled list, hidden events included, is sent as event codes on each change.
        enabledEvents.changes
            .load { events ->
                client.api.subscriptions()
                    .updatePersonalSubscriptionTarget(me.getIdentifier(), targetCode, feed.name, events.map { it.eventCode })
            }
            .bindExecutor(executor)
            .forEachFailure(lifetime) { showAlert(it) }
    }
}
