package circlet.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime

/**
 * The filter editors a subscriptions view model knows, by the filter's class.
 */
class SubscriptionEditors(
    val client: KCircletClient,
    val apiVersionsVm: ApiVersionsVm,
    providers: Collection<SubscriptionFilterVmProvider>
) {
    /**
     * If two providers name the same class, the later one in the collection wins.
     */
    private val providerByClass = providers.associateBy { it.filterClass }

    /**
     * The editor of the given filter, made by the provider of its class; a filter of a class no
     * provider edits fails.
     */
    fun editorForFilter(lifetime: Lifetime, filter: SubscriptionFilter): SubscriptionFilterVm {
        // The filter's exact runtime class is looked up, so a subclass of a provider's class finds
        // no editor.
        val provider = providerByClass[filter::class]
            ?: throw IllegalStateException("No editor for subscription filter ${filter::class.simpleName}")
        return provider.factory(lifetime, client, apiVersionsVm, filter)
    }
}
