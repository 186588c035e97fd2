/*
 * Declares a public class in the manager package that has no fields or methods.
 */
package com.calnevik.icci.manager;

public class BusinessCardManager {
}
