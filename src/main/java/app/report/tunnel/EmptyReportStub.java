/*
 * Declares a package-private class with no members.
 */
package app.report.tunnel;

class EmptyReportStub {}
