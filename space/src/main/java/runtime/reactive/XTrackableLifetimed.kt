/*
 * Combines Lifetimed and XTrackable into one interface without adding any members.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

interface XTrackableLifetimed : Lifetimed, XTrackable
