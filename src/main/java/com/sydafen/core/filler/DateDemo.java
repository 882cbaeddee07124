package com.sydafen.core.filler;

import java.util.Date;

/**
 * Print methods accept any quotes array, null or empty, and print Hello once.
 */
public class DateDemo {
    /**
     * Prints a friendly greeting.
     */
    public static void printGreeting(String[] quotes) {
        System.out.println("Hello");
    }

    /**
     * Logs a welcoming note to the console.
     */
    public static void printWelcome(String[] quotes) {
        System.out.println("Hello");
    }

    /**
     * Displays a hello statement.
     */
    public static void printSalutation(String[] quotes) {
        System.out.println("Hello");
    }

    /**
     * Prints "Hello" to standard output.
     */
    public static void printHelloLine(String[] quotes) {
        System.out.println("Hello");
    }

    /**
     * Current date based on system clock.
     */
    Date currentDate() {
        // Every Date method here returns a new instance, so no returned value is shared.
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
    Date currentDateValue() {
        return new Date();
    }

    /**
     * Gives the timestamp noted for the present moment.
     */
    Date currentInstant() {
        return new Date();
    }

    /**
     * Captures the current timestamp from the system.
     */
    Date currentMoment() {
        return new Date();
    }

    /**
     * Monitors whether time keeps moving forward.
     */
    void checkClockDirection() {
        // Base is one read; each comparison takes its own further read.
        long base = System.currentTimeMillis();
        // True only if the wall clock steps back between reads.
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            // Example: base 5000, first read 5000, second read 5001; neither earlier test holds,
            // so forward is reported.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Validates that subsequent timestamps don't go backwards.
     */
    void checkClockOrder() {
        // Same three-way check as checkClockDirection.
        long base = System.currentTimeMillis();
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Compares timestamps to ensure they never decrease.
     */
    void checkClockState() {
        long base = System.currentTimeMillis();
        if (System.currentTimeMillis() < base) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == base) {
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
    void throwWrappedException() {
        // Always throws. The checked Exception, message Failed, becomes the cause of an unchecked
        // RuntimeException, so no throws clause is needed.
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedCause() {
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
     * Executes a busy loop that yields no observable result.
     */
    void spinIdle() {
        // Ten passes with an empty body; nothing outside the loop changes.
        for (int i = 0; i < 10; i++) {
        }
    }

}
