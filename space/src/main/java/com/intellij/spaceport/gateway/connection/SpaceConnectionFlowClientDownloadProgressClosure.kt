/*
 * Adapts a progress indicator so that the client download reports its text, secondary text and
 * fraction into the ClientDownload state flow through connectionFlow's postProgressUpdate.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.flow.MutableStateFlow

class SpaceConnectionFlowClientDownloadProgressClosure(
    private val connectionFlow: SpaceConnectionFlow,
    private val clientDownloadFlow: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>,
) : EmptyProgressIndicator() {
    /**
     * Kept locally because each update posts only the changed field, so getFraction can still
     * return the last value that was set.
     */
    private var fraction = 0.0

    override fun getFraction(): Double {
        return fraction
    }

    override fun setText(text: String?) {
        // with(connectionFlow) puts SpaceConnectionFlow in scope so that its postProgressUpdate
        // can be called on the flow.
        with(connectionFlow) { clientDownloadFlow.postProgressUpdate(text = text) }
    }

    override fun setText2(text: String?) {
        with(connectionFlow) { clientDownloadFlow.postProgressUpdate(text2 = text) }
    }

    override fun setFraction(fraction: Double) {
        this.fraction = fraction
        with(connectionFlow) { clientDownloadFlow.postProgressUpdate(fraction = this@SpaceConnectionFlowClientDownloadProgressClosure.fraction) }
    }

}
