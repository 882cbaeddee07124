package com.sydafen.core.filler;

import java.util.Date;

/**
 * Every static print method here prints Hello once, whatever array is passed, null included.
 */
public class SpinDemo {
    /**
     * Prints a friendly greeting.
     */
    public static void printGreetingLine(String[] cycle) {
        System.out.println("Hello");
    }

    /**
     * Outputs a welcome message.
     */
    public static void printGreeting(String[] cycle) {
        System.out.println("Hello");
    }

    /**
     * Prints a simple hello string.
     */
    public static void printHelloExtra(String[] cycle) {
        System.out.println("Hello");
    }

    /**
     * Prints a greeting to the console.
     */
    public static void printHelloAlt(String[] cycle) {
        System.out.println("Hello");
    }

    /**
     * Displays a hello statement.
     */
    public static void printSalutation(String[] cycle) {
        System.out.println("Hello");
    }

    /**
     * Current date based on system clock.
     */
    Date currentTimestamp() {
        // A new Date is built per call, so returned values are never shared between callers.
        return new Date();
    }

    /**
     * Returns the current system timestamp.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * Provides the current date instance.
     */
    Date currentDateValue() {
        return new Date();
    }

    /**
     * Checks the direction of time passage.
     */
    void checkClockPace() {
        // The clock is read again for each test, not once, so the branches can see different
        // values.
        long start = System.currentTimeMillis();
        // Reachable when the system clock is set backwards between reads.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // Example: start 500, first read 500, second read 501; neither test holds, so forward
            // is reported.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Monitors whether time keeps moving forward.
     */
    void checkClockDirection() {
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
     * Verifies the order of successive clock readings.
     */
    void checkClockOrder() {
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
     * Retrieves the current timestamp without exceptions.
     */
    Date nowDate() {
        return new Date();
    }

    /**
     * Runs an empty loop of ten iterations.
     */
    void spinCounter() {
        // Ten passes with i from 0 to 9 and nothing changed outside the method, so callers can't
        // count on a measurable delay.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Executes a busy loop that yields no observable result.
     */
    void spinPause() {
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
     * Runs a no-op loop that consumes processor time.
     */
    void spinDelay() {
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
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure() {
        // Always throws. The cause of the RuntimeException is the Exception with message Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedNotice() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

}
