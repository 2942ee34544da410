/*
 * Reads deployment identity values from environment variables once, on first use, with defaults
 * when unset.
 */
package runtime.utils

import libraries.io.random.Random
import java.util.Locale

/**
 * An empty HOSTNAME also falls back, to a randomly generated name.
 */
val application_host : String = System.getenv("HOSTNAME")?.takeIf { it.isNotEmpty() } ?: "gen_${Random.nextString(16)}"
/**
 * Unlike host and region, an empty value is kept here; only an unset variable falls back.
 */
val application_version : String = System.getenv("DEPLOYMENT_VERSION") ?: "dev"
val application_stack_name : String = System.getenv("STACK_GLOBAL_NAME") ?: "local"
/**
 * A blank region becomes null; any other value is lowercased using the default locale.
 */
val application_region : String? = System.getenv("CIRCLET_REGION")?.takeIf { it.isNotBlank() }?.lowercase(Locale.getDefault())
