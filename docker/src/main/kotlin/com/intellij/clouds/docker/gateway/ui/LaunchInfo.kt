package com.intellij.clouds.docker.gateway.ui

import kotlinx.serialization.Serializable

/** One platform that a cached IDE backend can launch on, as its backend info file lists it. */
@Serializable
data class LaunchInfo(val os: String, val arch: String)
