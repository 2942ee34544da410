package com.jetbrains.rd.ide.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.jetbrains.rd.ide.model.CompletionItem
import com.jetbrains.rd.ide.model.CustomLookupModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.jetbrains.concurrency.Promises
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class LookupWrapperTest {
  /**
   * One lifetime owns both wrappers; terminating it ends the lookups of source and mirror
   * together.
   */
  private val lifetime = LifetimeDefinition()

  /**
   * Both completion callbacks resolve to empty lists; the test only looks at prefix and
   * visibility.
   */
  private fun wrapper(model: CustomLookupModel, property: Property<CustomLookupModel?>) =
    LookupModelWrapper(model, property, lifetime, { Promises.resolvedPromise(emptyList<LookupElement>()) },
                       { Promises.resolvedPromise(emptyList<CompletionItem>()) })

  @Test
  fun `a mirrored lookup takes its source's prefix and is hidden when the source's lookup ends`() {
    val source = CustomLookupModel(1, "host", false, false)
    val mirror = CustomLookupModel(2, "guest", false, false)
    val mirrorProperty = Property<CustomLookupModel?>(mirror)
    // The source gets its own property; only the mirror's property is checked.
    wrapper(mirror, mirrorProperty).mirrorFrom(wrapper(source, Property(source)))

    source.prefix.set("Str")
    // The prefix set on the source reaches the mirror at once.
    assertEquals("Str", mirror.prefix.valueOrNull)
    assertSame(mirror, mirrorProperty.value)

    lifetime.terminate()
    // Ending the source's lookup clears the mirror's property to null.
    assertNull(mirrorProperty.value)
  }
}
