/*
 * Holds a contact decoration icon's shape, color, optional live tooltip, size and test id.
 */
package circlet.m2.contacts2

import runtime.reactive.Property

data class ContactDecorationIcon(val icon: ContactIconShape, val color: CommonChatColor, val tooltip: Property<String>?, val size: Int, val testId: String? = null) : ContactPresentationDetails
