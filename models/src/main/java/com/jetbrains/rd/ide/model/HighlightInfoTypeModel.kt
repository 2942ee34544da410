/*
 * Holds a highlight type's severity name, attribute key and a flag about updating while typing,
 * and its companion marshals these three fields over an rd buffer. No field is nullable, so there
 * are no presence flags: the encoded form is two strings and then one boolean, in declaration
 * order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighlightInfoTypeModel (
    val severity: String,
    val attributeKey: String,
    val needsUpdateOnTyping: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HighlightInfoTypeModel> {
        override val _type: KClass<HighlightInfoTypeModel> = HighlightInfoTypeModel::class
        override val id: RdId get() = RdId(6002311646317839008)
        
        /**
         * Reads strictly in the order that write emits. If the two sides disagreed on that order,
         * severity and attributeKey would swap silently with no error, since both are strings.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightInfoTypeModel  {
            val severity = buffer.readString()
            val attributeKey = buffer.readString()
            val needsUpdateOnTyping = buffer.readBool()
            return HighlightInfoTypeModel(severity, attributeKey, needsUpdateOnTyping)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightInfoTypeModel)  {
            buffer.writeString(value.severity)
            buffer.writeString(value.attributeKey)
            buffer.writeBool(value.needsUpdateOnTyping)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Renders a multi-line block with one indented line per property, closed by a parenthesis
        // without a trailing newline.
        printer.println("HighlightInfoTypeModel (")
        printer.indent {
            print("severity = "); severity.print(printer); println()
            print("attributeKey = "); attributeKey.print(printer); println()
            print("needsUpdateOnTyping = "); needsUpdateOnTyping.print(printer); println()
        }
        printer.print(")")
    }
}
