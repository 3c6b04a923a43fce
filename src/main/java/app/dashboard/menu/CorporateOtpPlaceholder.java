/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.dashboard.menu;

public class CorporateOtpPlaceholder {}
