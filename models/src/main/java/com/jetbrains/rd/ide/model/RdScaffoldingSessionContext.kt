/*
 * Wraps a single project base path string so that it can travel over an rd protocol connection,
 * and the companion marshaller writes and reads just that one string. equals, hashCode, print and
 * toString all depend on projectBasePath alone, so two contexts with the same path are
 * interchangeable in comparisons or as map keys.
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

data class RdScaffoldingSessionContext (
    val projectBasePath: String
) : IPrintable {
    //companion

    companion object : IMarshaller<RdScaffoldingSessionContext> {
        override val _type: KClass<RdScaffoldingSessionContext> = RdScaffoldingSessionContext::class

        override val id: RdId get() = RdId(8092366219404026720L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScaffoldingSessionContext  {
            val projectBasePath = buffer.readString()
            return RdScaffoldingSessionContext(projectBasePath)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScaffoldingSessionContext)  {
            // The buffer holds exactly one string, which is all that read expects, so adding a
            // field means changing both methods together.
            buffer.writeString(value.projectBasePath)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using is requires both objects to be exactly this class.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdScaffoldingSessionContext
        
        if (projectBasePath != other.projectBasePath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Since the result starts from 0, it equals the string's own hash, for example 97 for the
        // path "a".
        result = result*31 + projectBasePath.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdScaffoldingSessionContext (")
        run {
            printer.indent {
                print("projectBasePath = "); projectBasePath.print(printer); println()
            }
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "RdScaffoldingSessionContext(projectBasePath=$projectBasePath)"

}
