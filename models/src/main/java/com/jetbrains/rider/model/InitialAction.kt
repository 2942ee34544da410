/*
 * Lists the three actions that can be requested first, and marshals them through the framework's
 * generic enum marshaller. The companion's read and write only delegate to it, with read casting
 * the result back to InitialAction.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

enum class InitialAction {
    None,
    GetInitialCallTree,
    Graph;
    
    companion object : IMarshaller<InitialAction> {
        val marshaller = FrameworkMarshallers.enum<InitialAction>()
        override val _type = InitialAction::class
        @Suppress("UNCHECKED_CAST") 
        override val id = RdId(7808081549149431111)
    
        /**
         * The cast is needed because the shared marshaller's read result isn't typed as
         * InitialAction.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InitialAction  = marshaller.read(ctx, buffer) as InitialAction
    
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InitialAction) = marshaller.write(ctx, buffer, value)    }

}
