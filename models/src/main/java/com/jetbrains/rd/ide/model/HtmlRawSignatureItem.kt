/*
 * Models a signature-help item whose text is raw HTML. It also holds the argument index and the
 * deprecated and disabled flags passed to SignatureItemModel. Serialization writes the int and the
 * two bools, then the HTML text. The text goes plain when the context has no
 * "ParameterInfoInternScope" root, and as an intern id when it has one, followed by the full
 * string only if that id is invalid. read mirrors these branches, so writer and reader need the
 * same scope: a reader without it would treat the intern id bytes as a string.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class HtmlRawSignatureItem (
    val htmlText: String,
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean,
) : SignatureItemModel(currentArgumentIdx, isDeprecated, isDisabled) {
    companion object : IMarshaller<HtmlRawSignatureItem> {
        override val _type: KClass<HtmlRawSignatureItem> = HtmlRawSignatureItem::class
        
        override val id: RdId get() = RdId(-4548936134517627103)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HtmlRawSignatureItem  {
            
            // Inherited fields are read first, in the order write puts them.
            val currentArgumentIdx = buffer.readInt()
            val isDeprecated = buffer.readBool()
            val isDisabled = buffer.readBool()
            val htmlText = run {
                // Whether this root exists decides which layout htmlText has in the buffer.
                val _interned = ctx.internRoots["ParameterInfoInternScope"]
                if(_interned == null) buffer.readString()
                
                else {
                    val _internId = buffer.readInternId()
                    // A valid id is resolved through the scope. An invalid id means the writer
                    // fell back and the full string follows.
                    if(_internId.isValid) _interned.unIntern(_internId) as String
                    else buffer.readString()
                }
            }
            val _result = HtmlRawSignatureItem(htmlText, currentArgumentIdx, isDeprecated, isDisabled)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HtmlRawSignatureItem)  {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            run {
                val _value = value.htmlText
                val _interned = ctx.internRoots["ParameterInfoInternScope"]
                if(_interned == null) buffer.writeString(_value)
                
                else {
                    // The id is always written. The string follows only when the id is invalid,
                    // which is exactly the case the reader checks.
                    val _id = _interned.intern(_value)
                    
                    buffer.writeInternId(_id)
                    if (!_id.isValid) buffer.writeString(_value)
                }
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact runtime class check, so another SignatureItemModel subclass never compares equal.
        if (other == null || other::class != this::class) return false
        
        if (htmlText != (other as HtmlRawSignatureItem).htmlText) return false
        if (currentArgumentIdx != other.currentArgumentIdx) return false
        if (isDeprecated != other.isDeprecated) return false
        if (isDisabled != other.isDisabled) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the same four fields equals compares, each step multiplying by 31, so equal
        // items hash alike.
        __r = __r*31 + htmlText.hashCode()
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HtmlRawSignatureItem (")
        printer.indent {
            print("htmlText = "); htmlText.print(printer); println()
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * One-line form of print's output.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
