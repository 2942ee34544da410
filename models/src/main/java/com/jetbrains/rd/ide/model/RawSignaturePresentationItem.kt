/*
 * Adds a list of parameter items and a separator string to the three base fields of
 * SignatureItemModel, which are passed straight up to its constructor. The marshaller writes the
 * base fields first: an int index and two booleans. It then writes the parameter list, with each
 * element delegated to RawParameterPresentationItem's marshaller using the same context. The
 * separator comes last, interned under "ParameterInfoInternScope" exactly as the parameter strings
 * are. `read` consumes the values in that wire order and then rearranges them into constructor
 * order. `equals` and `hashCode` cover both the own and the inherited fields, and `toString`
 * renders the pretty-print output on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only `parameters` and `separator` are properties here. The other three arguments are plain
 * constructor parameters, and they are read back later through the inherited members, as `write`
 * does with `value.currentArgumentIdx`.
 */
class RawSignaturePresentationItem (
    val parameters: List<RawParameterPresentationItem>,
    val separator: String,
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean
) : SignatureItemModel (
    currentArgumentIdx,
    isDeprecated,
    isDisabled
)
 {
    
    companion object : IMarshaller<RawSignaturePresentationItem> {
        override val _type: KClass<RawSignaturePresentationItem> = RawSignaturePresentationItem::class
        override val id: RdId get() = RdId(-2384543702539047792L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RawSignaturePresentationItem  {
            // The inherited fields lead on the wire even though the constructor lists them last.
            // Reordering either side alone would shift every later field.
            val currentArgumentIdx = buffer.readInt()
            val isDeprecated = buffer.readBool()
            val isDisabled = buffer.readBool()
            // The list is read with the same context, so the parameters' strings resolve against
            // the same intern root as the separator.
            val parameters = buffer.readList { RawParameterPresentationItem.read(ctx, buffer) }
            val separator = buffer.run {
        	    val root = ctx.internRoots["ParameterInfoInternScope"]
                if (root == null) buffer.readString()
                else {
                    val internId = buffer.readInternId()
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
        	}
            // The arguments are rearranged into constructor order here; the wire order is index,
            // flags, list, separator.
            return RawSignaturePresentationItem(parameters, separator, currentArgumentIdx, isDeprecated, isDisabled)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RawSignaturePresentationItem)  {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            // Each element is written with the shared buffer and context, so the list's encoding
            // is whatever RawParameterPresentationItem.write produces per item.
            buffer.writeList(value.parameters) { v -> RawParameterPresentationItem.write(ctx, buffer, v) }
            val separator = value.separator
            buffer.run {
        	    val root = ctx.internRoots["ParameterInfoInternScope"]
                if (root == null) buffer.writeString(separator)
                else {
                    // An invalid id is followed by the raw separator, mirroring the check the
                    // reader makes after reading the id.
                    val internId = root.intern(separator)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(separator)
                }
        	}
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The comparison uses the exact runtime class, so another SignatureItemModel subtype with
        // identical base fields is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RawSignaturePresentationItem
        
        // List equality compares the elements pairwise with RawParameterPresentationItem.equals,
        // in order.
        if (parameters != other.parameters) return false
        if (separator != other.separator) return false
        if (currentArgumentIdx != other.currentArgumentIdx) return false
        if (isDeprecated != other.isDeprecated) return false
        if (isDisabled != other.isDisabled) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The list hash combines its elements' hashes in order, which matches the element-wise
        // `equals` above.
        __r = __r*31 + parameters.hashCode()
        __r = __r*31 + separator.hashCode()
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RawSignaturePresentationItem (")
        printer.indent {
            print("parameters = "); parameters.print(printer); println()
            print("separator = "); separator.print(printer); println()
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // The single-line printer flattens the multi-line block built by `print` into a single
        // string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
