/*
 * Parses the widgets channel's initial JSON with parse_PersonalWorkspacesForWidgets, so the
 * initial value and later packet updates share one result type.
 */
package circlet.rd.api.impl

internal class RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesForWidgetsChannelResultInitialClosure1x1() : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.rd.api.PersonalWorkspacesForWidgets {
    override suspend fun invoke(json: runtime.json.JsonElement, context: circlet.platform.api.CallContext): circlet.rd.api.PersonalWorkspacesForWidgets {
        return parse_PersonalWorkspacesForWidgets(json, context)
    }
}
