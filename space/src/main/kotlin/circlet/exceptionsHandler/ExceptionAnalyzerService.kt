package circlet.exceptionsHandler

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionMonitoring
import circlet.client.api.impl.clientExceptionMonitoring
import circlet.client.api.impl.jsonify_ClientException
import circlet.client.api.impl.parse_ClientException
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import platform.common.ApiFlagGrant
import platform.common.apiFlagContext
import runtime.Ui
import runtime.json.JsonElement
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.filterNotNull
import runtime.reactive.first
import runtime.reactive.mutableProperty

/**
 * Sends the client's exception reports to the service (`clientExceptionMonitoring`) in batches of at most
 * [batchSize]. The reports wait in a persisted queue (under "exception-analyzer-queue" of [basePersistence]),
 * as the exceptions' JSON, so those not sent yet survive a restart; a failed batch is sent again.
 */
class ExceptionAnalyzerService(
    val client: KCircletClient,
    override val lifetime: Lifetime,
    basePersistence: Persistence,
    val batchSize: Int = 50
) : Lifetimed {

    /**
     * One reported exception.
     */
    class Report(val exception: ClientException)

    /**
     * This stays null until the persisted queue is restored. Until then, report() waits for it.
     */
    private val queue: MutableProperty<ModificationQueue<Report>?> = mutableProperty(null)

    init {
        launch(lifetime, Ui) {
            val persistence = ModificationQueue.createPersistence(
                basePersistence.substorage("exception-analyzer-queue"),
                serializer = ExceptionAnalyzerServiceClosure1x1x1(this@ExceptionAnalyzerService),
                deserializer = ExceptionAnalyzerServiceClosure1x1x2(this@ExceptionAnalyzerService)
            )
            // Each send carries at most batchSize reports. For example, with 120 pending and the
            // default of 50, it takes at least three calls.
            val queue = ModificationQueue.createWithRetry(lifetime, persistence = persistence, maxBatchSize = batchSize) { batch ->
                apiFlagContext(ApiFlagGrant(ClientExceptionMonitoring.Flags.ReportAPI)) {
                    // The report call runs only with the report API flag granted.
                    clientExceptionMonitoring(client.api).report(batch.map { it.exception })
                }
            }
            // Reports restored from the persistence go out first.
            queue.trySend()
            // The queue is published only after the restored reports were handed to trySend.
            // Reports made meanwhile are queued behind them.
            this@ExceptionAnalyzerService.queue.value = queue
        }
    }

    /**
     * Queues [exception] and sends what is pending; reports made before the queue is restored wait for it.
     */
    fun report(exception: ClientException) {
        val report = Report(exception)
        val existing = queue.value
        if (existing != null) {
            // The report is added before trySend, so it goes out with whatever else is pending, up
            // to batchSize.
            existing.addPending(report)
            existing.trySend()
        } else {
            // This waits for the first non-null queue and runs within the service's lifetime.
            queue.filterNotNull().first().forEach(lifetime) {
                it.addPending(report)
                it.trySend()
            }
        }
    }

    /**
     * This is the stored form of a pending report. A change to it must still be read by
     * deserializeReport, since pending reports are restored from it.
     */
    internal fun serializeReport(report: Report): JsonElement =
        jsonObjectNode { jsonify_ClientException(report.exception, this, ExtendableSerializationRegistry.global) }

    /**
     * Parsing needs a call context built from the client's api.
     */
    internal suspend fun deserializeReport(json: JsonElement): Report =
        Report(parse_ClientException(json, CallContext(client.api)))
}
