/*
 * Empty package-private class with no members.
 */
package com.pelvivel.fastcharger.base.commons;

class CommonsPlaceholder {
}
