/*
 * Wraps a single module path string for the protocol, with a marshaller that interns the string
 * through the context's "Solution" intern root when one is registered. With no root, the plain
 * string is sent. Both sides must see the same presence of that root, or the reader will
 * misinterpret the bytes.
 */
package com.jetbrains.rider.model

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

data class RadModuleSearchPath(
        val modulePath: String
) : IPrintable {

    //companion

    companion object : IMarshaller<RadModuleSearchPath> {
        override val _type: KClass<RadModuleSearchPath> = RadModuleSearchPath::class

        override val id: RdId get() = RdId(-4592722645209679717L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadModuleSearchPath {
            // Interned through the "Solution" root when present, plain string otherwise
            val root = ctx.internRoots["Solution"]
            val modulePath: String = if (root == null) {
                buffer.readString()
            } else {
                // With a root present, an intern id always comes first. A valid id resolves
                // through the root, while an invalid one means the raw string follows.
                val internId = buffer.readInternId()
                if (internId.isValid) root.unIntern(internId) else buffer.readString()
            }
            return RadModuleSearchPath(modulePath)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadModuleSearchPath) {
            val modulePath = value.modulePath
            val root = ctx.internRoots["Solution"]
            if (root == null) {
                buffer.writeString(modulePath)
            } else {
                // Interning may give an invalid id. In that case the string is written right after
                // the id, which is exactly the fallback that read expects.
                val internId = root.intern(modulePath)
                buffer.writeInternId(internId)
                if (!internId.isValid) {
                    buffer.writeString(modulePath)
                }
            }
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as RadModuleSearchPath

        if (modulePath != other.modulePath) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + modulePath.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RadModuleSearchPath (")
        printer.indent {
            print("modulePath = "); modulePath.print(printer); println()
        }
        printer.print(")")
    }
}
