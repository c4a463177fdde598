package nl.welnotro.util;

/**
 * Declares no methods; LocationHelper only stores the instance it receives.
 */
public interface LocationResultListener {
}
