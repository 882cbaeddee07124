/*
 * An empty class with no fields or methods.
 */
package question.task.view;

public class ProgressLayoutRunnable {}
