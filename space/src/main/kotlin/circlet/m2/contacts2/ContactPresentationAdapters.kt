package circlet.m2.contacts2

import circlet.client.api.ChannelStatusBadge
import circlet.client.api.CollapseContacts
import circlet.client.api.ContactInfoContext
import circlet.client.api.UserStatusBadge
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.RichStringItem
import circlet.m2.ui.ChatIcon
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.nowMs
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.derived
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty
import runtime.reactive.property

private const val DECORATION_SIZE = 12

private val ARCHIVED_ICON =
    ContactDecorationIcon(ContactIconShape.Archived, CommonChatColor.Secondary, property("Archived"), DECORATION_SIZE)

private val MUTED_ICON =
    ContactDecorationIcon(ContactIconShape.Muted, CommonChatColor.Secondary, property("Muted"), DECORATION_SIZE)

/**
 * The row of one contact of the chat's lists: turns the contact's record ([inputItem]) into what its row shows
 * ([outputItem]), again whenever the record, the open contact ([currentKey]), the collapse setting, the pinned
 * contacts, the member's presence and status, the mute of the contact's channel type or its next postponed message
 * change.
 *
 * A row collapses to one line (the contact's font icon in place of its avatar) when the setting collapses all rows,
 * or the pinned ones and the contact is pinned or a thread of a pinned contact; an [extended] row (the inbox's, the
 * sidebar's) never collapses and grows with its text. A row shows the contact's name with the clock of its next
 * postponed message (the tooltip counts down, refreshed once a second) and the archive mark of an archived or deleted
 * chat (its row faded), the date of the last message (in the accent colour while unread), the last message or the
 * draft (or a thread's replies), the mute mark and the count of unread mentions; a member's avatar shows whether they
 * are online and their status. A channel's status badge has nothing to show yet.
 */
internal class ContactPresentationAdapter(
    lifetime: Lifetime,
    contact: ChatContactRecord,
    private val currentKey: Property<String>,
    private val workspace: Workspace,
    private val userStatusProvider: (String) -> Property<UserStatusBadge?>,
    channelStatusProvider: (String) -> Property<ChannelStatusBadge?>,
    private val collapseContacts: Property<CollapseContacts>,
    private val extended: Boolean,
    private val pinnedContactIds: Property<Set<String>>
) : XListItemAdapter<ChatContactRecord, ContactPresentation>(lifetime) {

    override val inputItem: MutableProperty<ChatContactRecord> = mutableProperty(contact)

    private val context = ContactInfoContext(workspace.client.arena, workspace.meID)

    // Subscribed to on first use: only a row with a postponed message ticks.
    private val ticks: Property<Int> by lazy {
        @Suppress("UNCHECKED_CAST")
        val interval = markAsLazy(ContactPresentationAdapterSpecialInlinedLazyVMClosure()) as Source<Unit>
        mutableProperty(0).also { ticks -> interval.forEach(lifetime) { ticks.value += 1 } }
    }

    private val nextPostpone: Property<KotlinXDateTime?> = derived {
        val channelId = getLive(inputItem).channelIdOrNull ?: return@derived null
        getLive(workspace.chatVm.postponedMessages.nextMessageByChannelId)[channelId]?.postpone
    }

    private val postponedTooltip: Property<String> = derived {
        val postpone = getLive(nextPostpone) ?: return@derived ""
        getLive(ticks)
        nextPostponedTooltipMessage(KDateTime(nowMs), postpone)
    }

    private val memberStatus: Property<UserStatusBadge?> = derived {
        val profile = getLive(inputItem).details as? ChatContactDetails.Profile ?: return@derived null
        getLive(userStatusProvider(profile.user.id))
    }

    // The custom status the member set wins over the calendar's.
    private val statusTooltip: Property<String> = derived {
        getLive(memberStatus)?.let { it.custom?.customName ?: it.system?.text }.orEmpty()
    }

    override val outputItem: Property<ContactPresentation> = derived { present(getLive(inputItem)) }

    private fun XTrackableLifetimed.present(contact: ChatContactRecord): ContactPresentation {
        val thread = contact.details as? ChatContactDetails.Thread
        val hasPinnedParent = thread != null && thread.parent.id in getLive(pinnedContactIds)
        val collapse = when (getLive(collapseContacts)) {
            CollapseContacts.All -> true
            CollapseContacts.Pinned -> contact.pinned || hasPinnedParent
            CollapseContacts.None -> false
        }
        val compact = collapse && !extended
        val unreadStatus = contact.unreadStatus
        val unread = contact.hasUnreadOrMentions
        val faded = contact.archived || contact.chatArchived == true ||
            runCatching { contact.isChannelDeleted() }.getOrDefault(false)
        val isMuted = getLive(workspace.chatVm.contactList.contactMuteProvider).getOrNull()
            ?.let { getLive(it.isChannelTypeMuted) }
        val muted = contact.notificationsOn == false || isMuted?.invoke(contact.channelType) == true

        // A contact whose name cannot be resolved yet shows its key.
        val preview = runCatching {
            ContactPreview.fromContactRecord(contact, context, compact, contact.draft, boldFirstLine = unread)
        }.getOrElse { ContactPreview(null, listOf(RichStringItem.Text(contact.key, unread)), null, null) }
        val lastMessageLine = preview.secondLine?.takeIf { it.isNotEmpty() }
            ?: preview.replies?.let { listOf(RichStringItem.Text(if (it == 1) "1 reply" else "$it replies")) }
            ?: NO_MESSAGES

        val contactIcon = contact.details.icon()
        val counter = unreadStatus?.counter?.takeIf { it > 0 }?.let {
            ContactPresentationText(listOf(RichStringItem.Text("$it", active = true)), CommonChatColor.Accent, 1, "contact-mentions")
        }
        val builder = ContactPresentationBuilder(
            xTrackable = this,
            richIssueInfo = null,
            contactIcon = contactIcon,
            contact = contact,
            current = contact.key == getLive(currentKey),
            isCompact = compact,
            isFaded = faded,
            isThread = thread != null,
            hasExtraLine = !compact && preview.extraLine != null,
            fontIcon = (contactIcon as? ChatIcon.FontIcon)?.icon
                ?: if (contact.details is ChatContactDetails.App) CircletFontIconTypeface.APPS else CircletFontIconTypeface.USER,
            collapse = collapse,
            archivedIcon = if (faded) ARCHIVED_ICON else null,
            mutedIcon = if (muted) MUTED_ICON else null,
            firstLineSecondaryDetails = listOfNotNull(
                preview.date?.let { ContactPresentationDate(it, if (unread) CommonChatColor.Accent else CommonChatColor.Secondary) }
            ),
            secondLineSecondaryDetails = listOfNotNull(counter),
            contactPreview = preview,
            lastMessageLine = lastMessageLine,
            titleIcon = getLive(nextPostpone)?.let {
                ContactDecorationIcon(ContactIconShape.Postponed, CommonChatColor.Secondary, postponedTooltip, DECORATION_SIZE)
            }
        )
        return builder.toPresentation(hasPinnedParent, statusIcon())
    }

    private fun XTrackableLifetimed.statusIcon(): ContactDecorationIcon? {
        val badge = getLive(memberStatus) ?: return null
        val available = badge.custom?.available ?: badge.system?.available ?: return null
        val color = if (available) CommonChatColor.Secondary else CommonChatColor.Warning
        return ContactDecorationIcon(ContactIconShape.Status, color, statusTooltip, DECORATION_SIZE, "contact-status")
    }

    private fun ContactPresentationBuilder.toPresentation(
        hasPinnedParent: Boolean,
        statusIcon: ContactDecorationIcon?
    ): ContactPresentation {
        val online = (contact.details as? ChatContactDetails.Profile)
            ?.let { getLive(workspace.userOnlinePresenceCache.getStatus(it.user.id, false)) } == true
        val title = ContactPresentationText(
            contactPreview.firstLine,
            if (isFaded) CommonChatColor.Secondary else CommonChatColor.Primary,
            1,
            "contact-title"
        )
        val titleDetails = listOfNotNull(title, titleIcon, archivedIcon)
        val lines = if (isCompact) {
            listOf(ContactPresentationLine(titleDetails, firstLineSecondaryDetails + listOfNotNull(mutedIcon) + secondLineSecondaryDetails))
        } else buildList {
            add(ContactPresentationLine(titleDetails, firstLineSecondaryDetails))
            val extraLine = contactPreview.extraLine
            if (hasExtraLine && extraLine != null) {
                add(ContactPresentationLine(listOf(ContactPresentationText(extraLine, CommonChatColor.Secondary, 1)), emptyList(), ContactTextSize.Small))
            }
            val text = ContactPresentationText(lastMessageLine, CommonChatColor.Secondary, if (extended) 2 else 1, "contact-last-message")
            add(ContactPresentationLine(listOf(text), listOfNotNull(mutedIcon) + secondLineSecondaryDetails))
        }
        val avatar = ContactAvatarPresentation(
            if (isCompact) ChatIcon.FontIcon(fontIcon) else contactIcon,
            online,
            statusIcon,
            "contact-avatar"
        )
        return ContactPresentation(contact, extended, isCompact, isThread, extended, current, hasPinnedParent, avatar, lines, isFaded)
    }
}
