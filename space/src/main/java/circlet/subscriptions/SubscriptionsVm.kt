/*
 * Keeps a reactive list of subscription view models that is built only after a one-time load of
 * filter editors and the subject registry. The init block runs both loads under backoff on the UI
 * executor and then sets ready. Setting ready unblocks the repeatable subscriptions cell, which
 * maps each host hit into a SubscriptionVm using the current registry and editors. Save and delete
 * act on one view model and then re-run the cell so the list picks up the change.
 */
package circlet.subscriptions

import circlet.builtin.OptionalFeaturesVM
import circlet.client.api.impl.subscriptions as subscriptionsApi
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.executor.XExecutor
import runtime.reactive.ManualCellImpl
import runtime.reactive.MutableProperty
import runtime.reactive.SignalImpl
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableCell
import runtime.ui

class SubscriptionsVm(
    lifetime: Lifetime,
    val executor: XExecutor,
    val failure: (Throwable) -> Unit,
    val host: SubscriptionsVmHost,
    val getEditorVms: suspend () -> Collection<SubscriptionFilterVmProvider>,
    val featureFlagsVm: FeatureFlagsVm,
    val optionalFeatures: OptionalFeaturesVM
) : Lifetimed by lifetime {

    val feedUpdated = SignalImpl<Unit>()

    val client: KCircletClient get() = host.client

    val subjectsRegistry = mutableProperty(SubjectsRegistry(emptyList()))
    val ready = mutableProperty(false)
    val editors: MutableProperty<SubscriptionEditors> = mutableProperty(SubscriptionEditors(host.client, host.apiVersionsVm, emptyList()))
    /**
     * The body suspends until ready is true, so it never builds view models from the empty
     * placeholder registry and editors set at construction. Calling repeat() re-runs the whole
     * body, refetching from the host and rebuilding every SubscriptionVm.
     */
    val subscriptions: ManualCellImpl<List<SubscriptionVm>> = repeatableCell<List<SubscriptionVm>>(emptyList()) {
        ready.awaitTrue(lifetime)
        host.getSubscriptions()
            .map { subscriptionHit ->
                val info = subjectsRegistry.value.info(subscriptionHit.subscription.subjectCode)
                SubscriptionVm(
                    lifetime,
                    this@SubscriptionsVm,
                    subscriptionHit.application,
                    subscriptionHit.requestedAuthentication,
                    subscriptionHit.id,
                    mutableProperty(subscriptionHit.name),
                    mutableProperty(subscriptionHit.enabled),
                    mutableProperty(info),
                    mutableProperty(
                        info.events.map { el ->
                            EventTypeVm(
                                featureFlagsVm,
                                el,
                                mutableProperty(el.code in subscriptionHit.subscription.eventTypeCodes)
                            )
                        }),
                    mutableProperty(
                        subscriptionHit.subscription.filters.map { filter ->
                            editors.value.editorForFilter(lifetime, filter)
                        }
                    ),
                    subjectsRegistry.value,
                    editors.value,
                    featureFlagsVm,
                    optionalFeatures
                )
            }
            .sortedWith(SubscriptionsVmSubscriptionsInvokeSuspendInlinedSortedByClosure1x1())
    }

    init {
        launch(lifetime, ui) {
            // Both values are assigned inside backoff before ready flips, so anything waiting on
            // ready sees loaded editors and subjects.
            backoff {
                editors.value = SubscriptionEditors(client, host.apiVersionsVm, getEditorVms())
                subjectsRegistry.value = SubjectsRegistry(client.api.subscriptionsApi().allSubscriptionSubjects())
            }
            ready.value = true
        }
    }

    /**
     * Builds an unsaved subscription with no id, an empty name and enabled set to true, with no
     * subject, events or filters. It is tied to the caller's lifetime rather than this view
     * model's.
     */
    fun blankSubscription(lt: LifetimeSource): SubscriptionVm =
        SubscriptionVm(
            lt,
            this,
            null,
            null,
            null,
            mutableProperty(""),
            mutableProperty(true),
            mutableProperty(null),
            mutableProperty(emptyList()),
            mutableProperty(emptyList()),
            subjectsRegistry.value,
            editors.value,
            featureFlagsVm,
            optionalFeatures
        )

    suspend fun saveSubscription(vm: SubscriptionVm) {
        vm.save()
        // Re-running the cell refetches from the host so the list shows the saved state.
        subscriptions.repeat()
    }

    suspend fun deleteSubscription(vm: SubscriptionVm) {
        vm.delete()
        // Refetching drops the deleted subscription from the list.
        subscriptions.repeat()
    }
}
