/*
 * Declares the global right to start new conversations. It is granted to members and apps, shown
 * on the website, and needs no feature.
 */
package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

@Chats
object StartConversations : RightImpl(
        type = RightType.Global,
        uniqueCode = UniqueRightCode("Chat.StartConversation"),
        label = "Start new conversations",
        group = RightGroup.Chat,
        systemFlags = setOf(RightFlags.Member, RightFlags.App),
        website = true,
        requiredFeature = null
), GlobalRight
