/*
 * Carries an optional componentAnchorId string as a serializable, printable value. Write passes it
 * to writeNullable, which writes the string with writeString only when it is non-null. Read undoes
 * this with readNullable and readString, so a null written on one side reads back as null on the
 * other.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class OnClick (
    val componentAnchorId: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<OnClick> {
        override val _type: KClass<OnClick> = OnClick::class
        override val id: RdId get() = RdId(596066862934)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnClick {
            // This must stay in step with write below: first the presence marker, then the string
            // when one is present.
            val componentAnchorId = buffer.readNullable { buffer.readString() }
            return OnClick(componentAnchorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnClick) {
            buffer.writeNullable(value.componentAnchorId) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("OnClick (")
        printer.indent {
            print("componentAnchorId = "); componentAnchorId.print(printer); println()
        }
        printer.print(")")
    }
}
