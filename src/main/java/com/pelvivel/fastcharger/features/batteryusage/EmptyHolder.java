/*
 * Declares an empty class with no fields or methods.
 */
package com.pelvivel.fastcharger.features.batteryusage;

class EmptyHolder
{
}
