/*
 * A detail holding rich text with its color and line limit, plus an optional test id and a
 * lighter-bold flag that is off by default.
 */
package circlet.m2.contacts2

import circlet.m2.contacts.preview.RichStringItem

internal data class ContactPresentationText(
    val text: List<RichStringItem>,
    val color: CommonChatColor,
    val maxLines: Int,
    val testId: String? = null,
    val lighterBold: Boolean = false

) : ContactPresentationDetails
