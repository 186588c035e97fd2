package com.calnevik.icci.model;

/**
 * Enum of possible data types for @Contact
 *
 */
public enum ContactType {
    /**
     * Contact.getType looks up stored strings by these names; renaming breaks them.
     */
    ADDRESS, PHONE, FAX, EMAIL, WEB, VIDEO, CATALOGUE, INFO, COMPANY
}
