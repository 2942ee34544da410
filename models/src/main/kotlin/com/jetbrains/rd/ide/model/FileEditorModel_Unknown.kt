package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a FileEditorModel of a subtype unknown here. Its known fields stay live properties, and
 * the subtype's own bytes stay opaque in unknownBytes.
 */
class FileEditorModel_Unknown(
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : FileEditorModel(provider, _name, _topBottomComponentsUpdates), IUnknownInstance {

    companion object : IMarshaller<FileEditorModel_Unknown> {
        override val _type: KClass<FileEditorModel_Unknown> = FileEditorModel_Unknown::class
        override val id: RdId get() = RdId(-2070876810846911440L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileEditorModel_Unknown {
            // Reading always throws. Instances are built by FileEditorModel.readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileEditorModel_Unknown) {
            // Writes in the exact order readUnknownInstance reads: rdid, provider, name,
            // top/bottom updates, then the raw tail. Any change breaks the round trip.
            value.rdid.write(buffer)
            FileEditorProviderModel.write(ctx, buffer, value.provider)
            RdOptionalProperty.write(ctx, buffer, value._name)
            RdOptionalProperty.write(ctx, buffer, value._topBottomComponentsUpdates)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FileEditorModel_Unknown (")
        printer.indent {
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Only the two properties are deep-cloned. provider and the unknownBytes array are the same
     * objects in the clone, so a write into the array shows in both.
     */
    override fun deepClone(): FileEditorModel_Unknown {
        return FileEditorModel_Unknown(
            provider,
            _name.deepClonePolymorphic(),
            _topBottomComponentsUpdates.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
