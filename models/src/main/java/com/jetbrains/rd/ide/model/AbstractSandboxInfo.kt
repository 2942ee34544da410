/*
 * Declares the sandbox-info base with two known fields; for an unrecognized subtype its reader
 * first decodes those fields, then keeps the rest of the payload as raw bytes in
 * AbstractSandboxInfo_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.util.string.IPrintable

abstract class AbstractSandboxInfo(val disableTypingActions: Boolean, val disableTypingAssists: List<Char>) : IPrintable {
    companion object : IAbstractDeclaration<AbstractSandboxInfo> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractSandboxInfo {
            val pos = buffer.position
            val disableTypingActions = buffer.readBool()
            val disableTypingAssists = buffer.readList { buffer.readChar() }
            // The remaining bytes are size minus what the two reads consumed; e.g. size 20 with 7
            // bytes used leaves 13.
            val unknownBytes = ByteArray(pos + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractSandboxInfo_Unknown(disableTypingActions, disableTypingAssists, unknownId, unknownBytes)
        }
    }
}
