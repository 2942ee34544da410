package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty

/**
 * An editor of a backend composite: its provider, its tab name and the components the backend adds above and below it.
 */
abstract class FileEditorModel(
    val provider: FileEditorProviderModel,
    internal val _name: RdOptionalProperty<String>,
    internal val _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<FileEditorModel> {
        /**
         * size counts the payload bytes from objectStartPosition. Whatever is left after the known
         * fields is kept raw. For example, start 100, size 40 and known fields ending at 128 leave
         * a 12-byte tail.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): FileEditorModel {
            val objectStartPosition = buffer.position
            // The RdId is read first and reapplied with withId, so the rebuilt instance keeps the
            // identity the peer gave it.
            val _id = RdId.read(buffer)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, TopBottomComponentUpdate.array())
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return FileEditorModel_Unknown(provider, _name, _topBottomComponentsUpdates, unknownId, unknownBytes).withId(_id)
        }
    }

    val name: IOptProperty<String> get() = _name
    val topBottomComponentsUpdates: IOptProperty<Array<TopBottomComponentUpdate>> get() = _topBottomComponentsUpdates

    /**
     * The two properties are registered under these names, and the names identify them when the
     * model binds.
     */
    init {
        bindableChildren.add("name" to _name)
        bindableChildren.add("topBottomComponentsUpdates" to _topBottomComponentsUpdates)
    }
}
