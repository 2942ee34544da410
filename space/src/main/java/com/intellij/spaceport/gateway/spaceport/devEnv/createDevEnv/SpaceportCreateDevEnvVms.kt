/*
 * Holds one shared implementation of the dev-environment creation messages. Both methods return
 * localized placeholder text from the gateway bundle, and one of them inserts the given branch
 * name.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.rd.spaceport.devenv.CreateDevConfBasedDevEnvMessages
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle

val spaceportCreateDevEnvMessages: CreateDevConfBasedDevEnvMessages = object : CreateDevConfBasedDevEnvMessages {
    override fun branch(branch: String): String =
        SpaceportGatewayBundle.message("input.placeholder.dev.env.branch", branch)

    override fun defaultBranch(): String =
        SpaceportGatewayBundle.message("input.placeholder.dev.env.default.branch")
}
