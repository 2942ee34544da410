/*
 * Gives a Solution its stackTraceFilterProvider extension, fetched or created by
 * getOrCreateExtension under that name with the no-argument constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.stackTraceFilterProvider get() = getOrCreateExtension("stackTraceFilterProvider", ::StackTraceFilterProvider)
