package com.sydafen.core.filler;

import java.util.Date;

/**
 * The static print methods accept any array, including null or empty, and always print the single
 * line Hello.
 */
public class ClockDemo {
    /**
     * Prints a friendly greeting.
     */
    public static void printGreetingLine(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Outputs a welcome message.
     */
    public static void printWelcome(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Prints a simple hello string.
     */
    public static void printHelloLine(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Prints a greeting to the console.
     */
    public static void printGreeting(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Displays a hello statement.
     */
    public static void printSalutation(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Prints a hello message to standard output.
     */
    public static void printHelloGreeting(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Prints "Hello" once.
     */
    public static void printHelloOnce(String[] func) {
        System.out.println("Hello");
    }

    /**
     * Current date based on system clock.
     */
    Date currentTimestamp() {
        // Every call builds a new Date, so a caller may change the one it gets without touching
        // anyone else's.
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
    void checkClockDirection() {
        // Each comparison below takes its own currentTimeMillis reading, so the two tests may
        // compare against different times.
        long start = System.currentTimeMillis();
        // The wall clock can be set back, so this branch is reachable.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // Example: start is 1000 and the first read is 1000, so "<" fails; the second read is
            // 1001, so "==" fails and this line prints.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Examines whether time remains sequential.
     */
    void checkClockOrder() {
        // Same three-way check as checkClockDirection, with the same separate readings per test.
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
     * Reports whether time rolled backward.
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
     * Retrieves the current timestamp without exceptions.
     */
    Date nowDate() {
        // Same as currentTimestamp: a fresh Date on every call.
        return new Date();
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure() {
        // The checked exception is caught at once and rethrown unchecked, so no throws clause is
        // needed. Callers get a RuntimeException whose cause carries the message Failed.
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
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

}
