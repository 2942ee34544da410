package com.intellij.spaceport.gateway.spaceport

/**
 * What the new-environment form keeps between its openings: the id of the template last used.
 */
data class SpaceportNewDevEnvStorage(var template: String? = null)
