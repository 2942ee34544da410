package circlet.client.api.chat

import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.MessageInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.content
import circlet.client.api.conversationName
import circlet.client.api.englishFullName
import circlet.client.api.resolveWith
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * What a chat contact is a contact of, and the name the contacts' list shows for it.
 */
@ApiSerializable
sealed class ChatContactDetails {
    /**
     * The label the contacts' list shows; each kind builds it differently, some through the
     * context's resolver.
     */
    abstract fun name(context: ContactInfoContext): String

    /**
     * Whether what the contact is about is resolved, so that lists hiding resolved contacts may hide it; none of
     * these kinds (an app, a member, a conversation, a channel, a thread) has a state that resolves.
     */
    open fun resolved(): Boolean = false

    /**
     * A chat with an application, and the application's bot name when it has one.
     */
    @ApiSerializable
    data class App(val app: Ref<ES_App>, val botName: String? = null) : ChatContactDetails() {
        /**
         * A bot name, when set, wins over the app's own name, so the app is resolved only when
         * there is none.
         */
        override fun name(context: ContactInfoContext): String = botName ?: app.resolveWith(context.resolver).name
    }

    /**
     * A direct chat with a member.
     */
    @ApiSerializable
    data class Profile(val user: Ref<TD_MemberProfile>) : ChatContactDetails() {
        /**
         * Resolves the member through the context's resolver, so the profile must be resolvable
         * there.
         */
        override fun name(context: ContactInfoContext): String = user.resolveWith(context.resolver).englishFullName()
    }

    /**
     * A conversation of several members, named by them.
     */
    @ApiSerializable
    data class Conversation(val participants: List<Ref<TD_MemberProfile>>) : ChatContactDetails() {
        /**
         * Named from the participant list as a whole, not from any one member.
         */
        override fun name(context: ContactInfoContext): String = participants.conversationName(context)
    }

    /**
     * Any other channel: its type's prefix, its name, for a channel whether it is public or private, and the extra
     * line the contacts' list may show under it (e.g. where the channel belongs).
     */
    @ApiSerializable
    data class Default(val type: String, val name: String, val access: M2.Access?, val extra: Extra? = null) : ChatContactDetails() {
        /**
         * The stored name as it is; type, access and extra do not enter it.
         */
        override fun name(context: ContactInfoContext): String = name

        /**
         * A channel's extra line: its [primary] and [secondary] parts, shown as "primary / secondary".
         */
        @ApiSerializable
        data class Extra(val primary: String, val secondary: String)
    }

    /**
     * The thread of a message in the [parent] contact's channel, named by the message, with its count of replies.
     */
    @ApiSerializable
    data class Thread(val parent: Ref<ChatContactRecord>, val message: MessageInfo, val replies: Int?) : ChatContactDetails() {
        /**
         * The thread's name is its message's content; the replies count plays no part.
         */
        override fun name(context: ContactInfoContext): String = message.content()
    }
}
