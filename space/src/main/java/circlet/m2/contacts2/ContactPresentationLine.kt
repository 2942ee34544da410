/*
 * Describes one row of a contact entry as primary and secondary detail lists, with optional text
 * size and centering.
 */
package circlet.m2.contacts2

internal data class ContactPresentationLine(
    val primaryDetails: List<ContactPresentationDetails>,
    val secondaryDetails: List<ContactPresentationDetails>,
    val textSize: ContactTextSize? = null,
    val alignCenter: Boolean?= null
)
