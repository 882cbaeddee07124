/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package app.common;

public abstract interface HttpApi
{
}
