/*
 * Supplies localized placeholder texts for the dev-environment branch input, read from the gateway
 * message bundle.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.rd.spaceport.devenv.CreateDevConfBasedDevEnvMessages
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle

val spaceportCreateDevEnvMessages: CreateDevConfBasedDevEnvMessages = object : CreateDevConfBasedDevEnvMessages {
    // Passes the branch name as the pattern's single argument.
    override fun branch(branch: String) =
        SpaceportGatewayBundle.message("input.placeholder.dev.env.branch", branch)

    override fun defaultBranch() =
        SpaceportGatewayBundle.message("input.placeholder.dev.env.default.branch")
}
