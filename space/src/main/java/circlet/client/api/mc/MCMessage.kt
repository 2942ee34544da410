/*
 * Reads and rewrites the element tree of a message made of an optional outline and a list of
 * content elements. MCMessage answers the capability queries of M2ItemContentDetails by asking its
 * optional extension first and falling back to the interface defaults. The extension functions
 * walk content recursively: elements whose details hold child elements are descended into, inline
 * groups expose inline children, and fields hold pairs of elements. Text extraction, type lookup,
 * replacement and button collection each follow this walk, and the replace functions build new
 * lists and data-class copies instead of changing the message in place.
 */
package circlet.client.api.mc

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.routing.Location
import kotlin.reflect.KClass
import runtime.orFalse
import runtime.date.DateTimeMode
import runtime.date.formatDate
import runtime.date.formatDateTime
import runtime.date.formatFullDateTime
import runtime.date.formatTime

/**
 * A message has an optional style, an optional outline placed before the content, the ordered
 * content elements, and an optional extension that can override the capability answers.
 */
@ApiSerializable
data class MCMessage(
    val style: MessageStyle?,
    val outline: MCOutline?,
    val content: List<MCElement>,
    val extension: M2ItemContentDetails? = null
) : M2ItemContentDetails {

    // Plain text of the outline (if any) followed by the text of the content elements.
    fun textContent(): Sequence<String> {
        // Outline text comes first: for V2 it is each outline element's defaultText, and for the
        // legacy form it is the text of its optional text field, which adds nothing when absent.
        return when (val outline = outline) {
            is MCOutlineV2 -> {
                val leftPart: Sequence<String> = outline.elements.asSequence().map { it.defaultText }
                leftPart + textContent(content)
            }
            is MCOutlineLegacy -> {
                val leftPart: Sequence<String> = outline.text?.textContent() ?: emptySequence()
                leftPart + textContent(content)
            }
            else -> textContent(content)
        }
    }

    override fun canStartThread(): Boolean {
        // When extension is null the elvis falls back to the interface default, but any answer
        // from an extension, true or false, wins; the following can* overrides use the same rule.
        return extension?.canStartThread() ?: super.canStartThread()
    }

    override fun canAddReaction(): Boolean {
        return extension?.canAddReaction() ?: super.canAddReaction()
    }

    override fun canEdit(): Boolean {
        return extension?.canEdit() ?: super.canEdit()
    }

    override fun canCopyLink(): Boolean {
        return extension?.canCopyLink() ?: super.canCopyLink()
    }

    override fun canDelete(): Boolean {
        return extension?.canDelete() ?: super.canDelete()
    }

    override fun canQuote(): Boolean {
        return extension?.canQuote() ?: super.canQuote()
    }

    override fun canReply(): Boolean {
        return extension?.canReply() ?: super.canReply()
    }

    override fun canSkipSender(): Boolean {
        return extension?.canSkipSender() ?: super.canSkipSender()
    }

    override fun canPin(): Boolean {
        return extension?.canPin() ?: super.canPin()
    }

    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? {
        // Unlike the capability checks, no default is consulted here, so without an extension the
        // result is null; customThread works the same way.
        return extension?.senderFromContent(resolver)
    }

    override fun customThread(resolver: RefResolver?): CustomThread? {
        return extension?.customThread(resolver)
    }

    /**
     * These four overrides only call the interface default, so the extension has no say in them.
     */
    override fun showExtensions(): Boolean {
        return super.showExtensions()
    }

    override fun linkFromContent(resolver: RefResolver?): Location? {
        return super.linkFromContent(resolver)
    }

    override fun customExtId(): String? {
        return super.customExtId()
    }

    override fun isCompact(): Boolean {
        return super.isCompact()
    }
}

/**
 * Drops only the first element, and only when its details are an MCIcon; an empty list is returned
 * unchanged because getOrNull gives null.
 */
fun List<MCInlineElement>.stripFirstIcon(): List<MCInlineElement> =
    if (this.getOrNull(0)?.details is MCIcon) drop(1) else this

fun MCTimestamp.formattedValue(): String {
    // ts is multiplied by 1000 before formatting, so for example ts = 1_700 reaches the formatters
    // as 1_700_000.
    val ms = this.ts * 1000
    return when (this.format) {
        MessageTimestampFormat.FULL -> formatFullDateTime(ms)
        MessageTimestampFormat.TIME_ONLY -> formatTime(ms)
        // Any format other than the three listed falls through to formatDateTime with
        // DateTimeMode.DEFAULT.
        MessageTimestampFormat.DATE_ONLY -> formatDate(ms)
        else -> formatDateTime(ms, DateTimeMode.DEFAULT)
    }
}

/**
 * A null element, or one with null details, contributes no text instead of failing.
 */
private fun MCElement?.textContentOrEmpty() = this?.details?.textContent() ?: emptySequence()

private fun MCElementDetails?.textContentOrEmpty() = this?.textContent() ?: emptySequence()

/**
 * Provides the text content of all elements as a sequence of strings
 */
fun List<MCElement>.textContent() = asSequence().flatMap { it.textContentOrEmpty() }

/**
 * Checks if the message has a V2 outline or contains inline groups
 */
fun MCMessage.containsInlineElementsOrOutlineV2(): Boolean = outline is MCOutlineV2 || containsInlineElements()
/**
 * Searches both the content and the outline for inline groups, as deep as containsElement goes.
 */
fun MCMessage.containsInlineElements(): Boolean = containsElement(MCInlineGroup::class)

fun MCMessage.containsDropDownButtons(): Boolean = containsElement(MCDropDownButton::class)

/**
 * A null outline counts as false through orFalse, so only the content walk can match.
 */
fun <E : MCElementDetailsBase> MCMessage.containsElement(clazz: KClass<E>): Boolean =
    content.any { it.containsElement(clazz) } || outline?.containsDetails { clazz.isInstance(it) }.orFalse()

/**
 * Containers are searched recursively, but for inline groups only the direct inline children are
 * checked, not any content nested inside them; fields have no branch here and fall to the default
 * false.
 */
private fun <E : MCElementDetailsBase> MCElement.containsElement(clazz: KClass<E>): Boolean = runOnWhen(this.details) {
    isInstance(clazz) { true }
    isInstance(MCDetailsWithElements::class) {
        elements.any { it.containsElement(clazz) }
    }
    isInstance(MCInlineGroup::class) {
        elements.any { clazz.isInstance(it.details) }
    }
    default { false }
}

/**
 * One element may become zero or many because replace returns a list; field pairs go to
 * replaceFields instead, and the outline is left unchanged.
 */
fun <E : MCElementDetails> MCMessage.replaceElements(
    clazz: KClass<E>,
    replace: (MCElement) -> List<MCElement>,
    replaceFields: (Pair<MCElement, MCElement>) -> Pair<MCElement, MCElement>,
): MCMessage {
    val newContent = content.flatMap {
        it.replaceElements(clazz, replace, replaceFields)
    }
    return copy(content = newContent)
}

private fun <ED : MCElementDetails> MCElement.replaceElements(
    clazz: KClass<ED>,
    replace: (MCElement) -> List<MCElement>,
    replaceFields: (Pair<MCElement, MCElement>) -> Pair<MCElement, MCElement>,
): List<MCElement> = runOnWhen(this.details) {
    // The list from replace is used as it is, and this branch does not descend into the matched
    // element's children.
    isInstance(clazz) {
        replace(this@replaceElements)
    }
    isInstance(MCDetailsWithElements::class) {
        val newElements = elements.flatMap { it.replaceElements(clazz, replace, replaceFields) }
        // The outer element is copied, with details rebuilt by copyWith around the new child list.
        listOf(this@replaceElements.copy(details = this.copyWith(newElements)))
    }
    isInstance(MCFields::class) {
        // Field pairs are not walked recursively; each pair is handed whole to replaceFields,
        // which returns the new pair.
        val newFields = fields.map(replaceFields)
        listOf(this@replaceElements.copy(details = this.copy(newFields)))
    }
    default { listOf(this@replaceElements) }
}

/**
 * Unlike replaceElements, this also rewrites the outline, and each content element maps to exactly
 * one element, so only the inline lists can grow or shrink.
 */
fun <E : MCInlineElementDetails> MCMessage.replaceInlineElements(
    clazz: KClass<E>,
    replace: (MCInlineElement) -> List<MCInlineElement>,
): MCMessage {
    val newContent = content.map { it.replaceInlineElements(clazz, replace) }
    return copy(outline = outline.replaceInlineElements(clazz, replace), content = newContent)
}

private fun <ED : MCInlineElementDetails> MCElement.replaceInlineElements(
    clazz: KClass<ED>,
    replace: (MCInlineElement) -> List<MCInlineElement>,
): MCElement = runOnWhen(this.details) {
    // Each inline child may expand to several elements, so the group's list is rebuilt with
    // flatMap.
    isInstance(MCInlineGroup::class) {
        val newElements = elements.flatMap { it.replaceInlineElements(clazz, replace) }
        this@replaceInlineElements.copy(details = this.copy(elements = newElements))
    }
    isInstance(MCDetailsWithElements::class) {
        val newElements = elements.map { it.replaceInlineElements(clazz, replace) }
        this@replaceInlineElements.copy(details = this.copyWith(newElements))
    }
    default { this@replaceInlineElements }
}

private fun <ED : MCInlineElementDetails> MCInlineElement.replaceInlineElements(
    clazz: KClass<ED>,
    replace: (MCInlineElement) -> List<MCInlineElement>,
): List<MCInlineElement> = runOnWhen(this.details) {
    // A matching inline element is handed to replace; otherwise nested inline containers are
    // rebuilt around their rewritten children.
    isInstance(clazz) {
        replace(this@replaceInlineElements)
    }
    isInstance(MCDetailsWithInlineElements::class) {
        val newElements = elements.flatMap { it.replaceInlineElements(clazz, replace) }
        listOf(this@replaceInlineElements.copy(details = this.copyWith(newElements) as MCInlineElementDetails))
    }
    default { listOf(this@replaceInlineElements) }
}

/**
 * Only a V2 outline holds inline elements to rewrite; a legacy outline or null is returned
 * unchanged.
 */
private fun <E : MCInlineElementDetails> MCOutline?.replaceInlineElements(
    clazz: KClass<E>,
    replace: (MCInlineElement) -> List<MCInlineElement>,
): MCOutline? = runOn(this) {
    isInstance(MCOutlineV2::class) {
        val newElements = elements.flatMap { it.replaceInlineElements(clazz, replace) }
        copyWith(newElements)
    }
    default {
        this@replaceInlineElements
    }
}





/**
 * Returns all buttons received from MCMessage.
 */
fun MCMessage.getAllButtons(): List<MCBaseButton> {
    // Adds only inline elements whose own details are buttons and does not look inside nested
    // inline containers.
    fun collectInlineButtons(list: List<MCInlineElement>, result: MutableList<MCBaseButton>) = result.also {
        list.forEach { element ->
            element.details.runOnWhen {
                isInstance(MCBaseButton::class) { result.add(this) }
            }
        }
    }

    // Folds over the elements with one shared list, so buttons appear in traversal order;
    // containers, inline groups and both sides of each field pair are searched, and filterNotNull
    // skips null field sides.
    fun collectButtons(list: List<MCElement>, result: MutableList<MCBaseButton>): MutableList<MCBaseButton> = list
        .fold(result) { innerResult, element ->
            runOnWhen(element.details) {
                // run { return@run } discards the returned list; the buttons are already in
                // innerResult, which the fold passes on at the end.
                isInstance(MCDetailsWithElements::class) { collectButtons(elements, innerResult).run { return@run } }
                isInstance(MCDetailsWithInlineElements::class) { collectInlineButtons(elements, innerResult).run { return@run } }
                isInstance(MCInlineGroup::class) { collectInlineButtons(elements, innerResult).run { return@run } }
                isInstance(MCFields::class) {
                    fields.flatMap { listOf(it.first, it.second) }.filterNotNull().let { fieldElements ->
                        collectButtons(fieldElements, innerResult)
                    }
                }
                isInstance(MCBaseButton::class) { innerResult.add(this) }
            }

            innerResult
        }

    // Content buttons come first, followed by buttons among the top-level elements of a V2
    // outline; a legacy outline contributes none.
    return collectButtons(content, mutableListOf()).also { resultButtons ->
        ((outline as? MCOutlineV2)?.elements)?.let { inlineElements ->
            collectInlineButtons(inlineElements, resultButtons)
        }
    }
}
