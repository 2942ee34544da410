/*
 * Carries a pair of strings, fqn and path, as one value over an rd protocol connection. The
 * companion marshaller writes them as two strings in a row, and read takes them back in the same
 * order. equals, hashCode and the two print forms let instances be compared and logged. read and
 * write must stay in step field by field, because the buffer holds no field names.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSaveDiagramInfo (
    val fqn: String,
    val path: String
) : IPrintable {
    //companion

    companion object : IMarshaller<RdSaveDiagramInfo> {
        override val _type: KClass<RdSaveDiagramInfo> = RdSaveDiagramInfo::class

        override val id: RdId get() = RdId(8224717052384179711L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSaveDiagramInfo  {
            // Reads the fields in the order write sends them, so swapping these two lines would
            // put the path into fqn without any error.
            val fqn = buffer.readString()
            val path = buffer.readString()
            return RdSaveDiagramInfo(fqn, path)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSaveDiagramInfo)  {
            buffer.writeString(value.fqn)
            buffer.writeString(value.path)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdSaveDiagramInfo
        
        if (fqn != other.fqn) return false
        if (path != other.path) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field in with a multiplier of 31, starting at 0, so fqn "a" and path "b" give
        // 97*31 + 98 = 3105.
        var result = 0
        result = result*31 + fqn.hashCode()
        result = result*31 + path.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSaveDiagramInfo (")
        run {
            printer.indent {
                print("fqn = "); fqn.print(printer); println()
                print("path = "); path.print(printer); println()
            }
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "RdSaveDiagramInfo(fqn=$fqn, path=$path)"
}
