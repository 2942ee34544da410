/*
 * Reports resolution progress for one session: the stage it has reached and the file path
 * involved. These are marshalled as an int, an enum value and a string. The companion's write and
 * read share that field order, so adding or moving a field means changing both together. print
 * shows the fields indented between the class name and a closing parenthesis.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RadResolveReferencesProgressParams (
    val sessionId: Int,
    val stage: RadResolveReferencesStage,
    val filePath: String
) : IPrintable {
    
    companion object : IMarshaller<RadResolveReferencesProgressParams> {
        override val _type: KClass<RadResolveReferencesProgressParams> = RadResolveReferencesProgressParams::class
        override val id: RdId get() = RdId(1975067096710762853)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadResolveReferencesProgressParams  {
            val sessionId = buffer.readInt()
            // readEnum rejects ordinals outside the enum's range
            val stage = buffer.readEnum<RadResolveReferencesStage>()
            // The path is read last because write emits filePath after the stage. The string is
            // taken as written, so an empty path stays empty.
            val filePath = buffer.readString()
            return RadResolveReferencesProgressParams(sessionId, stage, filePath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadResolveReferencesProgressParams)  {
            buffer.writeInt(value.sessionId)
            // The stage goes out through writeEnum, and the matching readEnum on the reading side
            // turns it back into a RadResolveReferencesStage.
            buffer.writeEnum(value.stage)
            buffer.writeString(value.filePath)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadResolveReferencesProgressParams (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("stage = "); stage.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
        }
        printer.print(")")
    }
}
