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
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The folding events of an editor's markup: the fold regions the user expanded or collapsed, sent to the backend in
 * batches, and whether the backend is still making the editor's first foldings.
 */
class CodeFoldingEventsModel private constructor(
    private val _foldRegionsStatesChanged: RdSignal<List<FoldRegionStateChangeEvent>>,
    private val _foldInitializationInProgress: RdOptionalProperty<Boolean>,
    key: String
) : MarkupModelExtension(key)
{
    /**
     * Names under which the signal and the property are bound as children of this model.
     */
    init {
        bindableChildren.add("foldRegionsStatesChanged" to _foldRegionsStatesChanged)
        bindableChildren.add("foldInitializationInProgress" to _foldInitializationInProgress)
    }
    
    //companion
    
    companion object : IMarshaller<CodeFoldingEventsModel> {
        override val _type: KClass<CodeFoldingEventsModel> = CodeFoldingEventsModel::class
        
        override val id: RdId get() = RdId(-25197990616904881)
        
        /**
         * One list serializer shared by read and the secondary constructor, so both build the
         * signal with the same element format.
         */
        private val __FoldRegionStateChangeEventListSerializer = FoldRegionStateChangeEvent.list()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeFoldingEventsModel  {
            // Read order is id, key, signal, property; write must keep exactly this order or every
            // later field is misread.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val foldRegionsStatesChanged = RdSignal.read(ctx, buffer, __FoldRegionStateChangeEventListSerializer)
            val foldInitializationInProgress = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return CodeFoldingEventsModel(foldRegionsStatesChanged, foldInitializationInProgress, key).withId(_id) as CodeFoldingEventsModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeFoldingEventsModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._foldRegionsStatesChanged)
            RdOptionalProperty.write(ctx, buffer, value._foldInitializationInProgress)
        }
        
        
    }
    //fields
    val foldRegionsStatesChanged: ISignal<List<FoldRegionStateChangeEvent>> get() = _foldRegionsStatesChanged
    /**
     * Optional: stays unset until a side sets it; the secondary constructor gives it no value.
     */
    val foldInitializationInProgress: IOptProperty<Boolean> get() = _foldInitializationInProgress
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal<List<FoldRegionStateChangeEvent>>(__FoldRegionStateChangeEventListSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeFoldingEventsModel (")
        printer.indent {
            print("foldRegionsStatesChanged = "); _foldRegionsStatesChanged.print(printer); println()
            print("foldInitializationInProgress = "); _foldInitializationInProgress.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeFoldingEventsModel   {
        // The key is kept; signal and property are deep-cloned so the clone does not share them
        // with this model.
        return CodeFoldingEventsModel(
            _foldRegionsStatesChanged.deepClonePolymorphic(),
            _foldInitializationInProgress.deepClonePolymorphic(),
            key
        )
    }
}
