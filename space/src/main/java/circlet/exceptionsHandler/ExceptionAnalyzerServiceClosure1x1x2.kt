/*
 * Adapts the service's deserializeReport into a suspend function that turns a JsonElement back
 * into a Report, delegating directly to the held service.
 */
package circlet.exceptionsHandler

import runtime.json.JsonElement

internal class ExceptionAnalyzerServiceClosure1x1x2(private val receiver: ExceptionAnalyzerService) : suspend (JsonElement) -> ExceptionAnalyzerService.Report {
    override suspend fun invoke(json: JsonElement): ExceptionAnalyzerService.Report = receiver.deserializeReport(json)
}
