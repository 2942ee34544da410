package com.jetbrains.rd.ide.model

/** Creates the DpaActionId extension on first access. */
internal object DpaActionIdPregeneratedDpaActionIdClosure : () -> DpaActionId {
    /**
     * Each call returns a new DpaActionId.
     */
    override fun invoke(): DpaActionId = DpaActionId()
}
