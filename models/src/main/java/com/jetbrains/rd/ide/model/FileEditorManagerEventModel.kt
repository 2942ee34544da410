/*
 * Carries one editor-manager event: what caused it and, optionally, the editor ids before and
 * after the change. It is a plain data class with value equality, not a bindable entity, so the
 * marshaller writes no rdid of its own. It writes the origin as an enum ordinal, then each editor
 * id behind a null marker, and read decodes them in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FileEditorManagerEventModel (
    val origin: OriginKind,
    val oldEditorId: RdFileEditorId?,
    val newEditorId: RdFileEditorId?
) : IPrintable {
    
    companion object : IMarshaller<FileEditorManagerEventModel> {
        override val _type: KClass<FileEditorManagerEventModel> = FileEditorManagerEventModel::class
        override val id: RdId get() = RdId(7626491577428644128L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileEditorManagerEventModel  {
            // The ordinal is checked against the enum's range before indexing; with three
            // OriginKind values, an ordinal of 3 or -1 fails the require with an
            // IllegalArgumentException naming the valid range 0..2.
            val origin = buffer.readInt().let { ordinal ->
                val values = enumValues<OriginKind>()
                require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${OriginKind::class.simpleName} values: [0..${values.lastIndex}]" }
                values[ordinal]
            }
            // Each nullable id is read through its own presence marker, so either id, both or
            // neither may be absent, and the order must match write.
            val oldEditorId = buffer.readNullable { RdFileEditorId.read(ctx, buffer) }
            val newEditorId = buffer.readNullable { RdFileEditorId.read(ctx, buffer) }
            return FileEditorManagerEventModel(origin, oldEditorId, newEditorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileEditorManagerEventModel)  {
            // Only the ordinal goes on the wire, so reordering OriginKind constants changes which
            // value both sides decode.
            buffer.writeInt(value.origin.ordinal)
            buffer.writeNullable(value.oldEditorId) { RdFileEditorId.write(ctx, buffer, it) }
            buffer.writeNullable(value.newEditorId) { RdFileEditorId.write(ctx, buffer, it) }
        }
        
        
    }
    /**
     * A null editor id still goes through print, so absent ids appear in the output rather than
     * being skipped.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileEditorManagerEventModel (")
        printer.indent {
            print("origin = "); origin.print(printer); println()
            print("oldEditorId = "); oldEditorId.print(printer); println()
            print("newEditorId = "); newEditorId.print(printer); println()
        }
        printer.print(")")
    }
}
