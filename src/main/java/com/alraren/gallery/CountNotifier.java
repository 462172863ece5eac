/*
 * Declares no members; ViewPagerAdapterNew implements it as a marker type.
 */
package com.alraren.gallery;

public interface CountNotifier {
}
