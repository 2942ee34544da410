package circlet.applications

import circlet.client.api.ApplicationsSubscriptionFilterIn
import circlet.client.api.SubscriptionFilterIn
import circlet.platform.client.KCircletClient
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The editor of a subscription's application filter: the id of the application followed (null: any).
 */
class ApplicationsSubscriptionFilterVm(
    val client: KCircletClient,
    private val initialApplication: String?
) : SubscriptionFilterVm {
    /**
     * Starts from the initial application and holds the user's edits.
     */
    val application: MutableProperty<String?> = mutableProperty(initialApplication)

    /**
     * Built on each read, so it reflects the current application.
     */
    override val subscription: SubscriptionFilterIn
        get() = ApplicationsSubscriptionFilterIn(application.value)

    /**
     * The copy starts from the initial application, so edits made here do not carry over.
     */
    override fun cloneInitialState(lifetime: Lifetime): SubscriptionFilterVm =
        ApplicationsSubscriptionFilterVm(client, initialApplication)
}
