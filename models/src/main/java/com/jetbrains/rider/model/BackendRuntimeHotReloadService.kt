/*
 * Defines a bindable rd node that groups three hot reload calls. Applying a delta and fetching
 * deltas both take an Int, and building a delta takes no argument. Unlike an extension, this node
 * is serialized itself: the companion is its marshaller, writing the node's rd id and then each
 * call. Reading restores them in the same order and attaches the id. The init block marks every
 * call async and registers them as bindable children, and the internal no-argument constructor
 * creates the calls with their serializers.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BackendRuntimeHotReloadService private constructor(
    val applyHotReloadDelta: RdCall<Int, BackendApplyDeltaResult>,
    val getHotReloadDelta: RdCall<Int, List<BackendHotReloadDelta>>,
    val buildDelta: RdCall<Unit, BackendHotReloadBuildDeltaResult>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BackendRuntimeHotReloadService> {
        override val _type: KClass<BackendRuntimeHotReloadService> = BackendRuntimeHotReloadService::class
        /**
         * This is the fixed type id the marshaller reports for this class.
         */
        override val id: RdId get() = RdId(2682809305717131078)
        
        /**
         * Read and the secondary constructor share this one list serializer for getHotReloadDelta.
         */
        private val __BackendHotReloadDeltaListSerializer = BackendHotReloadDelta.list()
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendRuntimeHotReloadService  {
            // The read order must match the write order: the id first, then applyHotReloadDelta,
            // getHotReloadDelta and buildDelta. Reordering any of them would misread the buffer.
            val _id = RdId.read(buffer)
            val applyHotReloadDelta = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, BackendApplyDeltaResult) 
            val getHotReloadDelta = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __BackendHotReloadDeltaListSerializer) 
            // The Void marshaller is paired with the Unit request type, so buildDelta carries no
            // argument.
            val buildDelta = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, BackendHotReloadBuildDeltaResult) 
            // withId puts the id read from the buffer back onto the newly constructed node.
            return BackendRuntimeHotReloadService(applyHotReloadDelta, getHotReloadDelta, buildDelta).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendRuntimeHotReloadService) {
            // The id is written before the calls because read expects it first.
            value.rdid.write(buffer) 
            RdCall.write(ctx, buffer, value.applyHotReloadDelta) 
            RdCall.write(ctx, buffer, value.getHotReloadDelta) 
            RdCall.write(ctx, buffer, value.buildDelta) 
        }
        
        
    }
    
    //initializer
    init {
        // Every call is flagged async here, in the constructor path that read, the secondary
        // constructor and deepClone all go through.
        applyHotReloadDelta.async = true
        getHotReloadDelta.async = true
        buildDelta.async = true
        bindableChildren.add("applyHotReloadDelta" to applyHotReloadDelta)
        bindableChildren.add("getHotReloadDelta" to getHotReloadDelta)
        bindableChildren.add("buildDelta" to buildDelta)
    }
    
    //secondary constructor
    internal constructor() : this(
        RdCall<Int, BackendApplyDeltaResult>(FrameworkMarshallers.Int, BackendApplyDeltaResult),
        RdCall<Int, List<BackendHotReloadDelta>>(FrameworkMarshallers.Int, __BackendHotReloadDeltaListSerializer),
        RdCall<Unit, BackendHotReloadBuildDeltaResult>(FrameworkMarshallers.Void, BackendHotReloadBuildDeltaResult)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendRuntimeHotReloadService (")
        printer.indent {
            print("applyHotReloadDelta = "); applyHotReloadDelta.print(printer); println()
            print("getHotReloadDelta = "); getHotReloadDelta.print(printer); println()
            print("buildDelta = "); buildDelta.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BackendRuntimeHotReloadService   {
        // The clone is rebuilt through the private constructor, so init sets async and registers
        // the cloned calls again.
        return BackendRuntimeHotReloadService(
            applyHotReloadDelta.deepClonePolymorphic(),
            getHotReloadDelta.deepClonePolymorphic(),
            buildDelta.deepClonePolymorphic()
        )
    }
}
