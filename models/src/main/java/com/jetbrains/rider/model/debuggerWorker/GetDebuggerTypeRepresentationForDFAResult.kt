/*
 * Holds the reply to a DFA type-representation request: a top-level-statement flag, preprocessor
 * symbol strings, type declaration infos and a colorized UI flag. The companion marshaller writes
 * these four fields in declaration order and reads them back in the same order, so read and write
 * must change together. Declarations go through the context's polymorphic serializers, so each
 * element keeps its concrete subtype. equals and hashCode compare the lists by content and order,
 * and print nests each list inside the indented block.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetDebuggerTypeRepresentationForDFAResult (
        val isTopLevelStatement: Boolean,
        val preprocessorSymbols: List<String>,
        val classDeclarations: List<DFADebuggerTypeDeclarationInfo>,
        val isColorizedUI: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetDebuggerTypeRepresentationForDFAResult> {
        override val _type: KClass<GetDebuggerTypeRepresentationForDFAResult> = GetDebuggerTypeRepresentationForDFAResult::class
        override val id: RdId get() = RdId(-7732805990502757570)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetDebuggerTypeRepresentationForDFAResult {
            val isTopLevelStatement = buffer.readBool()
            // Each symbol is decoded with readString inside readList, matching the writeString
            // lambda in write; an empty symbol list comes back as an empty list.
            val preprocessorSymbols = buffer.readList { buffer.readString() }
            // The element type is resolved by the serializers from what writePolymorphic recorded,
            // so each concrete declaration subtype that is sent must be one that ctx.serializers
            // can read on this side.
            val classDeclarations = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, DFADebuggerTypeDeclarationInfo) as DFADebuggerTypeDeclarationInfo }
            val isColorizedUI = buffer.readBool()
            return GetDebuggerTypeRepresentationForDFAResult(isTopLevelStatement, preprocessorSymbols, classDeclarations, isColorizedUI)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetDebuggerTypeRepresentationForDFAResult)  {
            buffer.writeBool(value.isTopLevelStatement)
            buffer.writeList(value.preprocessorSymbols) { v -> buffer.writeString(v) }
            // writePolymorphic is used rather than one fixed marshaller so that subtype
            // information travels with each element.
            buffer.writeList(value.classDeclarations) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBool(value.isColorizedUI)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as GetDebuggerTypeRepresentationForDFAResult
        
        if (isTopLevelStatement != other.isTopLevelStatement) return false
        if (preprocessorSymbols != other.preprocessorSymbols) return false
        // List equality is element-wise and order-sensitive, so the same declarations in a
        // different order make two results unequal.
        if (classDeclarations != other.classDeclarations) return false
        if (isColorizedUI != other.isColorizedUI) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + isTopLevelStatement.hashCode()
        result = result*31 + preprocessorSymbols.hashCode()
        result = result*31 + classDeclarations.hashCode()
        result = result*31 + isColorizedUI.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GetDebuggerTypeRepresentationForDFAResult (")
        printer.indent {
            print("isTopLevelStatement = "); isTopLevelStatement.print(printer); println()
            print("preprocessorSymbols = "); preprocessorSymbols.print(printer); println()
            print("classDeclarations = "); classDeclarations.print(printer); println()
            print("isColorizedUI = "); isColorizedUI.print(printer); println()
        }
        printer.print(")")
    }
}
