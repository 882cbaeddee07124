package com.sydafen.core.filler;

import java.util.Date;

/**
 * Every print method writes Hello once, accepting any marker array, null included.
 */
public class GreetDemo {
    /**
     * Prints a friendly greeting.
     */
    public static void printHelloNote(String[] marker) {
        System.out.println("Hello");
    }

    /**
     * Logs a welcoming note to the console.
     */
    public static void printHelloPlain(String[] marker) {
        System.out.println("Hello");
    }

    /**
     * Prints a simple hello string.
     */
    public static void printGreeting(String[] marker) {
        System.out.println("Hello");
    }

    /**
     * Prints a greeting to the console.
     */
    public static void printHelloMessage(String[] marker) {
        System.out.println("Hello");
    }

    /**
     * Displays a hello statement.
     */
    public static void printSalutation(String[] marker) {
        System.out.println("Hello");
    }

    /**
     * Produces a console greeting.
     */
    public static void printHelloLine(String[] marker) {
        System.out.println("Hello");
    }

    /**
     * Current date based on system clock.
     */
    Date currentDate() {
        // A new Date per call; callers may change it freely.
        return new Date();
    }

    /**
     * Returns the current system timestamp.
     */
    Date currentDateValue() {
        return new Date();
    }

    /**
     * Determines if time is moving in the expected direction.
     */
    void checkClockDirection() {
        // The anchor comes from one read, and each test makes a further read.
        long anchor = System.currentTimeMillis();
        // Only possible if the system clock moves backwards between reads.
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            // Example: anchor 3000, the "<" read gives 3000 and the "==" read gives 3001, so this
            // prints.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Determines whether the system clock progresses forward.
     */
    void checkClockOrder() {
        // Repeats checkClockDirection, with a fresh read in every comparison.
        long anchor = System.currentTimeMillis();
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Verifies the ordering of time checks.
     */
    void checkClockState() {
        long anchor = System.currentTimeMillis();
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks whether the time ticks fall in a non-decreasing sequence.
     */
    void checkClockSpan() {
        long anchor = System.currentTimeMillis();
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Executes a busy loop that yields no observable result.
     */
    void spinPause() {
        // Ten passes over an empty body; nothing outside the method changes.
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
     * Keeps CPU cycles occupied without yielding work.
     */
    void spinTurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Performs a meaningless loop to consume time.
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
     * Runs an empty loop of ten iterations.
     */
    void spinHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always throws a RuntimeException wrapping a checked "Failed" exception.
     */
    void throwWrappedFailure() {
        // Always throws. The RuntimeException holds the checked Exception with message Failed as
        // its cause.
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
        // Same as throwWrappedFailure.
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

}
