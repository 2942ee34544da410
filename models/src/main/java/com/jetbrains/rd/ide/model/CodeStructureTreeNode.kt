/*
 * Defines one node of a code structure tree as an immutable data class and carries it over the rd
 * protocol. The companion object writes the node's fields to a buffer in a fixed order and reads
 * them back in that same order, with no field tags. Because of this, read and write must stay in
 * step. Nested Filter and RdTextRange values go through their own marshallers. The icon goes
 * through the context's polymorphic serializers. The print method gives an indented,
 * field-by-field dump for diagnostics.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * Code structure representation node.
 *
 * [searchableTexts] is a list of texts that are used for searching.
 */
data class CodeStructureTreeNode (
    val id: Int,
    val children: List<Int>,
    val filters: List<Filter>,
    val searchableTexts: List<String>,
    val navigable: Boolean,
    val offset: Int,
    val endOffset: Int,
    val name: String,
    val shortName: String,
    val icon: IconModel?,
    val declarationRange: RdTextRange?
) : IPrintable {
    
    /**
     * The companion object serves as the IMarshaller, so the class name itself can be passed
     * wherever a marshaller for this type is expected.
     */
    companion object : IMarshaller<CodeStructureTreeNode> {
        override val _type: KClass<CodeStructureTreeNode> = CodeStructureTreeNode::class
        override val id: RdId get() = RdId(-1601590905497274221)
        
        @Suppress("DuplicatedCode")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStructureTreeNode  {
            // Fields are read positionally, so this order must match write exactly; a mismatch
            // shifts every later value and misreads the buffer.
            val id = buffer.readInt()
            // Children are plain ints rather than nested nodes, so reading a node never recurses
            // into its subtree.
            val children = buffer.readList { buffer.readInt() }
            val filters = buffer.readList { Filter.read(ctx, buffer) }
            val searchableTexts = buffer.readList { buffer.readString() }
            val navigable = buffer.readBool()
            val offset = buffer.readInt()
            val endOffset = buffer.readInt()
            val name = buffer.readString()
            val shortName = buffer.readString()
            // The icon is read through ctx.serializers.readPolymorphic, so the concrete IconModel
            // subtype comes from the buffer rather than being fixed here; readNullable first reads
            // whether a value is present at all.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val declarationRange = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            return CodeStructureTreeNode(id, children, filters, searchableTexts, navigable, offset, endOffset, name, shortName, icon, declarationRange)
        }
        
        @Suppress("DuplicatedCode")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStructureTreeNode)  {
            // Adding a field means adding it at the same position here, in read and in the
            // constructor call.
            buffer.writeInt(value.id)
            buffer.writeList(value.children) { v -> buffer.writeInt(v) }
            buffer.writeList(value.filters) { v -> Filter.write(ctx, buffer, v) }
            buffer.writeList(value.searchableTexts) { v -> buffer.writeString(v) }
            buffer.writeBool(value.navigable)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.endOffset)
            buffer.writeString(value.name)
            buffer.writeString(value.shortName)
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.declarationRange) { v -> RdTextRange.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter)  {
        printer.println("CodeStructureTreeNode (")
        // Inside indent, print and println go to the printer, so every field line is nested one
        // level under the header.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("children = "); children.print(printer); println()
            print("filters = "); filters.print(printer); println()
            print("searchableTexts = "); searchableTexts.print(printer); println()
            print("navigable = "); navigable.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("name = "); name.print(printer); println()
            print("shortName = "); shortName.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("declarationRange = "); declarationRange.print(printer); println()
        }
        // The closing parenthesis is printed after indent returns, so it lines up with the header.
        printer.print(")")
    }
}
