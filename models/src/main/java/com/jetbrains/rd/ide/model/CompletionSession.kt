/*
 * Describes one completion session shared between protocol peers. It pairs a session id with three
 * asynchronous signals, which carry light and full completion items and an Int sameContext notice,
 * and two calls that fetch item presentations and summary info on request. The companion writes
 * the session's own RdId and then each member in a fixed order, and read restores them in that
 * order and reattaches the id with withId. Both init blocks run on every construction: the first
 * marks the signals async, and the second registers all six members as bindable children. The
 * public secondary constructor builds fresh signals and calls, while deepClone copies existing
 * ones.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Because this constructor is private, it is reachable only from read, deepClone and the secondary
 * constructor.
 */
class CompletionSession private constructor(
    val sessionId: CompletionSessionId,
    private val _lightCompletionItems: RdSignal<CompletionItemsData>,
    private val _fullCompletionItems: RdSignal<CompletionItemsData>,
    private val _sameContext: RdSignal<Int>,
    private val _updatePresentation: RdCall<List<Int>, List<AdvancedItemPresentation?>>,
    private val _getSummaryInfoById: RdCall<Int, LookupSummaryInfo?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CompletionSession> {
        override val _type: KClass<CompletionSession> = CompletionSession::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionSession  {
            // The entity id comes first, matching write, which emits value.rdid before any member.
            // It is applied to the new instance through withId only after construction.
            val id = RdId.read(buffer)
            val sessionId = CompletionSessionId.read(ctx, buffer)
            val lightCompletionItems = RdSignal.read(ctx, buffer, CompletionItemsData)
            val fullCompletionItems = RdSignal.read(ctx, buffer, CompletionItemsData)
            val sameContext = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            // updatePresentation sends a list of Int and answers with a list of nullable
            // presentations. lookupSummary-style getSummaryInfoById sends one Int and may answer
            // null. Both use the companion's serializers.
            val updatePresentation = RdCall.read(ctx, buffer, __IntListSerializer, __AdvancedItemPresentationNullableListSerializer)
            val getSummaryInfoById = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __LookupSummaryInfoNullableSerializer)
            return CompletionSession(sessionId, lightCompletionItems, fullCompletionItems, sameContext, updatePresentation, getSummaryInfoById).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionSession)  {
            // This write order (id, sessionId, the three signals, then the two calls) is the
            // contract that read depends on.
            value.rdid.write(buffer)
            CompletionSessionId.write(ctx, buffer, value.sessionId)
            RdSignal.write(ctx, buffer, value._lightCompletionItems)
            RdSignal.write(ctx, buffer, value._fullCompletionItems)
            RdSignal.write(ctx, buffer, value._sameContext)
            RdCall.write(ctx, buffer, value._updatePresentation)
            RdCall.write(ctx, buffer, value._getSummaryInfoById)
        }
        
        /**
         * read and the secondary constructor share these serializers, so calls built either way
         * marshal their arguments and results identically.
         */
        private val __IntListSerializer = FrameworkMarshallers.Int.list()
        private val __AdvancedItemPresentationNullableListSerializer = AdvancedItemPresentation.nullable().list()
        private val __LookupSummaryInfoNullableSerializer = LookupSummaryInfo.nullable()
        
        
        /**
         * This is the constant protocol type id for CompletionSession. It is distinct from the
         * per-instance rdid written in write.
         */
        override val id: RdId get() = RdId(1148088294912847687)
    }
    /**
     * The signals are exposed only through the IAsyncSignal interface, while the two calls are
     * exposed as RdCall directly.
     */
    val lightCompletionItems: IAsyncSignal<CompletionItemsData> get() = _lightCompletionItems
    val fullCompletionItems: IAsyncSignal<CompletionItemsData> get() = _fullCompletionItems
    val sameContext: IAsyncSignal<Int> get() = _sameContext
    val updatePresentation: RdCall<List<Int>, List<AdvancedItemPresentation?>> get() = _updatePresentation
    val getSummaryInfoById: RdCall<Int, LookupSummaryInfo?> get() = _getSummaryInfoById
    //initializer
    init {
        // Only the three signals are marked async, and this happens before the next init block
        // registers them for binding. The two calls get no such flag here.
        _lightCompletionItems.async = true
        _fullCompletionItems.async = true
        _sameContext.async = true
    }
    
    init {
        // Each member is registered under its property name, so binding the session also binds
        // these children. A member missing from this list would not be bound along with the
        // session.
        bindableChildren.add("sessionId" to sessionId)
        bindableChildren.add("lightCompletionItems" to _lightCompletionItems)
        bindableChildren.add("fullCompletionItems" to _fullCompletionItems)
        bindableChildren.add("sameContext" to _sameContext)
        bindableChildren.add("updatePresentation" to _updatePresentation)
        bindableChildren.add("getSummaryInfoById" to _getSummaryInfoById)
    }
    
    //secondary constructor
    constructor(
        sessionId: CompletionSessionId
    ) : this(
        sessionId,
        RdSignal(CompletionItemsData),
        RdSignal(CompletionItemsData),
        RdSignal(FrameworkMarshallers.Int),
        RdCall(__IntListSerializer, __AdvancedItemPresentationNullableListSerializer),
        RdCall(FrameworkMarshallers.Int, __LookupSummaryInfoNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CompletionSession (")
        // Every member is printed on its own indented line, including the signals and calls
        // themselves, not any values they carry.
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("lightCompletionItems = "); _lightCompletionItems.print(printer); println()
            print("fullCompletionItems = "); _fullCompletionItems.print(printer); println()
            print("sameContext = "); _sameContext.print(printer); println()
            print("updatePresentation = "); _updatePresentation.print(printer); println()
            print("getSummaryInfoById = "); _getSummaryInfoById.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CompletionSession   {
        // Each member is copied with deepClonePolymorphic into a new session built through the
        // private constructor. No withId is applied, so the clone does not carry this session's
        // RdId.
        return CompletionSession(
            sessionId.deepClonePolymorphic(),
            _lightCompletionItems.deepClonePolymorphic(),
            _fullCompletionItems.deepClonePolymorphic(),
            _sameContext.deepClonePolymorphic(),
            _updatePresentation.deepClonePolymorphic(),
            _getSummaryInfoById.deepClonePolymorphic()
        )
    }
}
