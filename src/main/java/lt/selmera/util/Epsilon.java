/*
 * Computes the smallest double that still changes 1.0 when added to it, by repeated halving, and
 * caches it in static fields that use 0.0 as the not-yet-computed marker; tolerance() returns that
 * value scaled by 1e12.
 */
package lt.selmera.util;

/**
 * Static numeric limits for handling floating point rounding errors.
 */
public final class Epsilon {
    private static double cachedTolerance = 0.0;
    private static double cachedEpsilon = 0.0;

    public static double tolerance() {
        if (Epsilon.cachedTolerance == 0.0) {
            double epsilon = 1.0;
            do {
                epsilon /= 2.0;
            } while (1.0 + epsilon != 1.0);
            // The loop exits one halving past the last value that still changed 1.0, so doubling
            // restores it, which is 2^-52 for Java doubles.
            epsilon *= 2.0;
            // Gives about 2.22e-4.
            epsilon *= Math.pow(10.0, 12.0);
            Epsilon.cachedTolerance = epsilon;
        }
        return Epsilon.cachedTolerance;
    }

    public static double machineEpsilon() {
        if (Epsilon.cachedEpsilon == 0.0) {
            double epsilon = 1.0;
            do {
                epsilon /= 2.0;
            } while (1.0 + epsilon != 1.0);
            epsilon *= 2.0;
            Epsilon.cachedEpsilon = epsilon;
        }
        return Epsilon.cachedEpsilon;
    }
}
