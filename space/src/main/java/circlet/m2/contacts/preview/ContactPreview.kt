/*
 * Builds the short date, title and message lines shown for a chat contact from its record. The
 * single factory reads the contact's last message once, deriving a compact date and an optional
 * author prefix. It then picks a layout by the contact's details kind. A non-blank draft is
 * applied last and overrides the date and second line of whichever layout was chosen.
 */
package circlet.m2.contacts.preview

import circlet.client.api.ContactInfoContext
import circlet.client.api.MessageInfo
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.content
import circlet.completion.mentions.MentionConverter
import circlet.gotoEverything.StatusBadge
import circlet.principals.isEmpty
import circlet.principals.isUser
import circlet.principals.messageAuthorName
import runtime.date.DateTimeMode
import runtime.date.formatDateTime
import runtime.stringUtils.Symbols

/**
 * Display model for one contact row: null or absent lines are simply not provided, and replies is
 * set only for threads.
 */
data class ContactPreview(
    val date: String?,
    val firstLine: List<RichStringItem>,
    val secondLine: List<RichStringItem>?,
    val replies: Int?,
    val status: StatusBadge? = null,
    val extraLine: List<RichStringItem>? = null
) {

    companion object {

        /**
         * Chooses fields per details kind; compact only affects threads, where it drops the author
         * from the first line.
         */
        fun fromContactRecord(
            contact: ChatContactRecord,
            context: ContactInfoContext,
            compact: Boolean,
            draft: String? = null,
            draftTime: Long? = null,
            boldFirstLine: Boolean = true
        ): ContactPreview {

            val lastMessage: MessageInfo? = contact.lastMessage

            // A missing message or a non-positive timestamp yields no date rather than a formatted
            // epoch.
            val formattedDate = if (lastMessage != null && lastMessage.time > 0L) {
                formatDateTime(lastMessage.time, DateTimeMode.COMPACT)
            } else null

            // The author prefix is skipped when the author is empty, and also when the message is
            // third-person and written by the current user.
            val authorPrefix = if (
                lastMessage != null
                && (lastMessage.inThirdPerson != true || !lastMessage.author.isUser(context.me))
                && !isEmpty(lastMessage.author)
            ) {
                RichStringItem.Text(
                    messageAuthorName(lastMessage.author, context.me) + Symbols.Nbsp,
                    active = true
                )
            } else null

            // Declared var so the draft step below can replace the chosen preview with an adjusted
            // copy.
            var preview = when (val details = contact.details) {
                is ChatContactDetails.Thread -> {
                    // In non-compact mode a thread title reads author name then thread name; its
                    // second line stays null.
                    val firstLine = buildList {
                        if (!compact && !isEmpty(details.message.author)) {
                            this += RichStringItem.Text(
                                messageAuthorName(details.message.author, context.me) + Symbols.Nbsp,
                                boldFirstLine
                            )
                        }
                        this += RichStringItem.Text(details.name(context))
                    }
                    ContactPreview(
                        date = formattedDate,
                        firstLine = firstLine,
                        secondLine = null,
                        replies = details.replies
                    )
                }
                is ChatContactDetails.Profile, is ChatContactDetails.App -> {
                    // Profiles and apps show the last message text with no author prefix, and a
                    // null second line when there is no message.
                    ContactPreview(
                        date = formattedDate,
                        firstLine = listOf(RichStringItem.Text(details.name(context), boldFirstLine)),
                        secondLine = contact.lastMessage?.let { listOf(RichStringItem.Text(MentionConverter.plain((it.content())))) },
                        replies = null,
                    )
                }
                is ChatContactDetails.Conversation -> {
                    ContactPreview(
                        date = formattedDate,
                        firstLine = listOf(
                            RichStringItem.Text(
                                text = details.name(context),
                                active = boldFirstLine
                            )
                        ),
                        secondLine = buildList {
                            if (authorPrefix != null) {
                                this += authorPrefix
                            }
                            if (lastMessage != null) {
                                this += RichStringItem.Text(MentionConverter.plain((lastMessage.content())))
                            }
                        },
                        replies = null
                    )
                }
                is ChatContactDetails.Default -> {
                    // Adds "#" before the name only when the context asks for prefixes.
                    val prefix = if (context.withPrefix) "#" else ""
                    ContactPreview(
                        date = formattedDate,
                        firstLine = listOf(
                            RichStringItem.Text("$prefix${details.name}", active = boldFirstLine)
                        ),
                        secondLine = buildList {
                            if (authorPrefix != null) {
                                this += authorPrefix
                            }
                            if (lastMessage != null) {
                                this += RichStringItem.Text(MentionConverter.plain((lastMessage.content())))
                            }
                        },
                        replies = null,
                        extraLine = details.extra?.let {
                            listOf(
                                RichStringItem.Text(it.primary, boldFirstLine),
                                RichStringItem.Text("\u00a0/\u00a0"),
                                RichStringItem.Text(it.secondary)
                            )
                        }?.takeIf {
                            !details.extra?.primary.isNullOrEmpty() && !details.extra?.secondary.isNullOrEmpty()
                        }
                    )
                }
            }

            // A draft keeps the title, replies and extra line but replaces the second line. The
            // date comes from draftTime, so a null draftTime clears the message date.
            if (draft != null && draft.isNotBlank()) {
                preview = preview.copy(
                    date = draftTime?.let { formatDateTime(it, DateTimeMode.COMPACT) },
                    secondLine = listOf(
                        RichStringItem.Text(text = "Draft\u00a0", active = true, italic = true),
                        RichStringItem.Text(text = draft)
                    )
                )
            }

            return preview
        }
    }
}
