package circlet.m2.channel

import circlet.client.api.Attachment

/**
 * [attachments] without [toRemove] (its first occurrence), the rest in their order.
 */
fun withRemovedAttachment(attachments: List<Attachment>, toRemove: Attachment): List<Attachment> = attachments - toRemove
