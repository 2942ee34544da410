/*
 * Pairs a name with an Int index and serializes the pair, interning the name through the
 * "Protocol" intern root when the context has one. With a root, write emits an intern id and adds
 * the full string only when that id is not valid. Read mirrors this exactly: it reads a plain
 * string when there is no root, otherwise it reads the id and either looks it up or reads the
 * string that follows. The index is always a plain Int after the name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class WriteLockHolderToIndex (
    val name : String,
    val index : Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WriteLockHolderToIndex> {
        override val _type: KClass<WriteLockHolderToIndex> = WriteLockHolderToIndex::class
        override val id: RdId get() = RdId(8462302663841383988L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WriteLockHolderToIndex  {
            // Read and write must both see or both miss this root: with a root an intern id
            // precedes the name, without one it does not.
            val root = ctx.internRoots["Protocol"]
            val name = if (root == null) buffer.readString() else {
                val internId = buffer.readInternId()
                // An invalid id means the writer put the full string right after it, so it is read
                // here instead of looked up.
                if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
            }
            val index = buffer.readInt()
            return WriteLockHolderToIndex(name, index)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WriteLockHolderToIndex)  {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.writeString(value.name) else {
                val internId = root.intern(value.name)
                buffer.writeInternId(internId)
                // With a valid id only the id goes on the wire; an invalid id is followed by the
                // full name.
                if (!internId.isValid) buffer.writeString(value.name)
            }
            buffer.writeInt(value.index)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass instead of using is means only an object of exactly the same class
        // can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as WriteLockHolderToIndex
        
        if (name != other.name) return false
        if (index != other.index) return false
        
        return true
    }
    /**
     * Folds name then index with factor 31, matching the two fields equals compares; for index 2
     * and a name hash h the result is (0*31+h)*31+2 = 31h+2.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + name.hashCode()
        result = result * 31 + index.hashCode()
        return result
    }
    /**
     * Prints name and index on indented lines between "WriteLockHolderToIndex (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("WriteLockHolderToIndex (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }
}
