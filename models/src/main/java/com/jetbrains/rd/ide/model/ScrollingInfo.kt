/*
 * Bundles a scroll kind with an optional document offset, and its companion marshaller converts it
 * to and from a buffer. The wire format is the kind's ordinal as an int, then a boolean presence
 * tag, with the offset int written only when the tag is true. read must consume these fields in
 * exactly the order write emits them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ScrollingInfo (
    val kind: ScrollKind,
    val docOffset: Int?
) : IPrintable {
    companion object : IMarshaller<ScrollingInfo> {
        override val _type: KClass<ScrollingInfo> = ScrollingInfo::class
        override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(-3034280616122966288)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScrollingInfo {
            val kind = run {
                val _enumValue = buffer.readInt()
                val values = ScrollKind.values()
                // An ordinal outside 0..lastIndex, such as 5 when only three kinds exist, throws
                // IllegalArgumentException here instead of an index error.
                require(_enumValue in 0..values.lastIndex) {
                    "'$_enumValue' not in range of ${ScrollKind::class.simpleName} values: [0..${values.lastIndex}]"
                }
                values[_enumValue]
            }
            // A false tag means a null offset, and no int follows it.
            val docOffset = run { val tag = buffer.readBoolean(); if (tag) buffer.readInt() else null }
            return ScrollingInfo(kind, docOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScrollingInfo)  {
            // Sending the ordinal ties the format to declaration order, so reordering the enum's
            // constants changes decoded values.
            buffer.writeInt(value.kind.ordinal)
            buffer.writeNullable(value.docOffset) { buffer.writeInt(it) }
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ScrollingInfo (")
        printer.indent {
            print("kind = "); kind.print(printer); println()
            print("docOffset = "); docOffset.print(printer); println()
        }
        printer.print(")")
    }
}
