/*
 * Holds the state of a coverage browser view as reactive properties and signals shared over an rd
 * protocol connection. The companion marshaller writes the model's RdId and then the seven
 * children in constructor order, and read consumes them in that same order, so the two methods
 * must change together. The init block registers every child in bindableChildren so the children
 * bind along with the model. The public getters expose the children only through reactive
 * interfaces. The no-argument constructor builds a fresh unset model, and deepClone copies each
 * child into a new one.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The fields are private concrete rd types, and callers reach them through the interface-typed
 * getters below.
 */
class RdDotCoverSolutionCoverageBrowserViewModel private constructor(
    private val _workspaceId: RdProperty<String?>,
    private val _isBusy: RdOptionalProperty<Boolean>,
    private val _activationRequested: RdSignal<Unit>,
    private val _isDataSliceTypeAvailable: RdOptionalProperty<Boolean>,
    private val _allDataSliceTypes: RdOptionalProperty<List<RdDotCoverDataSliceType>>,
    private val _selectedDataSliceType: RdOptionalProperty<RdDotCoverDataSliceType>,
    private val _changeDataSliceType: RdSignal<RdDotCoverDataSliceType>
) : RdBindableBase() {
    companion object : IMarshaller<RdDotCoverSolutionCoverageBrowserViewModel> {
        override val _type: KClass<RdDotCoverSolutionCoverageBrowserViewModel> = RdDotCoverSolutionCoverageBrowserViewModel::class
        /**
         * Because this is a getter, each access builds a new RdId from the constant rather than
         * returning a stored one.
         */
        override val id: RdId get() = RdId(4509963366939029168L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverSolutionCoverageBrowserViewModel  {
            // The buffer holds the model id first and then the children in exactly the order write
            // emits them; reading out of order would feed one child's bytes to another child's
            // serializer.
            val id = RdId.read(buffer)
            // workspaceId is the only RdProperty here, so it always holds a value, though that
            // value may be null; the optional properties can instead be unset.
            val workspaceId = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val isBusy = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val activationRequested = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val isDataSliceTypeAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The list serializer wraps the data slice type marshaller, so the whole list travels
            // as a single property value.
            val allDataSliceTypes = RdOptionalProperty.read(ctx, buffer, dataSliceTypeListSerializer)
            val selectedDataSliceType = RdOptionalProperty.read(ctx, buffer, RdDotCoverDataSliceType.marshaller)
            val changeDataSliceType = RdSignal.read(ctx, buffer, RdDotCoverDataSliceType.marshaller)
            val res = RdDotCoverSolutionCoverageBrowserViewModel(
                workspaceId,
                isBusy,
                activationRequested,
                isDataSliceTypeAvailable,
                allDataSliceTypes,
                selectedDataSliceType,
                changeDataSliceType
            )
            // withId gives the rebuilt model the id that was read, and the cast is needed because
            // withId returns the base type.
            return res.withId(id) as RdDotCoverSolutionCoverageBrowserViewModel
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverSolutionCoverageBrowserViewModel)  {
            // The id goes first so that read finds it before the children.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._workspaceId)
            RdOptionalProperty.write(ctx, buffer, value._isBusy)
            RdSignal.write(ctx, buffer, value._activationRequested)
            RdOptionalProperty.write(ctx, buffer, value._isDataSliceTypeAvailable)
            RdOptionalProperty.write(ctx, buffer, value._allDataSliceTypes)
            RdOptionalProperty.write(ctx, buffer, value._selectedDataSliceType)
            RdSignal.write(ctx, buffer, value._changeDataSliceType)
        }

        /**
         * read and the no-argument constructor share these serializers, so both paths use the same
         * element encoding.
         */
        private val stringNullableSerializer : ISerializer<String?> = FrameworkMarshallers.String.nullable()
        private val dataSliceTypeListSerializer : ISerializer<List<RdDotCoverDataSliceType>> = RdDotCoverDataSliceType.marshaller.list()
    }

    /**
     * The children are vals, so callers can set values through the properties but cannot replace
     * the child objects.
     */
    val workspaceId: IProperty<String?> get() = _workspaceId
    val isBusy: IOptProperty<Boolean> get() = _isBusy
    val activationRequested: ISignal<Unit> get() = _activationRequested
    val isDataSliceTypeAvailable: IOptProperty<Boolean> get() = _isDataSliceTypeAvailable
    val allDataSliceTypes: IOptProperty<List<RdDotCoverDataSliceType>> get() = _allDataSliceTypes
    val selectedDataSliceType: IOptProperty<RdDotCoverDataSliceType> get() = _selectedDataSliceType
    val changeDataSliceType: ISignal<RdDotCoverDataSliceType> get() = _changeDataSliceType
    //initializer
    init {
        // optimizeNested is turned on for the five properties only, not for the two signals.
        _workspaceId.optimizeNested = true
        _isBusy.optimizeNested = true
        _isDataSliceTypeAvailable.optimizeNested = true
        _allDataSliceTypes.optimizeNested = true
        _selectedDataSliceType.optimizeNested = true

        // Registering the children here makes them bind together with this model, and each one is
        // keyed by the same name that print shows.
        bindableChildren.add("workspaceId" to _workspaceId)
        bindableChildren.add("isBusy" to _isBusy)
        bindableChildren.add("activationRequested" to _activationRequested)
        bindableChildren.add("isDataSliceTypeAvailable" to _isDataSliceTypeAvailable)
        bindableChildren.add("allDataSliceTypes" to _allDataSliceTypes)
        bindableChildren.add("selectedDataSliceType" to _selectedDataSliceType)
        bindableChildren.add("changeDataSliceType" to _changeDataSliceType)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<String?>(null,stringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<List<RdDotCoverDataSliceType>>(dataSliceTypeListSerializer),
        RdOptionalProperty<RdDotCoverDataSliceType>(RdDotCoverDataSliceType.marshaller),
        RdSignal<RdDotCoverDataSliceType>(RdDotCoverDataSliceType.marshaller)
    )

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverSolutionCoverageBrowserViewModel (")
        // Each child prints as "name = value" on its own indented line, and the closing
        // parenthesis follows once the indent block ends.
        printer.indent {
            print("workspaceId = "); _workspaceId.print(printer); println()
            print("isBusy = "); _isBusy.print(printer); println()
            print("activationRequested = "); _activationRequested.print(printer); println()
            print("isDataSliceTypeAvailable = "); _isDataSliceTypeAvailable.print(printer); println()
            print("allDataSliceTypes = "); _allDataSliceTypes.print(printer); println()
            print("selectedDataSliceType = "); _selectedDataSliceType.print(printer); println()
            print("changeDataSliceType = "); _changeDataSliceType.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverSolutionCoverageBrowserViewModel   {
        // Each child is cloned through deepClonePolymorphic, and the private constructor reruns
        // init, so the copy registers its own children; no id is carried over.
        return RdDotCoverSolutionCoverageBrowserViewModel(
            _workspaceId.deepClonePolymorphic(),
            _isBusy.deepClonePolymorphic(),
            _activationRequested.deepClonePolymorphic(),
            _isDataSliceTypeAvailable.deepClonePolymorphic(),
            _allDataSliceTypes.deepClonePolymorphic(),
            _selectedDataSliceType.deepClonePolymorphic(),
            _changeDataSliceType.deepClonePolymorphic()
        )
    }
}
