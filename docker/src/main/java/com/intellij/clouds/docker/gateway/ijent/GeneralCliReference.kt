/*
 * Exposes the facade's general method as a (String) -> Cli function value bound to that facade.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.cli.Cli
import com.intellij.docker.agent.cli.DockerCliFacade

private inline val DockerCliFacade.generalCliReference: (String) -> Cli
  get() = this::general
