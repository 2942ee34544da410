/*
 * Adds a lazily created document-operation model extension to Solution.
 */
package com.jetbrains.rd.ide.model

val Solution.riderProjectDocumentOperationModel get() = getOrCreateExtension("riderProjectDocumentOperationModel", ::RiderProjectDocumentOperationModel)
