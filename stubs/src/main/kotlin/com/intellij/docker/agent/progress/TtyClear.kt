// Stand-in for the Docker plugin's terminal helper, in the call form that passes the sink.
@file:JvmName("TtyClear")
package com.intellij.docker.agent.progress

fun ttyClearPreviousLine(sink: TtySink) = sink.ttyClearPreviousLine()
