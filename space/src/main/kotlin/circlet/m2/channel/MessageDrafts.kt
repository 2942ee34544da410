package circlet.m2.channel

import circlet.client.api.chat.M2Draft
import circlet.completion.CompletionVm

/**
 * The draft kept by the service as the editor shows it: the text with its mentions made editable by [completion],
 * which also remembers them so they are stored in the service's form again. Not a new edit.
 */
fun MessageDraft(draft: M2Draft, completion: CompletionVm): MessageDraft =
    MessageDraft(false, completion.editable(draft.message), draft.attachments, completion.getCache(draft.message))

/**
 * The draft kept by the client's persistence or another tab as the editor shows it, as for a draft of the service.
 */
fun MessageDraft(snapshot: M2DraftSnapshot, completion: CompletionVm): MessageDraft =
    MessageDraft(false, completion.editable(snapshot.message), snapshot.attachments, completion.getCache(snapshot.message))
