/*
 * Declares an empty class with no fields or methods.
 */
package com.belnerel.ailockphone.ui.mfr;

public class MfrMzMessageReceiver
{
}
