/*
 * Stand-in for ML Kit's event type enum (not served); only the event this app logs.
 */
package d.e.b.b.g.i;

public enum r6 {
    ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE
}
