/*
 * Declares suspend calls that list an application's commands and execute an Action.
 */
package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationsMC : Api {
    suspend fun listCommands(application: String): List<CommandDetail>

    suspend fun executeAction(action: Action): ApplicationExecutionResult
}
