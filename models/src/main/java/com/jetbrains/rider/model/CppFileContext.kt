/*
 * Carries a C++ file's configuration name, language kind and root file id as an immutable value
 * that crosses the rd protocol through its companion marshaller. read and write must keep the same
 * field order: a nullable string, the enum as an int ordinal, then an int.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CppFileContext (
    val configName: String?,
    val language: RadLanguageKind,
    val rootFileId: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CppFileContext> {
        override val _type: KClass<CppFileContext> = CppFileContext::class
        /**
         * The getter builds a new RdId on each access from a fixed number that both peers must
         * share for this type.
         */
        override val id: RdId get() = RdId(5027021066391614947L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppFileContext  {
            // readNullable pairs with writeNullable on 35, so a null configName round-trips as
            // null.
            val configName = buffer.readNullable { buffer.readString() }
            // readEnum maps the ordinal written on 36 back to a constant, so both sides need
            // RadLanguageKind declared in the same order.
            val language = buffer.readEnum<RadLanguageKind>()
            val rootFileId = buffer.readInt()
            return CppFileContext(configName, language, rootFileId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppFileContext)  {
            buffer.writeNullable(value.configName) { buffer.writeString(it) }
            // The enum is sent as its ordinal, so reordering constants silently changes what a
            // stored value decodes to.
            buffer.writeInt(value.language.ordinal)
            buffer.writeInt(value.rootFileId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CppFileContext (")
        printer.indent {
            print("configName = "); configName.print(printer); println()
            print("language = "); language.print(printer); println()
            print("rootFileId = "); rootFileId.print(printer); println()
        }
        printer.print(")")
    }
}
