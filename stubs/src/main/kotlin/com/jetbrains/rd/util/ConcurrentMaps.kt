// Stand-in for the rd framework's concurrent map factory.
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap

fun <K : Any, V : Any> concurrentMapOf(): ConcurrentHashMap<K, V> = ConcurrentHashMap()
