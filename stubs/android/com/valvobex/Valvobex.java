/*
 * Stand-in for the Valvobex ad library (not to be had here): the app only declares a field of it.
 */
package com.valvobex;

public class Valvobex {
}
