// Stand-in for the IDE platform's remote-development statistics field carrying the host IDE's product code.
@file:JvmName("HostProductCodeKt")
package com.intellij.util.rdct

import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.StringEventField

@JvmField
val HostProductCode: StringEventField = EventFields.String("hostProductCode", emptyList())
