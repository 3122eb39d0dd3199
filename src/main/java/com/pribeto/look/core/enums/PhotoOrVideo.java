/*
 * Enum choosing video or photo capture; VIDEO has ordinal 0, PHOTO 1.
 */
package com.pribeto.look.core.enums;

public enum PhotoOrVideo {
    VIDEO, PHOTO
}
