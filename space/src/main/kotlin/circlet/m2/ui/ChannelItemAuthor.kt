package circlet.m2.ui

import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App

/**
 * Who wrote a chat message: a member, an application, a built-in service or someone known only by name.
 */
sealed class ChannelItemAuthor {
    data class User(val profile: TD_MemberProfile) : ChannelItemAuthor()

    data class Application(val app: ES_App) : ChannelItemAuthor()

    /**
     * A built-in service may come without an icon of its own.
     */
    data class BuiltInService(val name: String, val icon: ChatIcon?) : ChannelItemAuthor()

    /**
     * Only a name: there is no profile or application to draw an icon from.
     */
    data class Other(val name: String) : ChannelItemAuthor()
}
