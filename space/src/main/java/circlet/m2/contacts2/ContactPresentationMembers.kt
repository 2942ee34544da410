/*
 * A detail that shows a group of member profiles next to their text, with optional avatar size and
 * test id.
 */
package circlet.m2.contacts2

import circlet.client.api.TD_MemberProfile

internal data class ContactPresentationMembers(
    val users: List<TD_MemberProfile>,
    val text: ContactPresentationText,
    val avatarSize: Int? = null,
    val testId: String? = null
) : ContactPresentationDetails
