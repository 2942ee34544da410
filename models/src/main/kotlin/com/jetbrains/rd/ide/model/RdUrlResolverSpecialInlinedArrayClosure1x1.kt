package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx

/** Writes one array element with the element's marshaller. */
internal class RdUrlResolverSpecialInlinedArrayClosure1x1(
    private val marshaller: IMarshaller<RdUrlTargetInfo>,
    private val ctx: SerializationCtx,
    private val buffer: AbstractBuffer
) : (RdUrlTargetInfo) -> Unit {
    /**
     * Bound to one ctx and buffer, so every element it is given goes into that same buffer.
     */
    override fun invoke(item: RdUrlTargetInfo) = marshaller.write(ctx, buffer, item)
}
