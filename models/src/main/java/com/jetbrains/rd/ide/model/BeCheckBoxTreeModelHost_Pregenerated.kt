/*
 * Gets the extension from the protocol, creating it with the protocol's lifetime on first use.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.beCheckBoxTreeModelHost : BeCheckBoxTreeModelHost get() = getOrCreateExtension(BeCheckBoxTreeModelHost::class) { BeCheckBoxTreeModelHost.create(lifetime, this) }
