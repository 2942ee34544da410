/*
 * Declares the Emojis right group, gated by the ChatChannels feature annotation.
 */
package circlet.common.permissions

import circlet.features.ChatChannels

@ChatChannels
object EmojisGroup : RightGroup("Emojis")
