/*
 * Adds a Solution property that gets or creates the rdUrlResolver extension.
 */
package com.jetbrains.rd.ide.model

val Solution.rdUrlResolver: RdUrlResolver get() = getOrCreateExtension("rdUrlResolver", RdUrlResolverPregeneratedRdUrlResolverClosure)
