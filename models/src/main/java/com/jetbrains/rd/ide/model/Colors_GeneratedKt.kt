/*
 * Exposes the protocol's Colors extension, created on first access through create.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.colors get() = getOrCreateExtension(Colors::class) { Colors.create(lifetime, this) }
