/*
 * Describes one previewed document whose state two sides keep in sync. Fixed fields (document id,
 * path and display name) travel once, when the object is serialized. Reactive members change over
 * time: a click signal, optional properties for markup errors, status and highlight rectangle, a
 * nullable image property, and a map of zoom factors per text control. The companion marshaller
 * writes and reads all of these in one fixed order and restores the saved RdId on read. Both
 * constructors run the same init blocks, which mark four members with optimizeNested and register
 * all six reactive members as named bindable children.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor takes reactive members that are already built; read and deepClone use
 * it, while other callers go through the three-argument constructor.
 */
class WpfPreview private constructor(
    private val _click: RdSignal<PreviewPoint>,
    val id: RdDocumentId,
    val filePath: String,
    val presentableName: String,
    private val _hasMarkupErrors: RdOptionalProperty<Boolean>,
    private val _previewImage: RdProperty<WpfPreviewImage?>,
    private val _status: RdOptionalProperty<WpfPreviewState>,
    private val _highlightingRect: RdOptionalProperty<PreviewHighlightingRect>,
    private val _textControlsZoomFactors: RdMap<TextControlId, Double>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<WpfPreview> {
        override val _type: KClass<WpfPreview> = WpfPreview::class
        /**
         * The getter builds an RdId from the same constant on every call, so this marshaller's id
         * never varies.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(17971589024359118)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WpfPreview  {
            // The object's own RdId comes first, matching the first step of write; withId at the
            // end reattaches it, so the rebuilt object keeps the sender's identity.
            val _id = RdId.read(buffer)
            val click = RdSignal.read(ctx, buffer, PreviewPoint)
            // The id is polymorphic, so its concrete type is resolved through ctx.serializers
            // rather than a fixed marshaller, mirroring writePolymorphic in write.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId)
            val filePath = buffer.readString()
            val presentableName = buffer.readString()
            val hasMarkupErrors = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The nullable wrapper lets a null image travel as a value; the secondary constructor
            // uses the same wrapper instance for the property it creates.
            val previewImage = RdProperty.read(ctx, buffer, __WpfPreviewImageNullableSerializer)
            val status = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(WpfPreviewState))
            val highlightingRect = RdOptionalProperty.read(ctx, buffer, PreviewHighlightingRect)
            // Keys are read polymorphically as TextControlId and values as plain doubles.
            val textControlsZoomFactors = RdMap.read(ctx, buffer, AbstractPolymorphic(TextControlId), FrameworkMarshallers.Double)
            return WpfPreview(click, id, filePath, presentableName, hasMarkupErrors, previewImage, status, highlightingRect, textControlsZoomFactors).withId(_id)
        }
        
        
        /**
         * Fields must go out in exactly the order that read takes them back; swapping two steps
         * would make the reader interpret one field's bytes as another's.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WpfPreview)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._click)
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            buffer.writeString(value.filePath)
            buffer.writeString(value.presentableName)
            RdOptionalProperty.write(ctx, buffer, value._hasMarkupErrors)
            RdProperty.write(ctx, buffer, value._previewImage)
            RdOptionalProperty.write(ctx, buffer, value._status)
            RdOptionalProperty.write(ctx, buffer, value._highlightingRect)
            RdMap.write(ctx, buffer, value._textControlsZoomFactors)
        }
        
        
        /**
         * This single wrapper is shared by read and by the secondary constructor, so both build
         * previewImage with the same serializer.
         */
        private val __WpfPreviewImageNullableSerializer = (WpfPreviewImage).nullable()
        
    }
    
    
    //fields
    val click: ISignal<PreviewPoint> get() = _click
    /**
     * Each public member exposes a read-side interface over a private Rd member, and only the
     * zoom-factor map is exposed as mutable.
     */
    val hasMarkupErrors: IOptProperty<Boolean> get() = _hasMarkupErrors
    val previewImage: IProperty<WpfPreviewImage?> get() = _previewImage
    val status: IOptProperty<WpfPreviewState> get() = _status
    val highlightingRect: IOptProperty<PreviewHighlightingRect> get() = _highlightingRect
    val textControlsZoomFactors: IMutableViewableMap<TextControlId, Double> get() = _textControlsZoomFactors
    //constructor
    constructor(
        id: RdDocumentId,
        filePath: String,
        presentableName: String
    ) : this(
        RdSignal<PreviewPoint>(PreviewPoint),
        id,
        filePath,
        presentableName,
            RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
            RdProperty<WpfPreviewImage?>(null, __WpfPreviewImageNullableSerializer),
            RdOptionalProperty<WpfPreviewState>(AbstractPolymorphic(WpfPreviewState)),
            RdOptionalProperty<PreviewHighlightingRect>(PreviewHighlightingRect),
            RdMap<TextControlId, Double>(AbstractPolymorphic(TextControlId), FrameworkMarshallers.Double)
    )
    
    
    //initializer
    init {
        // Only four members get optimizeNested; _status is left out.
        _hasMarkupErrors.optimizeNested = true
        _previewImage.optimizeNested = true
        _highlightingRect.optimizeNested = true
        _textControlsZoomFactors.optimizeNested = true
    }
    
    init {
        // Every reactive member is registered under its public name, so it is bound together with
        // this object; the registration order follows the constructor parameters.
        bindableChildren.add("click" to _click)
        bindableChildren.add("hasMarkupErrors" to _hasMarkupErrors)
        bindableChildren.add("previewImage" to _previewImage)
        bindableChildren.add("status" to _status)
        bindableChildren.add("highlightingRect" to _highlightingRect)
        bindableChildren.add("textControlsZoomFactors" to _textControlsZoomFactors)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output lists fields under their public names, with each reactive member printing its
        // own contents, wrapped as "WpfPreview (" … ")".
        printer.println("WpfPreview (")
        printer.indent {
            print("click = "); _click.print(printer); println()
            print("id = "); id.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
            print("presentableName = "); presentableName.print(printer); println()
            print("hasMarkupErrors = "); _hasMarkupErrors.print(printer); println()
            print("previewImage = "); _previewImage.print(printer); println()
            print("status = "); _status.print(printer); println()
            print("highlightingRect = "); _highlightingRect.print(printer); println()
            print("textControlsZoomFactors = "); _textControlsZoomFactors.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): WpfPreview   {
        // id, filePath and presentableName are passed on as the same references, and only the
        // reactive members go through deepClonePolymorphic. Unlike read, the result gets no withId
        // call.
        return WpfPreview(
            _click.deepClonePolymorphic(),
            id,
            filePath,
            presentableName,
            _hasMarkupErrors.deepClonePolymorphic(),
            _previewImage.deepClonePolymorphic(),
            _status.deepClonePolymorphic(),
            _highlightingRect.deepClonePolymorphic(),
            _textControlsZoomFactors.deepClonePolymorphic()
        )
    }
}
