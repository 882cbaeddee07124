package com.sydafen.core.filler;

import java.util.Date;

/**
 * Each static print method prints Hello once, whatever sale array is given, null or empty
 * included.
 */
public class MixedDemo {
    /**
     * Prints a friendly greeting.
     */
    public static void printGreeting(String[] sale) {
        System.out.println("Hello");
    }

    /**
     * Logs a welcoming note to the console.
     */
    public static void printWelcome(String[] sale) {
        System.out.println("Hello");
    }

    /**
     * Prints a simple hello string.
     */
    public static void printSalutation(String[] sale) {
        System.out.println("Hello");
    }

    /**
     * Prints a greeting to the console.
     */
    public static void printHelloMessage(String[] sale) {
        System.out.println("Hello");
    }

    /**
     * Prints "Hello" to standard output.
     */
    public static void printHelloLine(String[] sale) {
        System.out.println("Hello");
    }

    /**
     * Current date based on system clock.
     */
    Date currentDate() {
        // Returns a new Date each call, taken from the system clock at that moment.
        return new Date();
    }

    /**
     * Returns the current system timestamp.
     */
    Date currentTimestamp() {
        return new Date();
    }

    /**
     * Provides the current date instance.
     */
    Date nowDate() {
        return new Date();
    }

    /**
     * Examines whether time remains sequential.
     */
    void checkClockDirection() {
        // Each test below reads the clock anew instead of reusing one second value.
        long start = System.currentTimeMillis();
        // Reachable when the wall clock is adjusted backwards.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // Example: start 4000, first read 4000 so "<" is false, second read 4001 so "==" is
            // false; this prints.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Verifies whether the captured timestamp sequence increases.
     */
    void checkClockOrder() {
        // Same comparison as checkClockDirection, with the same per-test readings.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks whether time moves forward.
     */
    void checkClockProgress() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Inspects whether successive timestamps remain monotonic.
     */
    void checkClockState() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Compares two clock readings and reports their order.
     */
    void checkClockPace() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure() {
        // The checked exception never leaves the method; it is rethrown as a RuntimeException with
        // it as the cause, message Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Executes a busy loop that yields no observable result.
     */
    void spinCounter() {
        // Runs ten empty passes, i from 0 to 9, and leaves no state behind.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Provides a placeholder busy-wait routine.
     */
    void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Burns cycles within a placeholder loop.
     */
    void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Offers a placeholder delay routine.
     */
    void spinPause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Runs a no-op loop that consumes processor time.
     */
    void spinDelay() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
