package circlet.rd.api.impl

/**
 * Serves as the parser for getDevEnv, turning the response JSON and call context into a
 * DevEnvironment through parse_DevEnvironment.
 */
internal class DevEnvsServiceProxyGetDevEnvResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> canvas.api.DevEnvironment {
  override suspend operator fun invoke(json: runtime.json.JsonElement, context: circlet.platform.api.CallContext): canvas.api.DevEnvironment = parse_DevEnvironment(json, context)
}
