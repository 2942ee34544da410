package com.jetbrains.rider.model

/** Creates the CallHierarchyModel extension on first access. */
internal object CallHierarchyModelPregeneratedCallHierarchyModelClosure : () -> CallHierarchyModel {
    /**
     * Each call builds a new CallHierarchyModel; nothing is cached here.
     */
    override fun invoke(): CallHierarchyModel = CallHierarchyModel()
}
