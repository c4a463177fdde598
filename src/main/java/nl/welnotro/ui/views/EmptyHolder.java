/*
 * Package-private class with no fields or methods.
 */
package nl.welnotro.ui.views;

class EmptyHolder {
}
