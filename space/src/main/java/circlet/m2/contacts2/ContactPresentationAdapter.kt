/*
 * Turns chat contact records into reactive ContactPresentation values by building a
 * ContactPresentationAdapter for each record. It is fed either from a whole contact list or from a
 * single contact property. Each adapter gets the workspace's user and channel status badge caches,
 * the selected contact key, the collapse setting and a live set of pinned contact ids. The file
 * also formats the tooltip text for postponed messages and decides whether review contacts should
 * be unfolded.
 */
package circlet.m2.contacts2

import circlet.client.api.ChannelStatusBadge
import circlet.client.api.CollapseContacts
import circlet.client.api.UserStatusBadge
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.AppFeatureFlag
import circlet.m2.contacts.preview.RichStringItem
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.differenceInMs
import circlet.platform.api.format
import circlet.platform.api.oauth.contains
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLoggers
import runtime.date.DateFormat
import runtime.date.DurationFormatters
import runtime.reactive.XTrackable
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.map
import runtime.x.XFilteredListState

private val log = KLoggers.logger { }

internal val NO_MESSAGES = listOf(RichStringItem.Text(""))

internal fun Lifetimed.contactRecordToPresentation(
    contacts: ChannelReaderList,
    workspace: Workspace,
    inbox: Boolean,
    selectedContactVm: SelectedContactVm? = null,
    collapseContacts: Property<CollapseContacts>? = null
): XFilteredListState<ContactPresentation> {
    // Looks up a user's status badge property in the workspace cache by user id. The adapters call
    // it lazily for each contact.
    val userStatusProvider: (String) -> Property<UserStatusBadge?> = { userId ->
        workspace.userStatusBadgeCache.getStatus(userId)
    }
    val channelStatusProvider: (String) -> Property<ChannelStatusBadge?> = { channelId ->
        workspace.channelStatusBadgeCache.getStatus(channelId)
    }
    // Recomputed whenever the contact list changes. It holds the ids of pinned contacts and is
    // shared by every adapter built below.
    val pinnedContactIds = derived {
        getLive(contacts.elements).filter { it.pinned }.map { it.id }.toSet()
    }
    // Each list element is mapped by its id. The selected key and the collapse setting fall back
    // to the workspace chat view model when they are not passed in.
    return mapElements(
        contacts,
        { it.id }
    ) { e ->
        return@mapElements ContactPresentationAdapter(
            lifetime,
            e,
            (selectedContactVm ?: workspace.chatVm.selectedContact).currentKey,
            workspace,
            userStatusProvider,
            channelStatusProvider,
            collapseContacts ?: workspace.chatVm.contactList.collapseContacts,
            inbox,
            pinnedContactIds
        )
    }
}

internal fun Lifetimed.contactRecordToPresentation(
    contact: Property<ChatContactRecord>,
    workspace: Workspace,
    sidebar: Boolean,
    collapseContacts: Property<CollapseContacts> = workspace.chatVm.contactList.collapseContacts,
    userStatusProvider: (String) -> Property<UserStatusBadge?> = { userId ->
        workspace.userStatusBadgeCache.getStatus(userId)
    },
    channelStatusProvider: (String) -> Property<ChannelStatusBadge?> = { channelId ->
        workspace.channelStatusBadgeCache.getStatus(channelId)
    }
): Property<ContactPresentation> {
    // Starts from the contact's current value. The pinned set holds only this contact's own id
    // when it is pinned, and is empty otherwise.
    val adapter = ContactPresentationAdapter(
        lifetime,
        contact.value,
        workspace.chatVm.selectedContact.currentKey,
        workspace,
        userStatusProvider,
        channelStatusProvider,
        collapseContacts,
        sidebar,
        contact.map { e -> setOfNotNull(if (e.pinned) e.id else null) }
    )
    // Pushes every later contact value into the adapter's input so that outputItem keeps following
    // the property.
    contact.forEach(lifetime) {
        adapter.inputItem.value = it
    }
    return adapter.outputItem
}

/**
 * Picks the text from the gap between postpone and now. For example, 59,999 ms gives "less than
 * 1m", 90,000 ms goes to the rounded duration formatter, and 86,400,000 ms or more shows the month
 * and day. A negative gap falls into the first branch.
 */
internal fun nextPostponedTooltipMessage(now: KotlinXDateTime, postpone: KotlinXDateTime): String {
    val timeDifferenceMs = postpone.differenceInMs(now)
    return when {
        // less than one minute
        timeDifferenceMs < 60000L -> "Will be sent in less than 1m"
        // one day or more
        timeDifferenceMs >= 86400000L -> "Will be sent on ${postpone.format(DateFormat.MONTH_AND_DAY)}"
        else -> "Will be sent in ${DurationFormatters.prettyRepresentationRoundToMinute(timeDifferenceMs)}"
    }
}

/**
 * The returned predicate reads the feature flags live through the given tracker. It is true only
 * when ChatCodeReviewContactV3 is enabled and the client also supports ReviewContactV3.
 */
val Workspace.shouldUnfoldReviewContacts: (XTrackable) -> Boolean
    get() = { xTrackable ->
        xTrackable.getLive(featureFlags.enabledFeatureFlags)
            .contains(AppFeatureFlag.ChatCodeReviewContactV3.name)
                && client.features.contains(ClientSupportFlag.ReviewContactV3)
    }
