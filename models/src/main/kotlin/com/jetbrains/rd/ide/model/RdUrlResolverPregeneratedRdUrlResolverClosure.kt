package com.jetbrains.rd.ide.model

/** Creates the RdUrlResolver extension on first access. */
internal object RdUrlResolverPregeneratedRdUrlResolverClosure : () -> RdUrlResolver {
    /**
     * Each call builds a new RdUrlResolver; nothing is cached here.
     */
    override fun invoke(): RdUrlResolver = RdUrlResolver()
}
