/*
 * Holds one parameter's HTML name-and-type text, an optional HTML default value and a mismatch
 * flag, and serializes them through its companion marshaller. The wire order is fixed: the
 * name-and-type string, then the nullable default string, then the boolean. `read` must consume
 * the fields in exactly the order `write` produced them. When the serialization context has a
 * "ParameterInfoInternScope" intern root, both strings go through it as an intern id, with the raw
 * string following whenever the id is invalid. `equals`, `hashCode` and `print` all cover the same
 * three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RawParameterPresentationItem (
    val nameAndTypeHtml: String,
    val defaultValueHtml: String?,
    val isMismatched: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RawParameterPresentationItem> {
        override val _type: KClass<RawParameterPresentationItem> = RawParameterPresentationItem::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the value never
         * changes between calls.
         */
        override val id: RdId get() = RdId(-2436251701750332031L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RawParameterPresentationItem  {
            val nameAndTypeHtml = buffer.run {
        	    // The root is looked up on every read. If the writer had a root but the reader has
        	    // none, the reader takes the intern id bytes as a string and every later field is
        	    // misread, so both sides need the same root setup.
        	    val root = ctx.internRoots["ParameterInfoInternScope"]
                if (root == null) buffer.readString()
                else {
                    val internId = buffer.readInternId()
                    // An invalid id means the writer could not intern the value and put the raw
                    // string right after the id, so it is read here instead of being looked up.
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
        	}
            // `readNullable` first consumes the presence marker written by `writeNullable`. The
            // lambda runs only when a value is present; otherwise `defaultValueHtml` becomes null
            // and no string data is read.
            val defaultValueHtml = buffer.readNullable { 
        	    val root = ctx.internRoots["ParameterInfoInternScope"]
                if (root == null) buffer.readString()
                else {
                    val internId = buffer.readInternId()
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
        	}
            // The flag is read last because `write` emits it after both strings.
            val isMismatched = buffer.readBool()
            return RawParameterPresentationItem(nameAndTypeHtml, defaultValueHtml, isMismatched)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RawParameterPresentationItem)  {
            val nameAndTypeHtml = value.nameAndTypeHtml
            buffer.run {
        	    val root = ctx.internRoots["ParameterInfoInternScope"]
                if (root == null) buffer.writeString(nameAndTypeHtml)
                else {
                    // The id is written even when it is invalid. The reader always reads an id
                    // first when it has a root, and then relies on its validity to decide whether
                    // a raw string follows.
                    val internId = root.intern(nameAndTypeHtml)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(nameAndTypeHtml)
                }
        	}
            val defaultValueHtml = value.defaultValueHtml
            // The lambda runs only for a non-null default, so `it` is the non-null string and goes
            // through the same intern-or-raw scheme as `nameAndTypeHtml`.
            buffer.writeNullable(defaultValueHtml) { 
        	    val root = ctx.internRoots["ParameterInfoInternScope"]
                if (root == null) buffer.writeString(it)
                else {
                    val internId = root.intern(it)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(it)
                }
        	}
            val isMismatched = value.isMismatched
            buffer.writeBool(isMismatched)
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RawParameterPresentationItem
        
        if (nameAndTypeHtml != other.nameAndTypeHtml) return false
        if (defaultValueHtml != other.defaultValueHtml) return false
        if (isMismatched != other.isMismatched) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + nameAndTypeHtml.hashCode()
        // A null default adds 0 before the next multiply by 31, which keeps the hash consistent
        // with `equals` treating two nulls as equal.
        __r = __r*31 + if (defaultValueHtml != null) defaultValueHtml.hashCode() else 0
        __r = __r*31 + isMismatched.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // This produces one labelled, indented line per field. The data class still supplies its
        // own `toString`, so this output appears only when a PrettyPrinter is used.
        printer.println("RawParameterPresentationItem (")
        printer.indent {
            print("nameAndTypeHtml = "); nameAndTypeHtml.print(printer); println()
            print("defaultValueHtml = "); defaultValueHtml.print(printer); println()
            print("isMismatched = "); isMismatched.print(printer); println()
        }
        printer.print(")")
    }
}
