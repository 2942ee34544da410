/*
 * Holds the fields every output item shares, outKind and a nullable projectId, which every subtype
 * writes first. Through its companion, it rebuilds items whose concrete type id the reader does
 * not recognise. Such items keep the shared prefix decoded and the rest of the payload as opaque
 * bytes in TxOutputItemBase_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class TxOutputItemBase (
    val outKind: com.jetbrains.rider.model.TxOutputKind,
    val projectId: Int?
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<TxOutputItemBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TxOutputItemBase  {
            val objStart = buffer.position
            val outKind = run {val _enumValue = buffer.readInt(); require (_enumValue in 0..TxOutputKind.values().lastIndex) {"'$_enumValue' not in range of ${TxOutputKind::class.simpleName} values: [0..${TxOutputKind.values().lastIndex}]"};TxOutputKind.values()[_enumValue]}
            val projectId = if (buffer.readBoolean()) {buffer.readInt()} else {null}
            // size counts from objStart, so the leftover length is size minus the prefix just
            // consumed; for example, size 20 with 9 prefix bytes read leaves 11 raw bytes to copy.
            val objEnd = buffer.position
            // the rest of the unknown subtype's data is kept as raw bytes
            val unknownBytes = ByteArray(objStart + size - objEnd); buffer.readByteArrayRaw(unknownBytes)
            return TxOutputItemBase_Unknown(outKind, projectId, unknownId, unknownBytes)
        }
        
        
    }
}
