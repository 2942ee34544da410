/*
 * Describes a file's composite of editors for synchronization: an immutable identifier and fixed
 * editor list, plus reactive parts that can change after creation (a list of editors added later,
 * an optional focus request, and optional visible and pinned flags). The companion marshaller
 * writes the entity's own rdid, then the fields in declaration order, and read consumes them in
 * exactly that order before reattaching the id with withId. The init blocks run in declaration
 * order once the constructor parameters are stored, so the reactive parts are flagged before they
 * are registered as named bindable children. The public constructor starts every reactive part
 * empty, while read and deepClone supply existing ones through the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FileEditorCompositeModel private constructor(
    val fileId: RdFileId,
    val editors: List<FileEditorIdAndModel>,
    private val _dynamicallyAddedEditors: RdList<FileEditorIdAndModel>,
    private val _openWithFocus: RdOptionalProperty<OpenWithFocusRequest>,
    private val _visible: RdOptionalProperty<Boolean>,
    private val _pinned: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    
    companion object : IMarshaller<FileEditorCompositeModel> {
        override val _type: KClass<FileEditorCompositeModel> = FileEditorCompositeModel::class
        override val id: RdId get() = RdId(-7984347070680404354L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileEditorCompositeModel  {
            val id = RdId.read(buffer)
            val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId) as RdFileId
            // A negative count aborts the read with an exception, while a count of 2 is followed
            // by exactly two entries read in order; the count is also the ArrayList's initial
            // capacity.
            val editors = buffer.readInt().let { _size -> if (_size < 0) throw NullPointerException("Length of array is negative: $_size"); ArrayList<FileEditorIdAndModel>(_size).apply { for (index in 0 until _size) { add(FileEditorIdAndModel.read(ctx, buffer)) } } }
            val _dynamicallyAddedEditors = RdList.read(ctx, buffer,
            FileEditorIdAndModel
            )
            val _openWithFocus = RdOptionalProperty.read(ctx, buffer,
            OpenWithFocusRequest
            )
            val _visible = RdOptionalProperty.read(ctx, buffer,
            FrameworkMarshallers.Bool
            )
            val _pinned = RdOptionalProperty.read(ctx, buffer,
            FrameworkMarshallers.Bool
            )
            // The id read first is reapplied here, so the rebuilt entity keeps the identity it had
            // when it was written.
            return FileEditorCompositeModel(fileId, editors, _dynamicallyAddedEditors, _openWithFocus, _visible, _pinned).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileEditorCompositeModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            // The size goes before the elements, matching the count that read expects on its first
            // step for this field.
            buffer.writeInt(value.editors.size); value.editors.forEach { FileEditorIdAndModel.write(ctx, buffer, it) }
            RdList.write(ctx, buffer, value._dynamicallyAddedEditors)
            RdOptionalProperty.write(ctx, buffer, value._openWithFocus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._pinned)
        }
        
        
    }
    init {
        // Only the three optional properties get this flag, and the list is left at its default.
        _openWithFocus.optimizeNested = true
        _visible.optimizeNested = true
        _pinned.optimizeNested = true
    }
    
    init {
        // Only visible and pinned are marked async, and openWithFocus is not.
        _visible.async = true
        _pinned.async = true
    }
    
    init {
        // The plain editors list is registered alongside the reactive parts, but fileId is not, so
        // binding this model reaches only these five children under these names.
        bindableChildren.add("editors" to editors)
        bindableChildren.add("dynamicallyAddedEditors" to _dynamicallyAddedEditors)
        bindableChildren.add("openWithFocus" to _openWithFocus)
        bindableChildren.add("visible" to _visible)
        bindableChildren.add("pinned" to _pinned)
    }
    
    /**
     * Each reactive part starts empty or unset here, and the two flag properties use the
     * framework's Bool marshaller.
     */
    constructor(
        fileId: RdFileId,
        editors: List<FileEditorIdAndModel>
    ) : this(
        fileId,
        editors,
        RdList(FileEditorIdAndModel),
        RdOptionalProperty(OpenWithFocusRequest),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileEditorCompositeModel (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("editors = "); editors.print(printer); println()
            print("dynamicallyAddedEditors = "); _dynamicallyAddedEditors.print(printer); println()
            print("openWithFocus = "); _openWithFocus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            print("pinned = "); _pinned.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * fileId is passed through as the same reference, while the list and each reactive part are
     * deep-cloned; withId is not called, so the clone carries no rdid from this instance.
     */
    override fun deepClone(): FileEditorCompositeModel   {
        return FileEditorCompositeModel(
            fileId,
            editors.deepClonePolymorphic(),
            _dynamicallyAddedEditors.deepClonePolymorphic(),
            _openWithFocus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            _pinned.deepClonePolymorphic()
        )
    }
    /**
     * These getters expose the private fields through interface types, so callers can observe and
     * change values but cannot reach the concrete RdList or RdOptionalProperty.
     */
    val dynamicallyAddedEditors: IMutableViewableList<FileEditorIdAndModel> get() = _dynamicallyAddedEditors
    val openWithFocus: IOptProperty<OpenWithFocusRequest> get() = _openWithFocus
    val visible: IOptProperty<Boolean> get() = _visible
    val pinned: IOptProperty<Boolean> get() = _pinned
}
