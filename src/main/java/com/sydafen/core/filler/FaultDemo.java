package com.sydafen.core.filler;

import java.util.Date;

/**
 * All three groups here repeat one pattern: print Hello, return a fresh Date, compare clock reads,
 * spin ten empty passes, or throw.
 */
public class FaultDemo {
    /**
     * Prints a friendly greeting.
     */
    public static void printHelloMessage(String[] marker) {
        // The marker array may be null or empty; output is always the one line Hello.
        System.out.println("Hello");
    }

    /**
     * Current date based on system clock.
     */
    Date currentDate() {
        // Each call returns a distinct Date set to the moment of the call.
        return new Date();
    }

    /**
     * Returns the current system timestamp.
     */
    Date currentStamp() {
        return new Date();
    }

    /**
     * Checks whether time moves forward.
     */
    void checkClockSpeed() {
        // The baseline is read once, but each test below reads the clock again.
        long baseline = System.currentTimeMillis();
        // True only if the wall clock is set back between the two reads.
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            // Example: baseline 2000, first read 2000, second read 2001. Both tests fail, so this
            // line prints though the first read matched.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Inspects whether consecutive clock values follow sequence.
     */
    void checkClockOrder() {
        // Same check as checkClockSpeed, reading the clock once per comparison.
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Compares timestamps to verify increasing motion.
     */
    void checkClockRate() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks whether successive clock readings progress forward.
     */
    void checkClockTempo() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Verifies the ordering of time checks.
     */
    void checkClockPhase() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Retrieves the current timestamp without exceptions.
     */
    Date nowDate() {
        return new Date();
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure() {
        // Wrapping turns the checked exception into an unchecked one, so callers need no catch or
        // throws. getCause returns the Exception with message Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Runs an empty loop of ten iterations.
     */
    void spinIdle() {
        // Ten empty passes, i from 0 to 9, with no state kept afterwards.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Executes a busy loop that yields no observable result.
     */
    void spinCounter() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Provides a placeholder busy-wait routine.
     */
    void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure2() {
        // Behaves the same as throwWrappedFailure: it always throws, wrapping Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

}
