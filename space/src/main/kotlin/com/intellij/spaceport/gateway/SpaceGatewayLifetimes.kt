package com.intellij.spaceport.gateway

import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.client.SpaceGatewayApiImpl
import circlet.workspaces.Workspace
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launch

/**
 * Runs [block] on a background thread until this lifetime ends.
 */
fun Lifetimed.launchBackground(name: String? = null, block: suspend CoroutineScope.() -> Unit): Job =
  launch(lifetime, Dispatchers.Default, name, block = block)

/**
 * This is the same as the extension form, unnamed and on Dispatchers.Default.
 */
fun launchBackground(lifetime: Lifetimed, block: suspend CoroutineScope.() -> Unit): Job = lifetime.launchBackground(block = block)

val Lifetime.isAlive: Boolean
  get() = !isTerminated

/**
 * addOrCallImmediately runs the action at once if the lifetime has already ended.
 */
fun Lifetime.onTermination(action: () -> Unit) = addOrCallImmediately(action)

/**
 * This lifetime as a lifetime of the rd framework: it ends when this one ends.
 */
fun Lifetime.rdLifetime(): LifetimeDefinition = LifetimeDefinition().also { onTermination { it.terminate() } }

/**
 * This rd lifetime as a lifetime of the service client: it ends when this one ends.
 */
fun com.jetbrains.rd.util.lifetime.Lifetime.spaceLifetime(): Lifetime = LifetimeSource().also { onTerminationOrNow { it.terminate() } }

/**
 * The service's API for this signed-in workspace.
 */
fun Workspace.toHttpApi(): SpaceGatewayApi =
  SpaceGatewayApiImpl(server, AbstractSpaceGatewayConnectionService.SpaceGatewayWorkspaceTokenProvider(this), this)
