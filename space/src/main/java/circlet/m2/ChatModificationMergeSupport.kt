/*
 * Merges a queued chat modification with a newer one for the same message. merge first compares
 * the clientId of both and returns Unchanged when they differ; otherwise mergeWithSameId chooses a
 * result from the pair of types. An edit on a still-pending NewMessage yields a NewMessage with
 * the edited content. A publish clears a NewMessage's pending flag, and a delete yields Removed.
 * Pairs that should not occur, such as anything after a delete or a NewMessage after any
 * modification, throw through error().
 */
package circlet.m2

import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChatModification
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.platform.client.modifications.ModificationChangeResult

fun merge(old: ChatModification, new: ChatModification): ModificationChangeResult<out ChatModification> {
    if (old.clientId() != new.clientId()) {
        return ModificationChangeResult.Unchanged()
    }

    return mergeWithSameId(old, new)
}

private fun mergeWithSameId(old: ChatModification, modification: ChatModification): ModificationChangeResult<out ChatModification> {
    // Any modification after a delete is rejected here, before the type of the newer one is
    // checked.
    if (old is DeleteMessage) {
        error("trying to merge ${modification::class.simpleName} with delete message modification for same id ${old.clientId()}")
    }

    return when (modification) {
        is NewMessage -> {
            error("trying to merge existing ${old::class.simpleName} with new message modification for same id ${old.clientId()}")
        }

        is EditMessage -> {
            when (old) {
                is NewMessage -> {
                    // The result stays a NewMessage: temporaryId, pending, draftTag and
                    // parentMessageId come from the old one, while text, attachments and mentions
                    // come from the edit.
                    ModificationChangeResult.Changed(
                        NewMessage(
                            text = modification.text,
                            temporaryId = old.temporaryId,
                            attachments = modification.attachments,
                            pending = old.pending,
                            draftTag = old.draftTag,
                            parentMessageId = old.parentMessageId,
                            mentions = modification.mentions
                        )
                    )
                }

                is EditMessage -> {
                    // A later edit replaces the earlier edit as a whole.
                    ModificationChangeResult.Changed(modification)
                }

                is ChangeUnfurlViewType -> ModificationChangeResult.Unchanged()
                is PublishMessage -> {
                    ModificationChangeResult.Unchanged()
                }

                else -> error("unreachable code")
            }
        }

        is ChangeUnfurlViewType -> {
            ModificationChangeResult.Unchanged()
        }

        is DeleteMessage -> {
            // A delete after a new message, an edit, an unfurl change or a publish yields Removed.
            ModificationChangeResult.Removed()
        }

        is PublishMessage -> {

            when (old) {
                is NewMessage -> {
                    // Publishing a NewMessage only sets pending to false, and every other field is
                    // copied.
                    ModificationChangeResult.Changed(old.copy(pending = false))
                }

                is EditMessage -> ModificationChangeResult.Unchanged()
                is ChangeUnfurlViewType -> ModificationChangeResult.Unchanged()
                is PublishMessage -> ModificationChangeResult.Changed(modification)
                is DeleteMessage -> error("trying to publish deleted message")
            }
        }
    }
}
