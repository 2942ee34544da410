/*
 * Carries a RichStringModelBase whose subtype id was not recognised, so it can be printed,
 * compared and written back. It keeps the original unknownId and the raw trailing bytes. Instances
 * come from RichStringModelBase.readUnknownInstance, because this marshaller's read throws. write
 * emits the known fields in the same order that reader consumes them, then appends the saved bytes
 * unchanged. equals and hashCode look only at the six shared fields, not at unknownId or
 * unknownBytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RichStringModelBase_Unknown(
    text: String,
    foregroundColor: AbstractColor? = null,
    backgroundColor: AbstractColor? = null,
    effectColor: AbstractColor? = null,
    effectStyle: EffectStyle = EffectStyle.None,
    fontStyle: FontStyle = FontStyle.Regular,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RichStringModelBase(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle), IUnknownInstance {
    
    companion object : IMarshaller<RichStringModelBase_Unknown> {
        override val _type: KClass<RichStringModelBase_Unknown> = RichStringModelBase_Unknown::class
        /**
         * A fixed id that the serializers registry uses to identify this marshaller.
         */
        override val id: RdId get() = RdId(-4746368672424723995)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichStringModelBase_Unknown  {
            // Reading directly is refused, because the declared size needed to find the end of the
            // unknown tail is available only through readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichStringModelBase_Unknown)  {
            run {
                val text = value.text
                ctx.run {
                    // This mirrors the reader's text branch. Without a scope, the string is
                    // written as-is. With a scope, the intern id is always written, and the string
                    // follows only when the id is invalid, which is exactly when the reader
                    // expects an inline string.
                    val internRoot = internRoots["RichStringFragmentInternScope"]
                    if (internRoot == null) {
                        buffer.writeString(text)
                    } else {
                        val internId = internRoot.intern(text)
                        buffer.writeInternId(internId)
                        if (!internId.isValid) {
                            buffer.writeString(text)
                        }
                    }
                }
            }
            run {
                val foregroundColor = value.foregroundColor
                // The null marker comes first, and a present color is written with its polymorphic
                // type so the reader can pick the matching subtype.
                buffer.writeNullable(foregroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            }
            run {
                val backgroundColor = value.backgroundColor
                buffer.writeNullable(backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            }
            run {
                val effectColor = value.effectColor
                buffer.writeNullable(effectColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            }
            value.effectStyle.let{ buffer.writeEnum(it) }
            value.fontStyle.let{ buffer.writeEnum(it) }
            // The saved bytes are written last, with no length prefix. A reader recovers their
            // length from the instance's declared size minus the fields read before them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        /**
         * Writes one "name = value" line per shared field. unknownId and unknownBytes are not
         * printed.
         */
        private fun printFields(unknown: RichStringModelBase_Unknown, printer: PrettyPrinter, indent: PrettyPrinter) {
            //fields
            indent.print("text = "); unknown.text.print(printer); indent.println()            
            indent.print("foregroundColor = "); unknown.foregroundColor.print(printer); indent.println()            
            indent.print("backgroundColor = "); unknown.backgroundColor.print(printer); indent.println()            
            indent.print("effectColor = "); unknown.effectColor.print(printer); indent.println()            
            indent.print("effectStyle = "); unknown.effectStyle.print(printer); indent.println()            
            indent.print("fontStyle = "); unknown.fontStyle.print(printer); indent.println()
        }
    }
    //hash code trait
    override fun hashCode() : Int {
        // Uses a 31-multiplier fold over the same six fields that equals compares, with null
        // colors contributing 0. Objects that are equal therefore always share a hash.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + if (foregroundColor != null) foregroundColor.hashCode() else 0
        __r = __r*31 + if (backgroundColor != null) backgroundColor.hashCode() else 0
        __r = __r*31 + if (effectColor != null) effectColor.hashCode() else 0
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of any other RichStringModelBase subtype is never
        // equal to this one, even with identical fields.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RichStringModelBase_Unknown
        
        // Only the shared fields are compared, so two unknown instances that differ only in
        // unknownId or unknownBytes count as equal.
        if (text != other.text) return false
        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (effectColor != other.effectColor) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false
        
        return true
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichStringModelBase_Unknown (")
        printer.indent {
            RichStringModelBase_Unknown.printFields(this@RichStringModelBase_Unknown, printer, this)
        }
        printer.print(")")
    }
    override fun toString() : String {
        // A single-line printer turns the indented multi-line print into one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
