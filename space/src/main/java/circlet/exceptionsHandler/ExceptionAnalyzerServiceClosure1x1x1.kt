/*
 * Adapts ExceptionAnalyzerService.serializeReport to a plain function from Report to JsonElement,
 * delegating directly to the held service.
 */
package circlet.exceptionsHandler

import runtime.json.JsonElement

internal class ExceptionAnalyzerServiceClosure1x1x1(private val receiver: ExceptionAnalyzerService) : Function1<ExceptionAnalyzerService.Report, JsonElement> {
    override fun invoke(report: ExceptionAnalyzerService.Report): JsonElement = receiver.serializeReport(report)
}
