/*
 * Checked exception with only the implicit no-argument constructor, so no message or cause is
 * passed in.
 */
package com.sellevo.dnartdroid.exception;

public class AppException extends Exception {

}
