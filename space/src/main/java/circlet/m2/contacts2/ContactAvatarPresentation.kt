/*
 * Holds an avatar's icon, online flag, optional indicator icon and test id.
 */
package circlet.m2.contacts2

import circlet.m2.ui.ChatIcon

internal data class ContactAvatarPresentation(val icon: ChatIcon, val online : Boolean, val indicatorIcon: ContactDecorationIcon?, val testId: String? = null)
