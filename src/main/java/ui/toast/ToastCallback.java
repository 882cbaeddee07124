/*
 * Empty interface with no methods, usable only as a type.
 */
package ui.toast;

public interface ToastCallback {


}
