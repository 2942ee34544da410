package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Document
import com.intellij.openapi.rd.util.userData
import java.util.concurrent.atomic.AtomicInteger

private val Document.bindingCounter by userData { AtomicInteger() }

/**
 * A document counts as bound while at least one binding keeps its counter above zero.
 */
internal val Document.isBound get() = bindingCounter.get() > 0
