/*
 * Empty final class with no members or instances declared.
 */
package nl.welnotro;

public final class KnuzConstants {
}
