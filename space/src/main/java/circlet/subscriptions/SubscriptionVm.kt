/*
 * Represents one event subscription in an editor: its name, enabled flag, subject, event types and
 * filters are held in mutable properties, and save or delete sends them through the parent's host.
 * Changing the subject rebuilds the event type list and the default filter editors. For an
 * existing subscription, flipping the enabled flag is sent to the server at once, and failures go
 * to the parent. A reloadable property works out, from the application's metadata and requested
 * rights, whether more rights must be requested.
 */
package circlet.subscriptions

import circlet.builtin.OptionalFeaturesVM
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.RightDTO
import circlet.client.api.SubscriptionFilter
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.common.permissions.RightStatus
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.RpcException
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.forEachFailure
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableLoadingProperty
import runtime.reactive.view
import runtime.validation.validationError

class SubscriptionVm(
    override val lifetime: Lifetime,
    val parent: SubscriptionsVm,
    val application: Ref<ES_App>?,
    val requestedAuthorizations: SubscriptionRequestedAuthorizations?,
    val subscriptionId: String?,
    val name: MutableProperty<String>,
    val enabled: MutableProperty<Boolean>,
    val subjectInfo: MutableProperty<EventSubjectInfoDTO?>,
    val eventTypes: MutableProperty<List<EventTypeVm>>,
    val filters: MutableProperty<List<SubscriptionFilterVm>>,
    val subjectsRegistry: SubjectsRegistry,
    val editors: SubscriptionEditors,
    val featureFlags: FeatureFlagsVm,
    val optionalFeatures: OptionalFeaturesVM
) : Lifetimed {
    /**
     * Rights with status NONE count as not granted; any other status counts as given.
     */
    private fun needRequestMoreRights(
        allRights: List<RightDTO>,
        allNeededRights: List<String>
    ): Boolean {
        val allGiven = allRights
            .filter { it.status != RightStatus.NONE }
            .map { it.rightCode }
            .toSet()
        // An empty needed list yields false, because all over an empty list is true.
        return !allNeededRights.all { it in allGiven }
    }

    /**
     * Reads the registry through the parent, while the filter lookup below uses this instance's
     * own registry.
     */
    fun getAllSubjectsAllowedByFeatureFlag(): List<EventSubjectInfoDTO> {
        return parent.subjectsRegistry.value.allSubjects.filter { it.ffAndFeatureEnabled(featureFlags, optionalFeatures) }
    }

    // Yields null when there is no application or no requested permission context
    val contextWithStatus = repeatableLoadingProperty {
        // Only RpcException is caught; the failure is logged and the value becomes null, as in the
        // missing-context case.
        try {
            val ref = application
            val sa = requestedAuthorizations
            val permissionContext = sa?.permissionContext
            if (ref == null || sa == null || permissionContext == null) {
                null
            } else {
                val extensionData = resolveOrFetch(ref.toExtensionRef(ES_AppMetadata::class))
                val allNeededRights = sa.rightCodes
                val context = parent.client.createContextWithStatus(ref.resolve(), extensionData, permissionContext, allNeededRights)
                // Pairs the fetched context with whether any needed right code is still missing
                // from it.
                SubscriptionContextWithStatus(context, needRequestMoreRights(context.allRights, allNeededRights))
            }
        } catch (ex: RpcException) {
            log.error(ex)
            null
        }
    }

    init {
        // A new subscription has no id to update, so its enabled flag only reaches the server
        // through save.
        if (subscriptionId != null) {
            enabled.changes
                .load { parent.host.updateSubscription(subscriptionId, enabled = it) }
                .bindExecutor(parent.executor)
                .forEachFailure(lifetime) {
                    parent.failure(it)
                }
        }

        // A change of subject drops any earlier event selection and filter edits. A null subject
        // empties both lists.
        subjectInfo.changes.view(lifetime) { lt, subjectInfoDTO ->
            if (subjectInfoDTO == null) {
                eventTypes.value = emptyList()
                filters.value = emptyList()
            } else {
                // Each event of the subject gets a new editor whose enabled flag starts as false.
                eventTypes.value = subjectInfoDTO.events.map { EventTypeVm(featureFlags, it, mutableProperty(false)) }

                val filtrs = filters(subjectInfoDTO.code)
                // Filter editors are bound to the lifetime of this subject value, so they are tied
                // to the subject they were built for.
                filters.value = filtrs.map { editors.editorForFilter(lt, it) }
            }
        }
    }

    /**
     * Collects default filters up the chain of parent codes, ancestors first. For example, subject
     * B with parent A returns A's filters followed by B's. A code that is missing from the
     * registry logs an error and cuts the chain off at that point. Null default filters are
     * dropped.
     */
    private fun filters(code: String): List<SubscriptionFilter> {
        val base = subjectsRegistry.subjects[code]
        return if (base == null) {
            log.error("Subject with code $code not found in registry")
            emptyList()
        }
        else {
            (base.parentCode?.let { filters(it) } ?: emptyList()) + base.defaultFilters.filterNotNull()
        }
    }

    suspend fun save() {
        val _id = subscriptionId
        // With no id the subscription is added, and only the enabled events are sent, as codes and
        // as names. Otherwise the existing one is updated with the current name, enabled flag,
        // subject and event codes.
        if (_id == null) {
            val selectedEvents = eventTypes.value.filter { it.enabled.value }

            parent.host.addSubscription(
                name.value,
                subjectInfo.value?.code ?: subjectNotSpecifiedError(),
                CustomGenericSubscriptionIn(
                    subjectInfo.value?.code ?: subjectNotSpecifiedError(),
                    filters.value.map { it.subscription },
                    selectedEvents.map { it.eventTypeInfo.code }),
                selectedEvents.map { it.eventTypeInfo.name })
        } else {
            val code = subjectInfo.value?.code ?: subjectNotSpecifiedError()
            val eventTypeCodes = eventTypes.value.filter { it.enabled.value }.map { it.eventTypeInfo.code }
            parent.host.updateSubscription(_id, name.value, enabled.value, code, CustomGenericSubscriptionIn(code, filters.value.map { it.subscription }, eventTypeCodes))
        }
    }

    /**
     * Returns Nothing, so it can be used after the elvis operator. It reports the error against
     * the "source" field.
     */
    private fun subjectNotSpecifiedError(): Nothing {
        validationError("Source not specified", "source")
    }

    suspend fun delete() {
        if (subscriptionId != null) {
            parent.host.deleteSubscription(subscriptionId)
        }
    }

    /**
     * Copies the current values into new properties, so edits on the copy leave this instance
     * unchanged. The copy runs its own init, so for an existing id its enabled changes are also
     * sent to the server.
     */
    fun clone(lifetime: Lifetime): SubscriptionVm {
        return SubscriptionVm(
            lifetime,
            parent,
            application,
            requestedAuthorizations,
            subscriptionId,
            mutableProperty(name.value),
            mutableProperty(enabled.value),
            mutableProperty(subjectInfo.value),
            mutableProperty(eventTypes.value.map { clone(it) }),
            mutableProperty(filters.value.map { it.cloneInitialState(lifetime) }),
            subjectsRegistry,
            editors,
            featureFlags,
            optionalFeatures
        )
    }

    /**
     * A new enabled property is made here so that the copy and the original do not share one
     * toggle.
     */
    private fun clone(eventType: EventTypeVm): EventTypeVm {
        return EventTypeVm(
            eventType.featureFlags,
            eventType.eventTypeInfo,
            mutableProperty(eventType.enabled.value)
        )
    }

    /**
     * Runs the context loader again, for example after rights were granted.
     */
    fun reload() {
        contextWithStatus.repeat()
    }

    /**
     * Does nothing for a subscription that has not been saved yet.
     */
    suspend fun requestMissingRights() {
        if (subscriptionId != null) {
            parent.host.requestMissingRights(subscriptionId)
        }
    }
}
