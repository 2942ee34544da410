/*
 * Keeps the chat search history time limit as an observable property that is filled from local
 * storage and from server updates. At construction it reads the stored value, but applies it only
 * if no limit is set by then. It then subscribes to a durable stream that applies the current
 * limit and each later update. Every server value is queued on an unbounded channel, which a UI
 * coroutine drains to write the value back to storage as a millisecond string.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.impl.m2
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import circlet.platform.api.getMillis
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.unlimitedChannel
import libraries.priratia.isShutdownInProgress
import runtime.Ui
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import kotlinx.coroutines.CoroutineStart
import java.util.concurrent.CancellationException

class ChatPlanLimitByTime(override val lifetime: Lifetime, val client: KCircletClient) : Lifetimed {

    companion object {
        private const val SUBSTORAGE = "chat_search_history_limit"
        private const val VALUE_KEY = "value"
    }

    private val storage: Persistence = client.persistence.substorage(SUBSTORAGE)
    private val _limit: MutableProperty<KotlinXDateTime?> = mutableProperty(null)
    private val persistenceUpdates = unlimitedChannel<KotlinXDateTime?>()

    val limit: Property<KotlinXDateTime?> = _limit

    init {
        _limit.forEachWithPrevious(lifetime) { prev, next ->
            if (log.isDebugEnabled) {
                log.debug("Changing limit: $prev -> $next")
            }
        }

        // Restore the last stored limit unless the server has already provided one
        launch(lifetime, Ui, start = CoroutineStart.UNDISPATCHED) {
            val time: KotlinXDateTime? = try {
                // The stored value is read as a decimal millisecond string, and a missing entry
                // yields null; a non-numeric string throws, is caught below and is logged.
                storage.get(VALUE_KEY)?.let { aDateTime(it.toLong()) }
            } catch (th: Throwable) {
                // Cancellation and interruption are rethrown so the coroutine ends with its
                // lifetime; other failures are logged and leave the stored value null.
                if (th is InterruptedException || th is CancellationException) throw th
                if (isShutdownInProgress()) log.warn(th) else log.error(th)
                null
            }

            // This check keeps a limit the server delivered while storage was being read from
            // being overwritten by the older stored one.
            if (_limit.value == null) {
                _limit.value = time
            }
        }

        durableFlux(lifetime, client,
            { lt ->
                val (updates, current) = M2Ex(client.api.m2()).searchHistoryLimitUpdates(lt)
                _limit.value = current.limit
                // The channel is unlimited, so trySend never waits, and storage writes happen
                // later in queue order.
                persistenceUpdates.trySend(current.limit)
                updates
            },
            { chatLimitUpdate: ChatLimitUpdate ->
                _limit.value = chatLimitUpdate.limit
                persistenceUpdates.trySend(chatLimitUpdate.limit)
            })

        // Null limits are skipped, so the last non-null limit stays stored.
        persistenceUpdates.launchForEach(lifetime, Ui) { updatedPlanLimitTime ->
            updatedPlanLimitTime?.let { storage.put(VALUE_KEY, it.getMillis().toString()) }
        }
    }
}
