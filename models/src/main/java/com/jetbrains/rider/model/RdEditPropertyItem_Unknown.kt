/*
 * Holds an edit-property item whose concrete type is given only as unknownId, together with its
 * base item fields and the bytes kept in unknownBytes. The read method always throws, so instances
 * have to be built directly through the constructor. write emits the base fields and then the
 * stored bytes as they are. print shows only the base fields, and deepClone reuses the same
 * unknownId and unknownBytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItem_Unknown (
      id: String?
    , title: String
    , binding: RdEditPropertyBinding?
    , tooltipText: String?
    , showTooltipIcon: Boolean
    , override val unknownId: RdId
    , val unknownBytes: ByteArray
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdEditPropertyItem_Unknown> {
        override val _type: KClass<RdEditPropertyItem_Unknown> = RdEditPropertyItem_Unknown::class
        /**
         * Fixed identifier of this marshaller; it is separate from unknownId, which each instance
         * carries.
         */
        override val id: RdId get() = RdId(7827220559512145250)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItem_Unknown  {
            // Reading always fails here, so this type cannot be restored from a buffer through the
            // serializer.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItem_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            // The bytes are written raw after the base fields, so the output is the base fields
            // followed by the held payload, unchanged.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        //pretty print
        private fun printFields(value: RdEditPropertyItem_Unknown, printer: PrettyPrinter, indent: PrettyPrinter)  {
            with (indent) {
                // unknownId and unknownBytes are left out of the printout.
                print("id = "); value.id.print(printer); println()
                print("title = "); value.title.print(printer); println()
                print("binding = "); value.binding.print(printer); println()
                print("tooltipText = "); value.tooltipText.print(printer); println()
                print("showTooltipIcon = "); value.showTooltipIcon.print(printer); println()
            }
        }
    }
    //equals trait
    //equals is not implemented
    
    //hash code trait
    //hash code trait is not implemented
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItem_Unknown (")
        printer.indent {
            RdEditPropertyItem_Unknown.printFields(this@RdEditPropertyItem_Unknown, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override   fun deepClone(): RdEditPropertyItem_Unknown  {
        // unknownBytes is passed as the same array, so the clone and the original share it, and
        // writing into one array changes the other.
        return RdEditPropertyItem_Unknown(
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon,
            unknownId,
            unknownBytes
        )
    }
}
