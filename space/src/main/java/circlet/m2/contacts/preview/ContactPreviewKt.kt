/*
 * Holds helpers around contact previews: a builder entry point for rich text lists, a thread
 * subject label chosen from the resolved parent contact, and a flattener that turns rich items
 * into one plain line.
 */
@file:JvmName("ContactPreviewKt")

package circlet.m2.contacts.preview

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.resolve

/**
 * Runs the builder block on a fresh builder and returns its built items.
 */
fun richString(builder: RichStringBuilder.() -> Unit): List<RichStringItem> {
    return RichStringBuilder().apply { builder(this) }.build()
}

/**
 * Returns a label only for thread contacts; every other details kind gives null.
 */
fun ChatContactRecord.subject(meId: String): String? {
    val details = details
    return when (details) {
        is ChatContactDetails.Thread -> {
            val parent = details.parent.resolve()
            when {
                // The self-chat check must come before the general user-chat case, or it would
                // never match.
                parent.channelType == "user" && (parent.details as? ChatContactDetails.Profile)?.user?.id == meId -> {
                    "Thread in chat with yourself"
                }
                parent.channelType == "user" -> "Thread in chat with"
                channelType == "code-disc" -> "Code discussion in"
                else -> "Thread in"
            }
        }
        else -> null
    }
}

fun List<RichStringItem>.plainString(): String {
    // Non-text items contribute an empty segment, so separators still appear around them; each
    // text is trimmed, and remaining newlines become spaces.
    return joinToString(": ") { item -> (item as? RichStringItem.Text)?.text?.trim().orEmpty() }
        .replace("\n", " ")
}
