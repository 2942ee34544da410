/*
 * Exposes the navigator on Solution through getOrCreateExtension under the key
 * rdEndpointsNavigator, built with the no-arg constructor.
 */
package com.jetbrains.rd.ide.model

val Solution.rdEndpointsNavigator get() = getOrCreateExtension("rdEndpointsNavigator", ::RdEndpointsNavigator)
