/*
 * Wraps the immutable initial data for a live template session in a bindable model that adds four
 * reactive children: two optional properties (a build-finished flag and a hotspot index) and two
 * signals that carry a TemplateTerminationType. The public constructor creates fresh, empty
 * children. The private constructor lets read and deepClone pass in existing ones instead. Each
 * child is registered in bindableChildren under its name, so binding the model binds every child.
 * Serialization writes the rdid, then the initial data, then the four children in a fixed order,
 * and read consumes them in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LiveTemplateInteractiveModel private constructor(
    val initialDataModel: LiveTemplateInitialDataModel,
    private val _finishedFrontendBuild: RdOptionalProperty<Boolean>,
    private val _frontendTemplateTerminated: RdSignal<TemplateTerminationType>,
    private val _currentHotspotIndex: RdOptionalProperty<Int>,
    private val _terminateTemplateFromBackend: RdSignal<TemplateTerminationType>
) : RdBindableBase() {
    /**
     * Because this sits in an init block, it runs on every construction path, including read and
     * deepClone. It is set on both optional properties but not on the signals.
     */
    init {
        _finishedFrontendBuild.optimizeNested = true
        _currentHotspotIndex.optimizeNested = true
    }

    
    /**
     * Supplies the Bool and Int marshallers for the properties and the TemplateTerminationType
     * marshaller for both signals; both properties start with no value.
     */
    constructor(
        initialDataModel: LiveTemplateInitialDataModel
    ) : this(
        initialDataModel,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(TemplateTerminationType.marshaller),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdSignal(TemplateTerminationType.marshaller)
    )

    //companion
    companion object : IMarshaller<LiveTemplateInteractiveModel> {
        override val _type: KClass<LiveTemplateInteractiveModel> = LiveTemplateInteractiveModel::class

        override val id: RdId get() = RdId(3276881259906592960)

        // The casts only narrow the framework's Bool and Int marshallers to the ISerializer types
        // that RdOptionalProperty.read expects.
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateInteractiveModel  {
            // The id comes first in the stream and is reattached through withId, so the rebuilt
            // model keeps the identity that the writer sent.
            val id = RdId.read(buffer)
            val initialDataModel = LiveTemplateInitialDataModel.read(ctx, buffer)
            val _finishedFrontendBuild = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            val _frontendTemplateTerminated = RdSignal.read(ctx, buffer, TemplateTerminationType.marshaller)
            val _currentHotspotIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            val _terminateTemplateFromBackend = RdSignal.read(ctx, buffer, TemplateTerminationType.marshaller)
            // withId returns a base type, so the result is cast back to this class.
            return LiveTemplateInteractiveModel(initialDataModel, _finishedFrontendBuild, _frontendTemplateTerminated, _currentHotspotIndex, _terminateTemplateFromBackend).withId(id) as LiveTemplateInteractiveModel
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateInteractiveModel)  {
            // Emits the rdid before anything else, matching the first step of read.
            value.rdid.write(buffer)
            LiveTemplateInitialDataModel.write(ctx, buffer, value.initialDataModel)
            RdOptionalProperty.write(ctx, buffer, value._finishedFrontendBuild)
            RdSignal.write(ctx, buffer, value._frontendTemplateTerminated)
            RdOptionalProperty.write(ctx, buffer, value._currentHotspotIndex)
            RdSignal.write(ctx, buffer, value._terminateTemplateFromBackend)
        }
    }
    
    //fields
    val finishedFrontendBuild: IOptProperty<Boolean> get() = _finishedFrontendBuild
    /**
     * Public accessors that expose the private fields through their reactive interfaces.
     */
    val frontendTemplateTerminated: ISignal<TemplateTerminationType> get() = _frontendTemplateTerminated
    val currentHotspotIndex: IOptProperty<Int> get() = _currentHotspotIndex
    val terminateTemplateFromBackend: ISignal<TemplateTerminationType> get() = _terminateTemplateFromBackend
    //initializer
    init {
        // Init blocks run in declaration order, so this registration happens after the first init
        // block and after the property getters are declared. The string names label each child
        // when the model is bound.
        bindableChildren.add("finishedFrontendBuild" to _finishedFrontendBuild)
        bindableChildren.add("frontendTemplateTerminated" to _frontendTemplateTerminated)
        bindableChildren.add("currentHotspotIndex" to _currentHotspotIndex)
        bindableChildren.add("terminateTemplateFromBackend" to _terminateTemplateFromBackend)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the nested initial data and then each reactive child, in the same order as
        // serialization.
        printer.println("LiveTemplateInteractiveModel (")
        printer.indent {
            print("initialDataModel = "); initialDataModel.print(printer); println()
            print("finishedFrontendBuild = "); _finishedFrontendBuild.print(printer); println()
            print("frontendTemplateTerminated = "); _frontendTemplateTerminated.print(printer); println()
            print("currentHotspotIndex = "); _currentHotspotIndex.print(printer); println()
            print("terminateTemplateFromBackend = "); _terminateTemplateFromBackend.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LiveTemplateInteractiveModel   {
        // The initial data is passed on as the same reference, since all of its fields are vals,
        // while each reactive child is cloned.
        return LiveTemplateInteractiveModel(
            initialDataModel,
            _finishedFrontendBuild.deepClonePolymorphic(),
            _frontendTemplateTerminated.deepClonePolymorphic(),
            _currentHotspotIndex.deepClonePolymorphic(),
            _terminateTemplateFromBackend.deepClonePolymorphic()
        )
    }
}
