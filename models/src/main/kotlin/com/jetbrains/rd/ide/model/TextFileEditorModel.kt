package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class TextFileEditorModel(
    val editorId: TextControlId,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : FileEditorModel(provider, _name, _topBottomComponentsUpdates) {

    companion object : IAbstractDeclaration<TextFileEditorModel> {
        /**
         * Reads fields in their written order: id, editorId, provider, name, then the component
         * updates. Bytes past them, up to start plus size, are kept raw for the unknown subtype.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TextFileEditorModel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val editorId = TextControlId.read(ctx, buffer)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, TopBottomComponentUpdate.array())
            // For example, start 0, size 90 and known fields ending at 72 leave 18 unknown bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TextFileEditorModel_Unknown(editorId, provider, _name, _topBottomComponentsUpdates, unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TextFileEditorModel (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }
}
