/*
 * Defines an extension model with four reactive members: a ready signal, a call that takes an
 * RdDocumentId and answers with a PreviewPlatformKind, and two optional properties for the default
 * preview editor position and for whether settings sync has completed. Instances are created only
 * through the internal constructor, which wires each member to its serializer. The init blocks
 * then flag the two properties and register all four members as bindable children by name. The
 * companion registers no extra serializers and supplies the serialization hash that the instance
 * reports.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class MarkupPreviewModel private constructor(
    private val _ready: RdSignal<Unit>,
    private val _getPreviewPlatform: RdCall<RdDocumentId, PreviewPlatformKind>,
    private val _defaultPreviewEditorPosition: RdOptionalProperty<PreviewEditorPosition>,
    private val _settingsSyncCompleted: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Left empty because every member gets its serializer directly in the internal
         * constructor: Void, a polymorphic RdDocumentId serializer, the two enum-style marshallers
         * and Bool.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        
        const val serializationHash = 8784625416094557397L
        
    }
    override val serializersOwner: ISerializersOwner get() = MarkupPreviewModel
    /**
     * Forwards to the companion constant, so every instance reports the same hash.
     */
    override val serializationHash: Long get() = MarkupPreviewModel.serializationHash
    
    //fields
    val ready: ISignal<Unit> get() = _ready
    /**
     * Exposed as RdCall itself rather than as an interface. Its argument is encoded by the
     * polymorphic serializer over RdDocumentId set in the internal constructor, so each argument
     * is written with its runtime type.
     */
    val getPreviewPlatform: RdCall<RdDocumentId, PreviewPlatformKind> get() = _getPreviewPlatform
    val defaultPreviewEditorPosition: IOptProperty<PreviewEditorPosition> get() = _defaultPreviewEditorPosition
    val settingsSyncCompleted: IOptProperty<Boolean> get() = _settingsSyncCompleted
    //initializer
    init {
        // Kotlin runs init blocks in order, so this flag is set on the two optional properties
        // before the next block registers them as children. The signal and the call are left
        // unflagged.
        _defaultPreviewEditorPosition.optimizeNested = true
        _settingsSyncCompleted.optimizeNested = true
    }
    
    init {
        bindableChildren.add("ready" to _ready)
        bindableChildren.add("getPreviewPlatform" to _getPreviewPlatform)
        bindableChildren.add("defaultPreviewEditorPosition" to _defaultPreviewEditorPosition)
        bindableChildren.add("settingsSyncCompleted" to _settingsSyncCompleted)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdCall<RdDocumentId, PreviewPlatformKind>(AbstractPolymorphic(RdDocumentId) as ISerializer<RdDocumentId>, PreviewPlatformKind.marshaller),
        RdOptionalProperty<PreviewEditorPosition>(PreviewEditorPosition.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MarkupPreviewModel (")
        printer.indent {
            print("ready = "); _ready.print(printer); println()
            print("getPreviewPlatform = "); _getPreviewPlatform.print(printer); println()
            print("defaultPreviewEditorPosition = "); _defaultPreviewEditorPosition.print(printer); println()
            print("settingsSyncCompleted = "); _settingsSyncCompleted.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkupPreviewModel   {
        return MarkupPreviewModel(
            _ready.deepClonePolymorphic(),
            _getPreviewPlatform.deepClonePolymorphic(),
            _defaultPreviewEditorPosition.deepClonePolymorphic(),
            _settingsSyncCompleted.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
