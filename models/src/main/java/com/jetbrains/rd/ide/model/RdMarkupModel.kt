/*
 * Holds the live state of one markup model: four signals reporting highlighters added, updated,
 * removed or cleared, a daemon sub-model, a list of polymorphic extensions and an optional
 * readiness flag. The companion marshaller writes the model's id and then each part in a fixed
 * order, and read rebuilds them in that same order before reattaching the id. Each part is
 * registered by name as a bindable child, so binding the model also binds every part. The public
 * constructor creates fresh, empty parts from a list of extensions, while the private one accepts
 * prebuilt parts from read and deepClone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private so that outside callers must use the secondary constructor, which supplies fresh
 * signals, daemon and property.
 */
class RdMarkupModel private constructor(
    private val _highlightersAdded: RdSignal<HighlighterList>,
    private val _highlightersUpdated: RdSignal<HighlighterList>,
    private val _highlightersRemoved: RdSignal<HighlighterIdList>,
    private val _highlightersCleared: RdSignal<Unit>,
    val daemon: RdDaemonModel,
    val extensions: List<MarkupModelExtension>,
    private val _isReady: RdOptionalProperty<Boolean>
) : RdMarkupModelBase() {
    //companion
    
    companion object : IMarshaller<RdMarkupModel> {
        override val _type: KClass<RdMarkupModel> = RdMarkupModel::class
        override val id: RdId get() = RdId(-3827226223825626372L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMarkupModel  {
            // The id comes first on the wire but is applied only after construction, through
            // withId.
            val id = RdId.read(buffer)
            val highlightersAdded = RdSignal.read(ctx, buffer, HighlighterList)
            val highlightersUpdated = RdSignal.read(ctx, buffer, HighlighterList)
            val highlightersRemoved = RdSignal.read(ctx, buffer, HighlighterIdList)
            val highlightersCleared = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val daemon = RdDaemonModel.read(ctx, buffer)
            // Each extension is decoded polymorphically and then cast, so the list keeps each
            // element's concrete subtype.
            val extensions = buffer.readList { ctx.serializers.readPolymorphic<MarkupModelExtension>(ctx, buffer, MarkupModelExtension.Companion) as MarkupModelExtension }
            val isReady = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The cast is needed because withId returns the base type.
            return RdMarkupModel(highlightersAdded, highlightersUpdated, highlightersRemoved, highlightersCleared, daemon, extensions, isReady).withId(id) as RdMarkupModel
        }
        
        /**
         * The field order here must match read exactly: rdid, the four signals, daemon,
         * extensions, isReady. Reordering either side would make read misinterpret the bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMarkupModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._highlightersAdded)
            RdSignal.write(ctx, buffer, value._highlightersUpdated)
            RdSignal.write(ctx, buffer, value._highlightersRemoved)
            RdSignal.write(ctx, buffer, value._highlightersCleared)
            RdDaemonModel.write(ctx, buffer, value.daemon)
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdOptionalProperty.write(ctx, buffer, value._isReady)
        }
        
        
    }
    //fields
    val highlightersAdded: ISignal<HighlighterList> get() = _highlightersAdded
    /**
     * Read-only views of the private signals and property, so outside code cannot replace them.
     */
    val highlightersUpdated: ISignal<HighlighterList> get() = _highlightersUpdated
    val highlightersRemoved: ISignal<HighlighterIdList> get() = _highlightersRemoved
    val highlightersCleared: ISignal<Unit> get() = _highlightersCleared
    val isReady: IOptProperty<Boolean> get() = _isReady
    //initializer
    init {
        // Set in the first init block, which runs before the second block registers this property
        // as a child.
        _isReady.optimizeNested = true
    }
    
    init {
        // Each pair registers a name with a child. This covers every reactive part and the
        // extensions list, so they bind together with the model.
        bindableChildren.add("highlightersAdded" to _highlightersAdded)
        bindableChildren.add("highlightersUpdated" to _highlightersUpdated)
        bindableChildren.add("highlightersRemoved" to _highlightersRemoved)
        bindableChildren.add("highlightersCleared" to _highlightersCleared)
        bindableChildren.add("daemon" to daemon)
        bindableChildren.add("extensions" to extensions)
        bindableChildren.add("isReady" to _isReady)
    }
    
    //secondary constructor
    constructor(
        extensions: List<MarkupModelExtension>
    ) : this(
        RdSignal<HighlighterList>(HighlighterList), 
        RdSignal<HighlighterList>(HighlighterList), 
        RdSignal<HighlighterIdList>(HighlighterIdList), 
        RdSignal<Unit>(FrameworkMarshallers.Void), 
        RdDaemonModel(), 
        extensions,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the private backing fields under their public names.
        printer.println("RdMarkupModel (")
        printer.indent {
            print("highlightersAdded = "); _highlightersAdded.print(printer); println()
            print("highlightersUpdated = "); _highlightersUpdated.print(printer); println()
            print("highlightersRemoved = "); _highlightersRemoved.print(printer); println()
            print("highlightersCleared = "); _highlightersCleared.print(printer); println()
            print("daemon = "); daemon.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdMarkupModel   {
        // Builds a new model from polymorphic deep clones of every part. The clone is not given
        // this model's rdid, whereas read restores it through withId.
        return RdMarkupModel(
            _highlightersAdded.deepClonePolymorphic(),
            _highlightersUpdated.deepClonePolymorphic(),
            _highlightersRemoved.deepClonePolymorphic(),
            _highlightersCleared.deepClonePolymorphic(),
            daemon.deepClonePolymorphic(),
            extensions.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic()
        )
    }
}
