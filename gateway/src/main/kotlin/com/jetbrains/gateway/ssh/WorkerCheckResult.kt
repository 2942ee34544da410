package com.jetbrains.gateway.ssh

import org.jetbrains.annotations.Nls

/**
 * The outcome of the worker's self-check: whether it behaved as expected and, if not, what differed.
 */
data class WorkerCheckResult(val result: Boolean, @Nls val explanation: String)
