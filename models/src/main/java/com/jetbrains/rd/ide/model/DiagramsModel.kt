/*
 * Defines the rd protocol extension that carries diagram traffic between two peers. String signals
 * ask to show or open diagrams, and typed signals carry diagram diffs, edge changes, scope
 * changes, edge usage lookups, coupling requests and transitive-inclusion requests. One call saves
 * a diagram, a boolean property toggles coupling, and a map holds diagrams by string key. Each
 * private entity is registered as a named bindable child so it binds together with the extension.
 * The no-argument constructor supplies the serializers, and deepClone rebuilds the model through
 * the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private, so only the no-argument constructor and deepClone choose the
 * entities. Both depend on this exact parameter order.
 */
class DiagramsModel private constructor(
    private val _showProjectDiagram: RdSignal<String>,
    private val _showTypeDiagram: RdSignal<String>,
    private val _architectureDiagramDiff: RdSignal<RdDiagramModelDiff>,
    private val _edgeChange: RdSignal<RdEdgeChangesForProject>,
    private val _scopeChanged: RdSignal<RdScopeInfo>,
    private val _findEdgeUsages: RdSignal<RdFindEdgeUsages>,
    private val _calculateCoupling: RdSignal<RdCalculateCoupling>,
    private val _saveProjectDiagram: RdCall<RdSaveDiagramInfo, Unit>,
    private val _openProjectDiagram: RdSignal<String>,
    private val _includeTransitive: RdSignal<RdIncludeTransitive>,
    private val _calcCoupling: RdProperty<Boolean>,
    private val _diagramsMap: RdMap<String, RdDiagramModel>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing here, because each payload's serializer is handed directly to its
         * entity in the no-argument constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Fixed hash of this model's shape that the rd framework compares between the two sides,
         * so it has to match on both ends of the connection.
         */
        const val serializationHash = 8399309736486661675L
        
    }
    /**
     * Both overrides point back to the companion, so every instance shares one serializer owner
     * and one hash.
     */
    override val serializersOwner: ISerializersOwner get() = DiagramsModel
    override val serializationHash: Long get() = DiagramsModel.serializationHash
    
    /**
     * Getters narrow the private entities to reactive interfaces. Only saveProjectDiagram is
     * exposed as the concrete RdCall, so callers can both start it and set its handler.
     */
    val showProjectDiagram: ISignal<String> get() = _showProjectDiagram
    val showTypeDiagram: ISignal<String> get() = _showTypeDiagram
    val architectureDiagramDiff: ISignal<RdDiagramModelDiff> get() = _architectureDiagramDiff
    val edgeChange: ISignal<RdEdgeChangesForProject> get() = _edgeChange
    val scopeChanged: ISignal<RdScopeInfo> get() = _scopeChanged
    val findEdgeUsages: ISignal<RdFindEdgeUsages> get() = _findEdgeUsages
    val calculateCoupling: ISignal<RdCalculateCoupling> get() = _calculateCoupling
    val saveProjectDiagram: RdCall<RdSaveDiagramInfo, Unit> get() = _saveProjectDiagram
    val openProjectDiagram: ISignal<String> get() = _openProjectDiagram
    val includeTransitive: ISignal<RdIncludeTransitive> get() = _includeTransitive
    /**
     * Holds false until either side sets it, as given in the no-argument constructor.
     */
    val calcCoupling: IProperty<Boolean> get() = _calcCoupling
    val diagramsMap: IMutableViewableMap<String, RdDiagramModel> get() = _diagramsMap
    
    /**
     * This block runs before the block that registers the children, so the flag is already set on
     * both entities when they are added.
     */
    init {
        _calcCoupling.optimizeNested = true
        _diagramsMap.optimizeNested = true
    }
    
    /**
     * These names become part of each child's protocol identity, so both peers must use the same
     * strings.
     */
    init {
        bindableChildren.add("showProjectDiagram" to _showProjectDiagram)
        bindableChildren.add("showTypeDiagram" to _showTypeDiagram)
        bindableChildren.add("architectureDiagramDiff" to _architectureDiagramDiff)
        bindableChildren.add("edgeChange" to _edgeChange)
        bindableChildren.add("scopeChanged" to _scopeChanged)
        bindableChildren.add("findEdgeUsages" to _findEdgeUsages)
        bindableChildren.add("calculateCoupling" to _calculateCoupling)
        bindableChildren.add("saveProjectDiagram" to _saveProjectDiagram)
        bindableChildren.add("openProjectDiagram" to _openProjectDiagram)
        bindableChildren.add("includeTransitive" to _includeTransitive)
        bindableChildren.add("calcCoupling" to _calcCoupling)
        bindableChildren.add("diagramsMap" to _diagramsMap)
    }
    
    /**
     * Strings and booleans use the framework's built-in marshallers, and payload types use their
     * companion serializers. The call returns Void, and map values are read through
     * AbstractPolymorphic so that subclasses of RdDiagramModel can be restored.
     */
    constructor() : this(
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<RdDiagramModelDiff>(RdDiagramModelDiff),
        RdSignal<RdEdgeChangesForProject>(RdEdgeChangesForProject),
        RdSignal<RdScopeInfo>(RdScopeInfo),
        RdSignal<RdFindEdgeUsages>(RdFindEdgeUsages),
        RdSignal<RdCalculateCoupling>(RdCalculateCoupling),
        RdCall<RdSaveDiagramInfo, Unit>(RdSaveDiagramInfo, FrameworkMarshallers.Void),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<RdIncludeTransitive>(RdIncludeTransitive),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdMap<String, RdDiagramModel>(FrameworkMarshallers.String, AbstractPolymorphic(RdDiagramModel))
    )
    
    /**
     * Prints each child on its own indented line as "name = value", wrapped in "DiagramsModel ("
     * and ")".
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("DiagramsModel (")
        printer.indent {
            print("showProjectDiagram = ")
            _showProjectDiagram.print(printer)
            println()
            print("showTypeDiagram = ")
            _showTypeDiagram.print(printer)
            println()
            print("architectureDiagramDiff = ")
            _architectureDiagramDiff.print(printer)
            println()
            print("edgeChange = ")
            _edgeChange.print(printer)
            println()
            print("scopeChanged = ")
            _scopeChanged.print(printer)
            println()
            print("findEdgeUsages = ")
            _findEdgeUsages.print(printer)
            println()
            print("calculateCoupling = ")
            _calculateCoupling.print(printer)
            println()
            print("saveProjectDiagram = ")
            _saveProjectDiagram.print(printer)
            println()
            print("openProjectDiagram = ")
            _openProjectDiagram.print(printer)
            println()
            print("includeTransitive = ")
            _includeTransitive.print(printer)
            println()
            print("calcCoupling = ")
            _calcCoupling.print(printer)
            println()
            print("diagramsMap = ")
            _diagramsMap.print(printer)
            println()
        }
        printer.print(")")
    }
    /**
     * Passes the clones in the private constructor's parameter order. A shuffled order would still
     * compile where types coincide, as with the three String signals, but would put entities into
     * the wrong slots.
     */
    override fun deepClone(): DiagramsModel   {
        return DiagramsModel(
            _showProjectDiagram.deepClonePolymorphic(),
            _showTypeDiagram.deepClonePolymorphic(),
            _architectureDiagramDiff.deepClonePolymorphic(),
            _edgeChange.deepClonePolymorphic(),
            _scopeChanged.deepClonePolymorphic(),
            _findEdgeUsages.deepClonePolymorphic(),
            _calculateCoupling.deepClonePolymorphic(),
            _saveProjectDiagram.deepClonePolymorphic(),
            _openProjectDiagram.deepClonePolymorphic(),
            _includeTransitive.deepClonePolymorphic(),
            _calcCoupling.deepClonePolymorphic(),
            _diagramsMap.deepClonePolymorphic()
        )
    }
    /**
     * Uses the framework's default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
