/*
 * Declares a file-level logger tagged with the resolver's class name.
 */
package circlet.completion.references

import libraries.priratia.KLoggers

private val log = KLoggers.logger("ExternalEntityLinkResolverImpl")
