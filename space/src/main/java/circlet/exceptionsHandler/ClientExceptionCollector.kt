/*
 * Turns error and warning log calls into ClientException reports and delivers them in batches,
 * either to the API through the current client or, while the client is null, into a local cache as
 * JSON. consumeLog filters and builds each report and hands it to messagePublisher, whose handler
 * drops repeated stacktraces using seenStackTraces and works through the rest in groups of 50.
 * Both paths check enabled. The init block calls messagePublisher.clear() whenever enabled is
 * false, and while enabled it launches a closure on ui each time the client changes from null to
 * non-null.
 */
package circlet.exceptionsHandler

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionMonitoring
import circlet.client.api.ClientExceptionSeverity
import circlet.client.api.impl.jsonify_ClientException
import circlet.platform.api.nowMs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.vm.BatchActionProcessor
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.priratia.PriraTiaLevels
import platform.common.ApiFlagGrant
import platform.common.apiFlagContext
import runtime.json.jsonObjectNode
import runtime.reactive.Property
import runtime.reactive.effect
import runtime.reactive.property.scanPreviousToCurrent
import runtime.reactive.view
import runtime.ui

class ClientExceptionCollector(
    override val lifetime: Lifetime,
    internal val getCache: suspend () -> ClientExceptionCache?,
    private val client: Property<KCircletClient?>,
    private val enabled: Property<Boolean>,
    private val appLoaded: Property<Boolean>,
    private val appVersion: Property<String>,
    private val currentDescriptor: Property<String?>,
    private val currentLocation: Property<String?>,
    private val stacktrace: (Throwable) -> String
) : Lifetimed {
    companion object {
        /**
         * Regex.matches needs the whole message to match, so a message with extra text before or
         * after one of these phrases is still reported.
         */
        private val ignoredMessages: List<Regex> =
            listOf(
                Regex("ResizeObserver loop limit exceeded"),
                Regex("ResizeObserver loop completed with undelivered notifications\\."),
                Regex("ReactDOM.render is no longer supported in React 18"),
                Regex("is deprecated and will be removed in the next major release"),
                Regex("Arena .* contains a broken reference and can't be restored\\. Dropping persisted records\\."),
                Regex("refService call failed to resolve some refs, first 3 are: .*"),
                Regex("Restoring .* invalid persistence state .*"),
                Regex("validateReference failed .*")
            )
    }

    /**
     * Only the publisher handler reads or changes this set, and it is emptied once it holds more
     * than 100 entries, so an old stacktrace can be reported again after that.
     */
    private val seenStackTraces = mutableSetOf<String>()

    internal val messagePublisher =
        BatchActionProcessor<ClientException>(lifetime, 10000L) { items ->
            try {
                // let's clear this from time to time
                if (seenStackTraces.size > 100) seenStackTraces.clear()

                // The client is read once per run, so every group in this run goes through the
                // same delivery path.
                val cl = client.value

                // With stacktraces A, A and B, where B was sent in an earlier run, only the first
                // A remains.
                val batch = items.distinctBy { it.stacktrace }.filter { it.stacktrace !in seenStackTraces }
                seenStackTraces.addAll(batch.map { it.stacktrace.orEmpty() })
                batch.forEachBatched(50) { batch ->
                    if (enabled.value) {
                        val apiClient = cl
                        if (apiClient != null) {
                            apiFlagContext(
                                ApiFlagGrant(ClientExceptionMonitoring.Flags.ReportAPI),
                                ClientExceptionCollectorMessagePublisherClosure1x2x1(apiClient, batch)
                            )
                        } else {
                            // If getCache returns null, this group is dropped.
                            val cache = getCache()
                            if (cache != null) {
                                batch.forEach { ce ->
                                    val payload = jsonObjectNode {
                                        jsonify_ClientException(ce, this, ExtendableSerializationRegistry.global)
                                    }
                                    cache.put(payload)
                                }
                            }
                        }
                    }
                }
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so the processor stops when its lifetime ends; any
                // other failure is only printed, and the rest of this run is lost.
                throw ce
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

    private var isConsumingLog = false

    private var isConsumingLogFailure = false

    fun consumeLog(level: PriraTiaLevels, message: String?, loggerName: String, exception: Throwable?) {
        // Building a report can log again. The nested call is printed to stdout and returned here,
        // which avoids endless recursion.
        if (isConsumingLog) {
            // re-entrant call while a message is already being processed
            println("`consumeLog` failed while processing message: '$loggerName: $message $exception'")
            return
        }
        isConsumingLog = true
        try {
            // check flag first
            if (!enabled.value) return

            // don't report logger logs
            if (loggerName == "ClientExceptionCollector") return

            // Only ERROR and WARN are reported; any other level returns early, and finally still
            // resets the flag.
            val sev = when (level) {
                PriraTiaLevels.ERROR -> ClientExceptionSeverity.ERROR
                PriraTiaLevels.WARN -> ClientExceptionSeverity.WARN
                else -> return
            }
            if (message != null && ignoredMessages.any { it.matches(message) }) return

            // The exception message wins over the log message. For example, message "x" with an
            // exception that has a null message gives "x", and if both are null the placeholder is
            // used. Anything longer than 1024 characters is cut.
            val msg = (exception?.message ?: message)?.take(1024) ?: "<no message provided>"

            messagePublisher.process(
                ClientException(
                    sev, msg,
                    loggerName,
                    currentDescriptor.value,
                    currentLocation.value,
                    nowMs,
                    exception?.let(stacktrace),
                    exception?.let { it::class.simpleName },
                    appVersion.value,
                    appLoaded.value
                )
            )
        } finally {
            isConsumingLog = false
        }
    }

    init {
        // Reading enabled.live makes this effect run again on every change of enabled.
        effect {
            if (!enabled.live) {
                messagePublisher.clear()
            }
        }

        // process client change and provide it to the publisher
        enabled.view(lifetime) { lifetime, enabled ->
            if (enabled) {
                // Each previous and current client pair is checked, so null to c1 launches the
                // closure but c1 to c2 does not. The subscription ends with the lifetime given for
                // the current enabled value.
                scanPreviousToCurrent(client).view(lifetime) { lt, (prev, next) ->
                    if (prev == null && next != null) {
                        lt.launch(ui, block = ClientExceptionCollectorClosure2x1x1(this@ClientExceptionCollector, next))
                    }
                }
            }
        }
    }

}
