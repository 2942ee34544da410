/*
 * Pairs an activity text with a ProfilerAiActivityType and converts it to and from an rd buffer.
 * write emits the string and then the enum, and read takes them back in that same order. print
 * shows both fields on indented lines. As a data class, its equality and copy depend on exactly
 * these two fields.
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

data class ProfilerAiActivity (
    val text: String,
    val type: ProfilerAiActivityType
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProfilerAiActivity> {
        override val _type: KClass<ProfilerAiActivity> = ProfilerAiActivity::class
        override val id: RdId get() = RdId(-5486993793685769837)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfilerAiActivity  {
            val text = buffer.readString()
            // readEnum is given the enum type explicitly; the value read must correspond to a
            // constant of the local ProfilerAiActivityType.
            val type = buffer.readEnum<ProfilerAiActivityType>()
            return ProfilerAiActivity(text, type)
        }
        
        /**
         * type is non-null, so unlike a nullable field no presence flag is written before the
         * enum.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfilerAiActivity)  {
            buffer.writeString(value.text)
            buffer.writeEnum(value.type)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProfilerAiActivity (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }
}
