/*
 * Holds the data for one syntax node: three lists of RdPairFrontendModel entries grouped as
 * fields, properties and methods, plus the nodeType and nodeKind strings, with a companion that
 * serializes it over the rd protocol. The marshaller writes the three lists first, each element
 * through RdPairFrontendModel's own marshaller, then the two strings, and read must consume them
 * in exactly that order. The explicit equals and hashCode replace the ones the data class would
 * generate. print supplies the pretty-printed form, while toString stays the data-class default.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * None of the lists is nullable, so an absent group has to be sent as an empty list rather than
 * null.
 */
data class RdSyntaxTreeNodeDataFrontend (
    val fields: List<RdPairFrontendModel>,
    val properties: List<RdPairFrontendModel>,
    val methods: List<RdPairFrontendModel>,
    val nodeType: String,
    val nodeKind: String
) : IPrintable {
    companion object : IMarshaller<RdSyntaxTreeNodeDataFrontend> {
        override val _type: KClass<RdSyntaxTreeNodeDataFrontend> = RdSyntaxTreeNodeDataFrontend::class
        override val id: RdId get() = RdId(-1033478049663521596L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyntaxTreeNodeDataFrontend  {
            val fields_ = buffer.readList { RdPairFrontendModel.read(ctx, buffer) }
            val properties_ = buffer.readList { RdPairFrontendModel.read(ctx, buffer) }
            val methods_ = buffer.readList { RdPairFrontendModel.read(ctx, buffer) }
            val nodeType_ = buffer.readString()
            val nodeKind_ = buffer.readString()
            return RdSyntaxTreeNodeDataFrontend(fields_, properties_, methods_, nodeType_, nodeKind_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyntaxTreeNodeDataFrontend)  {
            // Each list is written element by element via RdPairFrontendModel.write, so its wire
            // form depends on that marshaller staying in step with RdPairFrontendModel.read.
            buffer.writeList(value.fields) { v -> RdPairFrontendModel.write(ctx, buffer, v) }
            buffer.writeList(value.properties) { v -> RdPairFrontendModel.write(ctx, buffer, v) }
            buffer.writeList(value.methods) { v -> RdPairFrontendModel.write(ctx, buffer, v) }
            buffer.writeString(value.nodeType)
            buffer.writeString(value.nodeKind)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdSyntaxTreeNodeDataFrontend
        
        // List equality is element-wise and order-sensitive, so the same entries in a different
        // order make two instances unequal.
        if (fields != other.fields) return false
        if (properties != other.properties) return false
        if (methods != other.methods) return false
        if (nodeType != other.nodeType) return false
        if (nodeKind != other.nodeKind) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // An empty list hashes to 1, so with three empty lists the running value reaches 993
        // before the two strings are mixed in.
        __r = __r*31 + fields.hashCode()
        __r = __r*31 + properties.hashCode()
        __r = __r*31 + methods.hashCode()
        __r = __r*31 + nodeType.hashCode()
        __r = __r*31 + nodeKind.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSyntaxTreeNodeDataFrontend (")
        printer.indent {
            print("fields = "); fields.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("methods = "); methods.print(printer); println()
            print("nodeType = "); nodeType.print(printer); println()
            print("nodeKind = "); nodeKind.print(printer); println()
        }
        printer.print(")")
    }
}
