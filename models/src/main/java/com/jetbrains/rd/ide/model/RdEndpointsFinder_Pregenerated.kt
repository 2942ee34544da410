/*
 * Exposes the finder as an extension on Solution, stored under the key rdEndpointsFinder.
 */
package com.jetbrains.rd.ide.model

/**
 * ::RdEndpointsFinder resolves to the public no-arg constructor, the only one that fits a
 * zero-argument factory.
 */
val Solution.rdEndpointsFinder get() = getOrCreateExtension("rdEndpointsFinder", ::RdEndpointsFinder)
