/*
 * Describes a request to show or hide the completion popup for one project, together with the
 * editor version it applies to. The companion marshaller writes the inherited project id first,
 * then the flags, the completion mode and a polymorphic editor version. Read consumes them in the
 * same sequence and hands the id to the constructor last. toString reuses print with a single-line
 * printer, so a logged request fits on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionPopupRequestData (
    val shouldBeShown: Boolean,
    val forceSoft: Boolean?,
    val mode: CompletionMode,
    val editorVersion: RdAbstractEditorVersion,
    
    override val projectId: RdProjectId
) : RdProjectAware(projectId) {
    //companion
    
    companion object : IMarshaller<CompletionPopupRequestData> {
        override val _type: KClass<CompletionPopupRequestData> = CompletionPopupRequestData::class
        
        override val id: RdId get() = RdId(2994360570829247740)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPopupRequestData  {
            // The project id comes first on the wire, matching write, although it is the last
            // constructor argument.
            val _id = RdProjectId.read(ctx, buffer)
            val shouldBeShown = buffer.readBool()
            // forceSoft may be absent, and readNullable pairs with writeNullable to record whether
            // a value is present, so a null forceSoft round-trips as null rather than false.
            val forceSoft = buffer.readNullable { buffer.readBool() }
            val mode = buffer.readEnum<CompletionMode>()
            // The editor version has an abstract type, so the serializer registry picks the
            // concrete subtype from the stream, and the result is cast back to the base type.
            val editorVersion = ctx.serializers.readPolymorphic(ctx, buffer, RdAbstractEditorVersion.Companion) as RdAbstractEditorVersion
            return CompletionPopupRequestData(shouldBeShown, forceSoft, mode, editorVersion, _id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPopupRequestData)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeBool(value.shouldBeShown)
            buffer.writeNullable(value.forceSoft) { v -> buffer.writeBool(v) }
            buffer.writeEnum(value.mode)
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorVersion)
        }
        
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompletionPopupRequestData (")
        printer.indent {
            print("shouldBeShown = "); shouldBeShown.print(printer); println()
            print("forceSoft = "); forceSoft.print(printer); println()
            print("mode = "); mode.print(printer); println()
            print("editorVersion = "); editorVersion.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter()
        printer.singleLine()
        print(printer)
        return printer.toString()
    }
}
