/*
 * Decodes a JSON call result into an RdK8sConnectionOperatorDeploymentTemplate through
 * parse_RdK8sConnectionOperatorDeploymentTemplate, passing the call context along.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.compute.connections.RdK8sConnectionOperatorDeploymentTemplate
import runtime.json.JsonElement

/**
 * Implements the suspend (JsonElement, CallContext) function type, so an instance serves as a
 * result parser.
 */
internal class ComputeConnectionsServiceProxyGetK8sConnectionOperatorDeploymentTemplateResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RdK8sConnectionOperatorDeploymentTemplate {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdK8sConnectionOperatorDeploymentTemplate =
            json.parse_RdK8sConnectionOperatorDeploymentTemplate(context)
}
