/*
 * Holds a section option as a UUID, an enabled flag and a hint string, and pairs it with a
 * companion marshaller and a pretty printer. The companion's write emits the three fields in a
 * fixed order and read takes them back in that same order, so the two must change together.
 * Equality, hashing and copying come from the data class over these three properties.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class RdFileTemplateSectionOption (
    val uid: UUID,
    val isEnabled: Boolean,
    val hint: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFileTemplateSectionOption> {
        override val _type: KClass<RdFileTemplateSectionOption> = RdFileTemplateSectionOption::class
        
        /**
         * A new RdId is built on each access, but always from the same constant, so the id stays
         * stable.
         */
        override val id: RdId get() = RdId(-5407295892061024481)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileTemplateSectionOption  {
            // Reads follow the write order exactly (GUID, then Boolean, then string); swapping any
            // two lines would misread the buffer.
            val uid = buffer.readGuid()
            val isEnabled = buffer.readBool()
            val hint = buffer.readString()
            return RdFileTemplateSectionOption(uid, isEnabled, hint)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileTemplateSectionOption)  {
            buffer.writeGuid(value.uid)
            buffer.writeBool(value.isEnabled)
            buffer.writeString(value.hint)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileTemplateSectionOption (")
        printer.indent {
            // Each field goes on its own indented line, and the closing parenthesis is printed
            // after the indent block ends.
            print("uid = "); uid.print(printer); println()
            print("isEnabled = "); isEnabled.print(printer); println()
            print("hint = "); hint.print(printer); println()
        }
        printer.print(")")
    }
}
