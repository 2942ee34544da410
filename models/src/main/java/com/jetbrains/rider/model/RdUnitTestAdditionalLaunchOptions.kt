/*
 * Holds two reactive, bindable properties: an optional list of platform strings and an optional
 * selected platform string. The public no-argument constructor starts both properties at null. The
 * companion marshaller writes this object's RdId followed by each property, and read restores them
 * in that order and reattaches the id through withId. Both properties are registered as bindable
 * children during construction, so binding this object reaches them as well. deepClone produces a
 * fresh instance holding cloned properties.
 */
package com.jetbrains.rider.model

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
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from the no-argument constructor, from read
 * or from deepClone. Each of these supplies the two RdProperty objects this instance owns.
 */
public class RdUnitTestAdditionalLaunchOptions private constructor(
  private val _allPlatformsForIntegrationTests: RdProperty<List<String>?>,
  private val _selectedPlatformForIntegrationTests: RdProperty<String?>
) : RdBindableBase() {
  //companion
  
  public companion object : IMarshaller<RdUnitTestAdditionalLaunchOptions> {
    override val _type: KClass<RdUnitTestAdditionalLaunchOptions> = RdUnitTestAdditionalLaunchOptions::class
    
    override val id: RdId get() = RdId(5001008337711032073)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestAdditionalLaunchOptions  {
      // The id is read first because write emits rdid before either property. Reading it later
      // would misalign every value that follows.
      val _id = RdId.read(buffer)
      val _allPlatformsForIntegrationTests = RdProperty.read(ctx, buffer, __StringListNullableSerializer)
      val _selectedPlatformForIntegrationTests = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val res =  RdUnitTestAdditionalLaunchOptions(_allPlatformsForIntegrationTests, _selectedPlatformForIntegrationTests)
      // Attaches the id read above, so the rebuilt object carries the same RdId the writer
      // emitted.
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestAdditionalLaunchOptions)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._allPlatformsForIntegrationTests)
      RdProperty.write(ctx, buffer, value._selectedPlatformForIntegrationTests)
    }
    
    
    /**
     * These serializers (a nullable list of strings and a nullable string) are shared by read and
     * by the properties that the secondary constructor creates. Values are therefore encoded the
     * same way on either path.
     */
    private val __StringListNullableSerializer = FrameworkMarshallers.String.list().nullable()
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
  }
  //fields
  public val allPlatformsForIntegrationTests: IProperty<List<String>?> get() = _allPlatformsForIntegrationTests
  public val selectedPlatformForIntegrationTests: IProperty<String?> get() = _selectedPlatformForIntegrationTests
  //initializer
  init {
    _allPlatformsForIntegrationTests.optimizeNested = true
    _selectedPlatformForIntegrationTests.optimizeNested = true
  }
  
  init {
    // Registers each property under the given name. A property left out of this list would not
    // take part when this object is bound.
    bindableChildren.add("allPlatformsForIntegrationTests" to _allPlatformsForIntegrationTests)
    bindableChildren.add("selectedPlatformForIntegrationTests" to _selectedPlatformForIntegrationTests)
  }
  
  //secondary constructor
  public constructor() : this(
    RdProperty<List<String>?>(null, RdUnitTestAdditionalLaunchOptions.__StringListNullableSerializer),
    RdProperty<String?>(null, RdUnitTestAdditionalLaunchOptions.__StringNullableSerializer)
    
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdUnitTestAdditionalLaunchOptions (")
    printer.indent {
      // Prints the properties themselves rather than their current values, so the output shows
      // whatever form RdProperty uses when it prints.
      print("allPlatformsForIntegrationTests = "); _allPlatformsForIntegrationTests.print(printer); println()
      print("selectedPlatformForIntegrationTests = "); _selectedPlatformForIntegrationTests.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdUnitTestAdditionalLaunchOptions   {
    // The clone receives cloned properties but no withId call, so it does not reuse this object's
    // RdId.
    return RdUnitTestAdditionalLaunchOptions(
      _allPlatformsForIntegrationTests.deepClonePolymorphic(),
      _selectedPlatformForIntegrationTests.deepClonePolymorphic()
    )
  }
}
