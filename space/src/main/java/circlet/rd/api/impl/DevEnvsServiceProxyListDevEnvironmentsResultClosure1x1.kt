package circlet.rd.api.impl

/**
 * Serves as the parser for listDevEnvironments, turning the response JSON and call context into a
 * Batch of DevEnvironment through parse_Batch_DevEnvironment.
 */
internal class DevEnvsServiceProxyListDevEnvironmentsResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> runtime.batch.Batch<canvas.api.DevEnvironment> {
  override suspend operator fun invoke(json: runtime.json.JsonElement, context: circlet.platform.api.CallContext): runtime.batch.Batch<canvas.api.DevEnvironment> = parse_Batch_DevEnvironment(json, context)
}
