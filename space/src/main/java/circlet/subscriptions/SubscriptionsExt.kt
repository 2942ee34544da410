/*
 * Builds editor view models for subscription filters by registering one factory per filter class
 * on the "Subscriptions.Editor.VM" extension point, and formats event counts as text. The point's
 * setup block calls registerFactory for each of four filter types. registerFactory pairs each
 * factory with its filter class in a SubscriptionFilterVmProvider.
 */
package circlet.subscriptions

import circlet.applications.ApplicationsSubscriptionFilterVm
import circlet.client.api.SubscriptionFilter
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilter
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.m2.extensions.ChannelSubscriptionFilterVm
import circlet.m2.extensions.EmojiReactionFilterVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.projects.ProjectCommonSubscriptionFilterVm
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime

/**
 * Each factory receives a lifetime, client, API versions and filter, but all four ignore the
 * ApiVersionsVm argument.
 */
val SubscriptionEditorVmEP: ExtensionPoint<SubscriptionFilterVmProvider> by ExtensionsContainer.createEP<SubscriptionFilterVmProvider>("Subscriptions.Editor.VM") {
    // Unlike the other three, this view model gets no lifetime and receives only the filter's
    // application rather than the whole filter.
    registerFactory<ApplicationsSubscriptionFilter> { _, client, _, filter -> ApplicationsSubscriptionFilterVm(client, filter.application) }
    registerFactory<ProjectCommonSubscriptionFilter> { lt, client, _, filter -> ProjectCommonSubscriptionFilterVm(lt, client, filter) }
    registerFactory<ChatChannelSubscriptionFilter> { lt, client, _, filter -> ChannelSubscriptionFilterVm(lt, client, filter) }
    registerFactory<ChatMessageReactionSubscriptionFilter> { lt, client, _, filter -> EmojiReactionFilterVm(lt, client, filter) }
}

/**
 * The reified type parameter supplies the filter class at each call site. The factory's parameter
 * type is then widened to SubscriptionFilter so providers for different filter types can share one
 * list.
 */
inline fun <reified TSubscriptionFilter : SubscriptionFilter> ExtensionPoint<SubscriptionFilterVmProvider>.registerFactory(
        noinline factory: (Lifetime, KCircletClient, ApiVersionsVm, TSubscriptionFilter) -> SubscriptionFilterVm) {
    // The provider is keyed by the concrete filter class, so the factory is only invoked with matching filters.
    @Suppress("UNCHECKED_CAST")
    register(SubscriptionFilterVmProvider(TSubscriptionFilter::class,
            factory as (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm))
}

/**
 * Any count other than 0 or 1 uses the plural form, so 5 gives "5 events" and -1 gives "-1
 * events".
 */
fun eventsCountText(count: Int): String = when (count) {
    0 -> "no events"
    1 -> "1 event"
    else -> "$count events"
}
