/*
 * Carries a process id and an asynchronous remote call that takes a
 * BackendDebugHotReloadServiceArg and yields a BackendDebugHotReloadService, packaged as a
 * bindable rd node. The public constructor creates a fresh call. The companion marshaller writes
 * the node id, the process id and then the call, and reads them back in the same order through the
 * private constructor. The init block marks the call async and registers it as a child, so it
 * binds together with this object.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor accepts an existing call so that read and deepClone can supply one.
 */
class BackendPrepareDebugHotReloadResult private constructor(
    val processId: Int,
    private val _startDebugHotReloadService: RdCall<BackendDebugHotReloadServiceArg, BackendDebugHotReloadService>
) : RdBindableBase() {
    /**
     * Read-only public view of the call. The marshaller and print use the private field directly.
     */
    val startDebugHotReloadService: RdCall<BackendDebugHotReloadServiceArg, BackendDebugHotReloadService> get() = _startDebugHotReloadService
    
    /**
     * Builds the call from the argument and result marshallers, which are the companion objects of
     * those two types.
     */
    constructor(
        processId: Int,
    ) : this(
        processId,
        RdCall<BackendDebugHotReloadServiceArg, BackendDebugHotReloadService>(
            BackendDebugHotReloadServiceArg,
            BackendDebugHotReloadService
        )
    )
    
    init {
        // This runs for every instance, whether it was built locally, deserialized or cloned, so
        // all copies behave the same way.
        _startDebugHotReloadService.async = true
        // Registering the call as a child ties its binding lifetime to this object's.
        bindableChildren.add("startDebugHotReloadService" to _startDebugHotReloadService)
    }
    
    
    companion object : IMarshaller<BackendPrepareDebugHotReloadResult> {
        override val _type: KClass<BackendPrepareDebugHotReloadResult> = BackendPrepareDebugHotReloadResult::class
        /**
         * A fixed type id. Both sides of the protocol must agree on it.
         */
        override val id: RdId get() = RdId(7095987335413342486L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendPrepareDebugHotReloadResult  {
            // The read order must mirror write exactly: node id, then the int, then the call.
            val rdid = RdId.read(buffer)
            val processId = buffer.readInt()
            val startDebugHotReloadService = RdCall.read(ctx, buffer, BackendDebugHotReloadServiceArg, BackendDebugHotReloadService)
            val res = BackendPrepareDebugHotReloadResult(
                processId,
                startDebugHotReloadService
                )
            // Restores the sender's node id so that this instance matches the one that was
            // written.
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendPrepareDebugHotReloadResult)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.processId)
            RdCall.write(ctx, buffer, value._startDebugHotReloadService)
        }
        
        
    }
    //equals is not implemented
    //hash code is not implemented
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendPrepareDebugHotReloadResult (")
        printer.indent {
            print("processId = "); processId.print(printer); println()
            print("startDebugHotReloadService = "); _startDebugHotReloadService.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BackendPrepareDebugHotReloadResult   {
        // The process id is copied and the call is cloned polymorphically, so the copy gets its
        // own call. The node id is not carried over.
        return BackendPrepareDebugHotReloadResult(
            processId,
            _startDebugHotReloadService.deepClonePolymorphic()
        )
    }
}
