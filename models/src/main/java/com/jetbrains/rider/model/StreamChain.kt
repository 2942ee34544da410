/*
 * Models one LINQ chain as an immutable value: its data source, the intermediate calls, the
 * terminating call, the source range covering the whole chain, and an optional list of extra
 * assemblies. The companion object turns instances into bytes and back. It hands each field to
 * that field type's own read or write in one fixed sequence, so the two methods must stay in step.
 * Printing, equality and hashing each walk the same five fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *  LINQ chain, e.g. `list.Where().Select().Any()`
 * @property qualifierExpression  LINQ chain data source, e.g. `list` in `list.Where().Select().Any()`
 * @property intermediateCalls  A list of intermediate calls, like `list.Where().Select()` in `list.Where().Select().Any()`
 * @property terminationCall  Terminator call, like `Any` in `list.Where().Select().Any()`
 * @property textRange  Points to the whole LINQ chain
 */
data class StreamChain (
    val qualifierExpression : QualifierExpression,
    val intermediateCalls : List<IntermediateStreamCall>,
    val terminationCall : TerminatorStreamCall,
    val textRange : RdTextRange,
    val referencedAssemblies : List<ExtraAssembly>?
) : IPrintable {
    
    /**
     * Serializer identified by the type and id below; it keeps no state of its own between calls.
     */
    companion object : IMarshaller<StreamChain> {
        override val _type: KClass<StreamChain> = StreamChain::class
        
        override val id: RdId get() = RdId(553957302647534862)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StreamChain  {
            // Fields are read in exactly the order write emits them. Reordering either method
            // alone would make every later field decode from the wrong bytes.
            val qualifierExpression = QualifierExpression.read(ctx, buffer)
            val intermediateCalls = buffer.readList { IntermediateStreamCall.read(ctx, buffer) }
            val terminationCall = TerminatorStreamCall.read(ctx, buffer)
            val textRange = RdTextRange.read(ctx, buffer)
            // The outer nullable wrapper keeps a missing list apart from an empty one, so a null
            // written on one side comes back as null rather than as an empty list.
            val referencedAssemblies = buffer.readNullable { buffer.readList { ExtraAssembly.read(ctx, buffer) } }
            return StreamChain(qualifierExpression, intermediateCalls, terminationCall, textRange, referencedAssemblies)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StreamChain)  {
            QualifierExpression.write(ctx, buffer, value.qualifierExpression)
            buffer.writeList(value.intermediateCalls) { v -> IntermediateStreamCall.write(ctx, buffer, v) }
            TerminatorStreamCall.write(ctx, buffer, value.terminationCall)
            RdTextRange.write(ctx, buffer, value.textRange)
            // Mirrors the nullable-list read: the inner list and its elements are written only
            // when referencedAssemblies is present.
            buffer.writeNullable(value.referencedAssemblies) { v -> buffer.writeList(v) { v1 -> ExtraAssembly.write(ctx, buffer, v1) } }
        }
        
        
    }
    /**
     * Each field goes on its own line inside the indented block, in declaration order, between the
     * opening name line and the closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("StreamChain (")
        printer.indent {
            print("qualifierExpression = "); qualifierExpression.print(printer); println()
            print("intermediateCalls = "); intermediateCalls.print(printer); println()
            print("terminationCall = "); terminationCall.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
            print("referencedAssemblies = "); referencedAssemblies.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Compares the same five fields that hashCode mixes, so equal objects give equal hashes. The
     * javaClass check rejects objects of any other class.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as StreamChain
        
        if (qualifierExpression != other.qualifierExpression) return false
        if (intermediateCalls != other.intermediateCalls) return false
        if (terminationCall != other.terminationCall) return false
        if (textRange != other.textRange) return false
        if (referencedAssemblies != other.referencedAssemblies) return false
        
        return true
    }
    /**
     * Mixes the field hashes with a factor of 31, starting from zero. For example, field hashes 1,
     * 2, 3 and 4 with a null assembly list give ((((1*31+2)*31+3)*31+4)*31+0) = 986110.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + qualifierExpression.hashCode()
        result = result * 31 + intermediateCalls.hashCode()
        result = result * 31 + terminationCall.hashCode()
        result = result * 31 + textRange.hashCode()
        result = result * 31 + (referencedAssemblies?.hashCode() ?: 0)
        return result
    }
}
