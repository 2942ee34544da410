// Stand-in for the Docker plugin's collection helpers, in the call form that passes the list.
@file:JvmName("DockerNullize")
package com.intellij.docker.agent.util

fun <T> nullize(list: List<T>): List<T>? = list.ifEmpty { null }
