/*
 * Bindable rd model with one asynchronous remote call, buildDelta, which takes no argument and
 * returns a BackendHotReloadBuildDeltaResult. It is the response type of
 * BackendDebugHotReloadService.startPauseSession, so instances produced on that side come through
 * this marshaller's read. Construction follows the same pattern as that service. A private
 * constructor stores the call, marks it async and registers it as a bindable child. The public
 * constructor and deepClone both feed that private constructor.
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
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BackendDebugPauseSessionModel : RdBindableBase {
    companion object : IMarshaller<BackendDebugPauseSessionModel> {
        override val _type: KClass<BackendDebugPauseSessionModel> = BackendDebugPauseSessionModel::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4629001681359774103)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendDebugPauseSessionModel  {
            val _id = RdId.read(buffer)
            // FrameworkMarshallers.Void serializes the Unit request, so the call carries no
            // argument data.
            val buildDelta = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, BackendHotReloadBuildDeltaResult)
            return BackendDebugPauseSessionModel(buildDelta).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendDebugPauseSessionModel)  {
            value.rdid.write(buffer)
            // rdid goes out before the call so that read can take the id first and reattach it
            // with withId.
            RdCall.write(ctx, buffer, value._buildDelta)
        }


    }
    //fields
    val buildDelta: RdCall<Unit, BackendHotReloadBuildDeltaResult> get() = _buildDelta
    private val _buildDelta: RdCall<Unit, BackendHotReloadBuildDeltaResult>
    //secondary constructor
    private constructor(buildDelta: RdCall<Unit, BackendHotReloadBuildDeltaResult>) : super() {
        _buildDelta = buildDelta
        // Setting async in the private constructor covers instances built by read, by the public
        // constructor and by deepClone alike.
        _buildDelta.async = true
        // Without this registration the call would not be bound along with the model.
        bindableChildren.add("buildDelta" to _buildDelta)
    }

    constructor(
    ) : this(
        RdCall<Unit, BackendHotReloadBuildDeltaResult>(FrameworkMarshallers.Void, BackendHotReloadBuildDeltaResult)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendDebugPauseSessionModel (")
        printer.indent {
            print("buildDelta = "); _buildDelta.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BackendDebugPauseSessionModel   {
        // The call is cloned polymorphically and passed back through the private constructor, so
        // the clone is set up again rather than inheriting this instance's id.
        return BackendDebugPauseSessionModel(
            _buildDelta.deepClonePolymorphic()
        )
    }
}
