package com.intellij.station.core.services

/** A project action to run through the station daemon. */
data class InvokeActionCommand(val projectId: String, val actionId: String)
