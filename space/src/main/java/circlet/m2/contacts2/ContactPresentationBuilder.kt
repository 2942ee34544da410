/*
 * Gathers what is needed to draw one chat contact entry: the contact record, its icons, state
 * flags, detail lists for two lines, a preview and the last message line.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.RichStringItem
import circlet.m2.ui.ChatIcon
import platform.client.ui.FontIcon
import runtime.reactive.XTrackable

/**
 * Forwards every XTrackable member to the passed xTrackable, so instances work wherever reactive
 * tracking is expected.
 */
internal class ContactPresentationBuilder(
    val xTrackable: XTrackable,
    val richIssueInfo: RichIssueInfo?,
    val contactIcon: ChatIcon,
    val contact: ChatContactRecord,
    val current: Boolean,
    val isCompact: Boolean,
    val isFaded: Boolean,
    val isThread: Boolean,
    val hasExtraLine: Boolean,
    val fontIcon: FontIcon,
    val collapse: Boolean,
    val archivedIcon: ContactDecorationIcon?,
    val mutedIcon: ContactDecorationIcon?,
    val firstLineSecondaryDetails: List<ContactPresentationDetails>,
    val secondLineSecondaryDetails: List<ContactPresentationDetails>,
    val contactPreview: ContactPreview,
    val lastMessageLine: List<RichStringItem>,
    val titleIcon: ContactDecorationIcon?,
) : XTrackable by xTrackable {

}
