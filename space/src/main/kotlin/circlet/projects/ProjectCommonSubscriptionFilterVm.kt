package circlet.projects

import circlet.client.api.ProjectCommonSubscriptionFilterIn
import circlet.client.api.SubscriptionFilterIn
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The editor of a subscription's project filter: the id of the project followed (null: any).
 */
class ProjectCommonSubscriptionFilterVm(
    val lifetime: Lifetime,
    val client: KCircletClient,
    private val initial: ProjectCommonSubscriptionFilter
) : SubscriptionFilterVm {
    /**
     * Starts from the initial filter; edits change only this property, never initial.
     */
    val project: MutableProperty<String?> = mutableProperty(initial.project)

    /**
     * Built anew on each read, from the project as it is currently edited.
     */
    override val subscription: SubscriptionFilterIn
        get() = ProjectCommonSubscriptionFilterIn(project.value)

    /**
     * Built from initial and not from the current edits, so the clone drops any unsaved change.
     */
    override fun cloneInitialState(lifetime: Lifetime): SubscriptionFilterVm =
        ProjectCommonSubscriptionFilterVm(lifetime, client, initial)
}
