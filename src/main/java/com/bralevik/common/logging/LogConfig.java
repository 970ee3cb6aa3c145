/*
 * Declares a package-private class with no members or behavior.
 */
package com.bralevik.common.logging;

class LogConfig {

}
