/*
 * Keeps the selected chat contact as reactive state and resolves its record from the contact's
 * key. Callers change the state through open, openRequest or reset. A view set up in init runs on
 * each state change: it clears the result when the request has no key, and otherwise launches a
 * lookup when the stored result's key differs from the requested one. A lookup searches the local
 * chat contacts arena first, then the cache and the server. A bucketed key property mirrors the
 * requested key, with an empty string standing for no key.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.chatContactsArena
import circlet.m2.contacts.ChatContactResolver
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.BucketEqualsProperty
import runtime.reactive.Maybe
import runtime.reactive.MutableBucketEqualsProperty
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

class SelectedContactVm(override val lifetime: Lifetime, val client: KCircletClient, internal val contactResolvers: List<ChatContactResolver>, val me: String) : Lifetimed {
    val currentState = mutableProperty(ContactState.empty())
    val currentKey: MutableBucketEqualsProperty<String>

    init {
        // The per-state lifetime lt passed by view is the one the lookup is launched in, so each
        // lookup is bound to the state that started it.
        currentState.view(lifetime) { lt, state ->
            val recorder = state.metricsRecorder
            recorder?.trace("SelectedContactVm.currentState.view(...)")
            val key = state.request.key?.content
            if (key == null) {
                recorder?.cancel()
                currentState.value = state.copy(result = Maybe.None)
                return@view
            }
            val result = state.result.asNullable
            // After openRequest for a new contact the result is None, so the result key is null,
            // differs from the requested key, and a lookup starts. After open the result already
            // holds the contact, so the else branch only reports it as resolved.
            if (result?.key != state.request.key?.content) {
                launch(lt, ui) {
                    // copy keeps the request and recorder that started the lookup and replaces
                    // only the result.
                    currentState.value = state.copy(result = Maybe.Just(findContactByKey(key, recorder)))
                }
            }
            else {
                (state.result.asNullable)?.let { recorder?.contactIsResolved(it.channelType, it.key) }
            }
        }

        // Seeded from the current state so the mirror matches before mapTo keeps it updated.
        currentKey = BucketEqualsProperty.createMutable(30, currentState.value.request.key?.content.orEmpty())
        mapTo(currentState, currentKey) { state -> state.request.key?.content.orEmpty() }
    }

    fun open(
        contact: ChatContactRecord,
        messageId: String? = null,
        webFullscreen: Boolean = false,
        selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER,
        scrollToThread: Boolean = true,
        metricsRecorder: ChannelMetricsRecorder? = null,
        tab: String? = null
    ) {
        // Wraps the contact's key in a request, then defers to the overload that takes a request.
        val contactRequest = ContactStateRequestImpl(NonBlankString.nonBlank(contact.key), messageId, webFullscreen, tab = tab)
        open(contact, contactRequest, selectionMethod, scrollToThread, metricsRecorder)
    }

    fun open(
        contact: ChatContactRecord,
        request: ContactStateRequest,
        selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER,
        scrollToThread: Boolean = true,
        metricsRecorder: ChannelMetricsRecorder? = null
    ) {
        val recorder = metricsRecorder
        recorder?.trace("SelectedContactVm::open_contact")
        // The contact is stored as the result at once, so the view needs no lookup when its key
        // matches the request key.
        currentState.value = ContactState(Maybe.Just(contact), request, selectionMethod, recorder, scrollToThread)
        maybeAlreadyResolved()
    }

    private fun maybeAlreadyResolved() {
        currentState.value.result.asNullable?.let { resolved ->
            val recorder = currentState.value.metricsRecorder
            recorder?.contactIsResolved(resolved.channelType, resolved.key)
        }
    }

    fun openRequest(
        request: ContactStateRequest,
        metricsRecorder: ChannelMetricsRecorder? = null,
        selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER
    ): Boolean {
        val current = currentState.value
        // A different contact drops the old result so the view resolves it again. The same contact
        // keeps the resolved result and only swaps the request and recorder.
        if (!current.request.isSameContact(request)) {
            currentState.value = ContactState(Maybe.None, request, selectionMethod, metricsRecorder)
        } else {
            val newState = currentState.value.copy(request = request, metricsRecorder = metricsRecorder)
            // Nothing would change, for example the same request with the same recorder, so the
            // recorder is cancelled and false tells the caller nothing was opened.
            if (currentState.value == newState) {
                metricsRecorder?.cancel()
                return false
            }
            currentState.value = newState
        }
        return true
    }

    fun reset() {
        currentState.value = ContactState.empty()
    }

    suspend fun findContactByKey(key: String, metricsRecorder: ChannelMetricsRecorder? = null): ChatContactRecord? {

        // Records already loaded in the arena are checked first, before any cache or server query.
        val arena = client.chatContactsArena(me, "findContactByKey")
        val contactRecord : ChatContactRecord? = arena.allRecords<ChatContactRecord>().find {
            it.key == key
        } ?: run {
            val findCached: suspend () -> ChatContactRecord? = SelectedContactVmFindContactByKeyResultFindCachedClosure2x1(this, arena, key)
            val findServer: suspend () -> ChatContactRecord? = SelectedContactVmFindContactByKeyResultFindServerClosure2x1(this, key)

            // While offline, query the cache and the server concurrently and take the first non-null answer
            if (client.connectionStatus.value !is ConnectionStatus.Connected) {
                listOf(findCached, findServer).mapFirstNotNullAsync(ui) { it() }
            } else {
                // While connected, the server is asked first and the cache is used only when the
                // server returns null.
                findServer() ?: findCached()
            }
        }

        // The recorder is closed either way: marked resolved on a hit, cancelled when no source
        // found the key.
        if (contactRecord != null) {
            metricsRecorder?.contactIsResolved(contactRecord.channelType, contactRecord.key)
        } else {
            metricsRecorder?.cancel()
        }
        return contactRecord
    }
}
