package runtime.x

import runtime.reactive.Property

/**
 * A list that loads page by page: [more] asks for the next page while [hasMore]; [isLoading] while a page loads.
 */
interface XBasicFlux<out T> {
  val isLoading: Property<Boolean>

  val hasMore: Property<Boolean>

  fun more()
}
