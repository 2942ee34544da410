package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdWorkspaceState

/**
 * A dev environment in an error state, with the service's reason when it gave one.
 */
data class DevEnvErrorState(val state: RdWorkspaceState, val reason: String?)
