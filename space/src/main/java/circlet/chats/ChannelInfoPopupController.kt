/*
 * Drives a channel info popup from one mutable requested state that holds a header, a tab and a
 * navigation source. `show` replaces that state whole, while writes through `tab` and `visible`
 * build a copy that keeps the header and source and changes only the tab. Derived properties build
 * subscription view models for the header's channel content, combine them with the tab and source
 * into dialog state, and compute visibility from that state. The init block forwards tab values to
 * `onTabSelected` and records an opening metric when the dialog state becomes shown with a
 * navigation source.
 */
package circlet.chats

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelInfoNavigationSource
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.metrics.ChatsEvents
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.platform.metrics.product.Metrics
import circlet.subscriptions.ChannelSubscriptionsVmHost
import circlet.subscriptions.PersonalSubscriptionsVm
import circlet.subscriptions.PersonalSubscriptionsVmHost
import circlet.subscriptions.PrivateFeedOptionsVm
import circlet.subscriptions.SubscriptionsVm
import circlet.subscriptions.SubscriptionsVmHost
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.bindMutableProperty
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.scanPreviousToCurrent

class ChannelInfoPopupController(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val metrics: Metrics,
    private val subscriptionsVm: (Lifetimed, SubscriptionsVmHost) -> SubscriptionsVm,
    private val personalSubscriptionsVm: (Lifetimed, String) -> PersonalSubscriptionsVm,
    private val privateFeedOptionsVm: (Lifetimed, M2ChannelContentNamedPrivateChannel, String) -> PrivateFeedOptionsVm,
    private val onTabSelected: (ChannelInfoPopupTab?) -> Unit = { }

) : Lifetimed {
    // When this is null, nothing is requested, so `header`, the dialog view models and the dialog
    // tab all derive to null.
    private val requestedState: MutableProperty<ChannelInfoPopupRequestedState?> = mutableProperty(null)

    val header: Property<ChannelHeaderVM?> = map(requestedState) { it?.header }

    // Defaults to true when there is no header, channel VM or permissions value, so editing is
    // only refused when a permission check says so.
    private val editSubscriptionsPermitted: Property<Boolean> = derived {
        header.live?.channelVm?.permissions?.live?.check(ChannelAction.UpdateSubscriptions)?.permitted ?: true
    }

    // Re-derived when the header, tab, content or permission changes; the view models it creates
    // receive this derivation's scope as their `Lifetimed`.
    private val dialogViewModels: Property<ChannelInfoPopupViewModels?> = derived {
        val header = header.live ?: return@derived null
        // Without a tab the popup is closed, so no view models are built even when a header is
        // set.
        if (requestedState.live?.tab == null) return@derived null

        val content = header.content.live
        val sharedChannelContent = content as? M2SharedChannelContent
        val privateFeedContent = content as? M2ChannelContentNamedPrivateChannel

        // Shared channels get a channel host that carries the edit permission, and named private
        // channels get a personal host for the current user. Any other content gets no host and
        // therefore no `subscriptionsVm`.
        val host = when {
            sharedChannelContent != null -> ChannelSubscriptionsVmHost(
                workspace.client,
                workspace.apiVersionsVm,
                sharedChannelContent.group,
                editSubscriptionsPermitted.live
            )

            privateFeedContent != null -> PersonalSubscriptionsVmHost(
                workspace.client,
                workspace.apiVersionsVm,
                workspace.me.value,
                privateFeedContent.name,
                workspace.featureFlags
            )
            else -> null
        }
        val subscriptionsVm = host?.let { subscriptionsVm(this, it) }
        val personalSubsVm =
            privateFeedContent?.let { personalSubscriptionsVm(this, it.name) }
        // Feed options need private feed content and a record id; while the record or its id is
        // null, this stays null.
        val feedOptionsVm = privateFeedContent?.let {
            header.record.live?.id?.let { channelId -> privateFeedOptionsVm(this, it, channelId) }
        }

        ChannelInfoPopupViewModels(
            header = header,
            host = host,
            personalSubscriptionsVm = personalSubsVm,
            subscriptionsVm = subscriptionsVm,
            feedOptionsVm = feedOptionsVm
        )
    }

    val dialogState: Property<ChannelInfoPopupDialogState> = derived {
        ChannelInfoPopupDialogState(
            viewModels = dialogViewModels.live,
            tab = requestedState.live?.tab,
            navigationSource = requestedState.live?.navigationSource
        )
    }

    // Needs both a tab and view models, so `show` with a null header and a non-null tab stays
    // hidden.
    private val _visible: Property<Boolean> = derived {
        val dialogState = dialogState.live
        dialogState.tab != null && dialogState.viewModels != null
    }

    // Setting a tab keeps the current header and navigation source. Setting null closes the popup
    // but leaves the header in place for a later reopen.
    val tab: MutableProperty<ChannelInfoPopupTab?> = requestedState.bindMutableProperty {
        set {
            copyRequestedState(it)
        }
        get {
            requestedState.value?.tab
        }
    }

    // Setting true opens the Participants tab and false clears the tab. Reading returns the
    // derived visibility, so setting true with no header still reads false.
    val visible: MutableProperty<Boolean> = requestedState.bindMutableProperty {
        set {
            copyRequestedState(if (it) ChannelInfoPopupTab.Participants else null)
        }
        get {
            _visible.value
        }
    }

    init {
        tab.forEach(lifetime) {
            onTabSelected(it)
        }

        // Report the popup opening once it becomes shown with a known navigation source
        dialogState.scanPreviousToCurrent().forEach(lifetime) { (previous, current) ->
            val wasVisible = previous?.tab != null && previous.navigationSource != null && previous.viewModels != null
            // `wasVisible` also requires view models, but `isVisible` does not, so any transition
            // from a state without view models into one with a tab and a source counts as an
            // opening.
            val isVisible = current.tab != null && current.navigationSource != null

            // Switching tabs while the popup is shown keeps both flags true, so no event fires;
            // closing and reopening fires again.
            if (!wasVisible && isVisible) {
                metrics.event(ChatsEvents.ChannelInfoOpened) { event ->
                    event.set(from, current.navigationSource!!.source)
                }
            }
        }
    }

    // Header and source come from the current state, or are null if nothing was requested yet.
    private fun copyRequestedState(tab: ChannelInfoPopupTab?): ChannelInfoPopupRequestedState =
        ChannelInfoPopupRequestedState(requestedState.value?.header, tab, requestedState.value?.navigationSource)

    // Replaces all three fields at once, unlike the `tab` and `visible` setters, which keep the
    // existing header and source.
    fun show(header: ChannelHeaderVM?, tab: ChannelInfoPopupTab?, navigationSource: ChannelInfoNavigationSource?) {
        requestedState.value = ChannelInfoPopupRequestedState(header, tab, navigationSource)
    }

    // The view models built for one header; any of the nullable members is absent when the content
    // type or record id does not allow it.
    class ChannelInfoPopupViewModels(
        val header: ChannelHeaderVM,
        val host: SubscriptionsVmHost?,
        val personalSubscriptionsVm: PersonalSubscriptionsVm?,
        val subscriptionsVm: SubscriptionsVm?,
        val feedOptionsVm: PrivateFeedOptionsVm?
    )

    class ChannelInfoPopupDialogState(
        val viewModels: ChannelInfoPopupViewModels?,
        val tab: ChannelInfoPopupTab?,
        val navigationSource: ChannelInfoNavigationSource?
    )

    // A data class, so a write that produces an equal value can be recognised as no change.
    private data class ChannelInfoPopupRequestedState(
        val header: ChannelHeaderVM?,
        val tab: ChannelInfoPopupTab?,
        val navigationSource: ChannelInfoNavigationSource?
    )
}
