package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class BeVirtualizingDataViewItemAddedArgs(
    index: Int
) : BeVirtualizingDataViewCommitRequest(index) {

    companion object : IAbstractDeclaration<BeVirtualizingDataViewItemAddedArgs> {
        /**
         * index is the only known field. A 4-byte int is read, and the remaining size minus 4
         * bytes form the raw tail. For example, size 12 leaves 8 bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeVirtualizingDataViewItemAddedArgs {
            val objectStartPosition = buffer.position
            val index = buffer.readInt()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeVirtualizingDataViewItemAddedArgs_Unknown(index, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeVirtualizingDataViewItemAddedArgs (")
        printer.indent {
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }
}
