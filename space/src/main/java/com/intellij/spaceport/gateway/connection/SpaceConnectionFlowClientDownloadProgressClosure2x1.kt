/*
 * Cancels the wrapped download progress indicator when invoked.
 */
package com.intellij.spaceport.gateway.connection

class SpaceConnectionFlowClientDownloadProgressClosure2x1(
    private val indicator: SpaceConnectionFlowClientDownloadProgressClosure,
) : () -> Unit {
    override fun invoke() {
        indicator.cancel()
    }
}
