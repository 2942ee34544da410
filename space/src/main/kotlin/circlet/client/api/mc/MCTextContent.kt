package circlet.client.api.mc

/**
 * The texts of the elements, in order (`List<MCElement>.textContent()` of MCMessage.kt).
 */
@JvmName("textContentOf")
fun textContent(elements: List<MCElement>): Sequence<String> = elements.textContent()

/**
 * The texts of an element's details; none where there is no element or its kind is unknown.
 */
fun textContentOrEmpty(element: MCElement?): Sequence<String> = textContentOrEmpty(element?.details)

/**
 * Null details, whether from a missing element or an element without details, give an empty
 * sequence.
 */
fun textContentOrEmpty(details: MCElementDetails?): Sequence<String> = details?.textContent() ?: emptySequence()
