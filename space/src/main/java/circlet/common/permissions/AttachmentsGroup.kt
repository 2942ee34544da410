/*
 * Defines a right group named "Attachments", marked with the ChatChannels feature annotation.
 */
package circlet.common.permissions

import circlet.features.ChatChannels

@ChatChannels
object AttachmentsGroup : RightGroup("Attachments")
