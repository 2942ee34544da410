/*
 * Holds diff data for a preview, namely the file text, a starting line, a length and a list of
 * RdFragment values, and moves it across the protocol through its companion marshaller. write
 * emits the text, then the two integers, then the list, passing each element to RdFragment's own
 * marshaller, and read consumes them in that same order. Equality, hashing and copying come from
 * the data class. This code checks no relation between startLine, length and the fragments.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDiffInfo (
    val fileText: String, 
    val startLine: Int, 
    val length: Int, 
    val fragments: List<RdFragment>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDiffInfo> {
        override val _type: KClass<RdDiffInfo> = RdDiffInfo::class
        override val id: RdId get() = RdId(17828242635856664L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffInfo  {
            val fileText = buffer.readString()
            val startLine = buffer.readInt()
            val length = buffer.readInt()
            // Each element is decoded by RdFragment.read with the same context, so this stays in
            // step only while RdFragment's read and write agree with each other.
            val fragments = buffer.readList { RdFragment.read(ctx, buffer) }
            return RdDiffInfo(fileText, startLine, length, fragments)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffInfo)  {
            buffer.writeString(value.fileText)
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.length)
            // Elements are written in list order, so read rebuilds the fragments in their original
            // sequence, and an empty list comes back empty.
            buffer.writeList(value.fragments) { v -> RdFragment.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiffInfo (")
        printer.indent {
            print("fileText = "); fileText.print(printer); println()
            print("startLine = "); startLine.print(printer); println()
            print("length = "); length.print(printer); println()
            print("fragments = "); fragments.print(printer); println()
        }
        printer.print(")")
    }
}
