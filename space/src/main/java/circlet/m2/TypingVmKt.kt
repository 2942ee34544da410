/*
 * Builds a one-line English label from a list of typing members. It names up to three of them, and
 * for larger lists it names two plus a count of the rest.
 */
@file:JvmName("TypingVmKt")

package circlet.m2

import circlet.client.api.TD_MemberProfile
import circlet.client.api.englishFullName
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val typingLog: KLogger = KLoggers.logger("chat/TypingVm")

/**
 * With four members A, B, C, D the size-3 case is already taken, so the result is "A, B and 2
 * other are typing". An empty list gives "".
 */
fun List<Ref<TD_MemberProfile>>.renderWhoIsTyping(): String {
    return if (this.size == 1) {
        "${first().resolve().englishFullName()} is typing"
    } else if (this.size == 2 || this.size == 3) {
        "${names()} are typing"
    } else if (this.size >= 3) {
        "${take(2).names()} and ${size - 2} other are typing"
    } else {
        ""
    }
}

/**
 * Each member becomes first name plus last-name initial: first X, last Yz gives "X Y.".
 */
private fun List<Ref<TD_MemberProfile>>.names(): String = joinToString(", ") {
    listOf(it.resolve().name.firstName, " ", it.resolve().name.lastName.take(1), ".").joinToString("")
}
