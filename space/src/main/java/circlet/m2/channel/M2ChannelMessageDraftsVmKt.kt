/*
 * Emptiness checks for drafts. A draft is empty when its text is blank and it has no attachments.
 */
package circlet.m2.channel

import circlet.client.api.chat.M2Draft
import kotlin.text.isBlank
import libraries.priratia.KLoggers

private val log = KLoggers.logger("M2DraftsVm")

private const val UPDATES_TOPIC = "M2Drafts/updates"

fun M2Draft.isEmpty(): Boolean = message.isBlank() && attachments.isEmpty()

/**
 * A null draft counts as empty.
 */
fun MessageDraft?.isEmpty(): Boolean = this == null || clientText.isBlank() && attachments.isEmpty()

fun MessageDraft?.isNotEmpty(): Boolean = !isEmpty()
