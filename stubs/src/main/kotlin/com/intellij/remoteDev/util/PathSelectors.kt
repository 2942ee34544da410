// Stand-in for the remote-development platform's path selector of a thin client build: the client
// stand-in has none of its own, so callers build the name themselves.
@file:JvmName("PathSelectors")
package com.intellij.remoteDev.util

import com.intellij.openapi.util.BuildNumber

fun getPathSelectorByBuildNumber(buildNumber: BuildNumber): String? = null
