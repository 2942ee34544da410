package com.intellij.spaceport.gateway.rd

import runtime.reactive.LoadingProperty

/**
 * Whether the signed-in user may create a dev environment, loaded from the service.
 */
interface SpaceCreateRdPermissionsModel {
    /**
     * Loading until the service answers; read the value only once loaded.
     */
    val hasPermissionsToCreateDevEnv: LoadingProperty<Boolean>
}
