/*
 * Carries the code-structure tree nodes for one structure type, together with an optional document
 * timestamp, and converts them to and from an rd buffer and to a readable dump. The companion
 * marshaller reads the fields in the same order that write emits them: the enum, then the nullable
 * timestamp, then the node list. If the two orders drift apart, every later field is misread.
 * Because this is a data class, equality and copies compare field values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeStructureTreeNodesList (
    val structureType: StructureType,
    val documentTimestamp: StructureTimestamp?,
    val treeNodes: List<CodeStructureTreeNode>
) : IPrintable {
    
    /**
     * The companion object is the marshaller, so the class itself can be passed wherever an
     * IMarshaller for it is expected. Its id is a fixed RdId tied to this type, and both peers
     * must use the same value.
     */
    companion object : IMarshaller<CodeStructureTreeNodesList> {
        override val _type: KClass<CodeStructureTreeNodesList> = CodeStructureTreeNodesList::class
        override val id: RdId get() = RdId(-1573403899259429122)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStructureTreeNodesList  {
            val structureType = buffer.readEnum<StructureType>()
            // A null timestamp goes through writeNullable and readNullable as an absent marker, so
            // a list without a timestamp reads back as null.
            val documentTimestamp = buffer.readNullable { StructureTimestamp.read(ctx, buffer) }
            // Each element is decoded by CodeStructureTreeNode's own marshaller, and an empty list
            // reads back as an empty list.
            val treeNodes = buffer.readList { CodeStructureTreeNode.read(ctx, buffer) }
            return CodeStructureTreeNodesList(structureType, documentTimestamp, treeNodes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStructureTreeNodesList)  {
            buffer.writeEnum(value.structureType)
            buffer.writeNullable(value.documentTimestamp) { StructureTimestamp.write(ctx, buffer, it) }
            buffer.writeList(value.treeNodes) { v -> CodeStructureTreeNode.write(ctx, buffer, v) }
        }
        
        
    }
    
    /**
     * Prints each field on its own indented line between the type name and the closing
     * parenthesis, with no newline after it.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStructureTreeNodesList (")
        printer.indent {
            print("structureType = "); structureType.print(printer); println()
            print("documentTimestamp = "); documentTimestamp.print(printer); println()
            print("treeNodes = "); treeNodes.print(printer); println()
        }
        printer.print(")")
    }
}
