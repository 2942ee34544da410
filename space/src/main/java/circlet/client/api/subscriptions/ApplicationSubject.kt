/*
 * Defines the Application event subject, and its annotation supplies the labels under which the
 * Application event types are grouped.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation("Application", "Service Accounts", "Service Accounts")
public object ApplicationSubject : EventSubject("Application")
