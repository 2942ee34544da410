package circlet.client.api

import circlet.platform.api.Ref
import runtime.routing.Location
import runtime.stringUtils.pluralize
import runtime.stringUtils.replace
import runtime.stringUtils.withoutIntersections

const val CHAT_ITEMS_ARENA_PREFIX: String = "m2-items_"

const val CHAT_RECORD_ARENA_PREFIX: String = "m2-record_"

const val CHAT_CONTENT_ARENA_PREFIX: String = "m2-content_"

const val CHAT_PINNED_MESSAGES: String = "m2-pinm_"

const val TEAM_CONTACT_PREFIX = "team/"

const val PROFILE_CONTACT_PREFIX = "user/"

const val APP_CONTACT_PREFIX = "app/"

const val CONVERSATION_CONTACT_PREFIX = "users/"

const val GROUP_CONTACT_PREFIX = "group/"

const val SpaceNewsFeedChannelKey = "JBSpace"

const val SpaceNewsFeedChannelName = "JetBrains Space"

const val SpaceNewsPrefix = "spnews"

const val BillingFeedChannelKey = "JBSpaceBilling"

const val BillingFeedChannelName = "Space Billing"

const val BillingFeedPrefix = "billing"

fun subscriptionMessage(time: Long, author: CPrincipal) = MessageInfo(
    id = "_subscr",
    text = "just subscribed",
    time = time,
    author = author,
    attachments = null
)

fun MessageInfo.content(): String {
    return buildString {
        if (text.isNotBlank()) {
            append(text)
        }
        // With blank text the summary stands alone; otherwise it follows the text after a " · "
        // separator.
        if (attachments != null) {
            if (text.isBlank()) {
                append(attachments)
            }
            else {
                append(" · $attachments")
            }
        }
    }
}

fun ChannelItemRecord.toMessageInfo(): MessageInfo {
    return MessageInfo(
        id = this.id,
        text = this.text,
        time = this.time,
        author = this.author,
        attachments = this.attachments.orEmpty().map { it.details?.asText() }.summarizePreview()
    )
}

fun List<String?>.summarizePreview(): String? {
    // A null entry counts as a generic attachment, so mapNotNull never drops anything here;
    // distinct collapses repeated labels.
    val attachmentTexts = mapNotNull { it ?: "📎 Attachment" }.distinct()
    // One shared label is pluralized by the total count, e.g. three identical entries give that
    // label for 3; mixed labels fall back to the generic one.
    val summary = attachmentTexts.singleOrNull()?.pluralize(size) ?: "📎 Attachment".pluralize(size)
    // An empty list yields null rather than a summary, so a message without attachments carries no
    // preview text.
    return if (isNotEmpty()) summary else null
}

fun String.decorateWith(mentions: List<EntityMention>?): String {

    if (mentions.isNullOrEmpty()) {
        return this
    }

    // choose non-intersecting mentions
    val distinct = withoutIntersections(mentions) { it.toRange() }

    val textReplacements = distinct.map {
        val range = it.toRange()
        val theStringInRange = this.substring(range)
        val startsWithSharp = theStringInRange.startsWith('#')
        // A leading '#' is escaped so the link label is not read as a heading.
        val clientView = if (startsWithSharp) """\${theStringInRange}""" else theStringInRange
        range to "[$clientView](${it.link})"
    }

    // Replacements are applied by range against the original string, so each range must index into
    // this text.
    return replace(this, textReplacements)
}

val Ref<M2ChannelRecord>.identifier: ChannelIdentifier get() = ChannelIdentifier.Id(id)

val M2ChannelRecord.identifier: ChannelIdentifier get() = ChannelIdentifier.Id(id)

fun M2ChannelContact.contactName(context: ContactInfoContext) = ext?.name(context) ?: defaultName

inline val M2SharedChannelContent.channelId get() = group


fun MessageLink.toLocation(): Location = Navigator.im.message(channelKey, channelId, messageId)

val ChannelItemRecord.identifier get(): ChatMessageIdentifier.InternalId = ChatMessageIdentifier.InternalId(id)

val Ref<ChannelItemRecord>.identifier get(): ChatMessageIdentifier.InternalId = ChatMessageIdentifier.InternalId(id)

val MessageInfo.identifier get(): ChatMessageIdentifier.InternalId = ChatMessageIdentifier.InternalId(id)

