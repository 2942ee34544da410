/*
 * Defines the non-optional GlobalRight Profile.DirectMessages.ViewReactions in the DirectMessages
 * group. It requires only the Member flag and depends on ViewDirectMessages.
 */
package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

@Chats
public object ViewReactionsToDirectMessages : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.DirectMessages.ViewReactions"),
    name = "View reactions to direct messages",
    group = RightGroup.DirectMessages,
    requiredFlags = setOf(RightFlags.Member),
    optional = false,
    dependencies = listOf(ViewDirectMessages),
    applicableFeature = null
), GlobalRight
