/*
 * Maps each form field kind to the key the host uses for it.
 */
package com.engine.jucailin.enums;

/**
 * The host's form field kinds.
 */
public enum FieldHtmlTypeEnum {
    INPUT("1"), TEXTAREA("2"), BROWSER("3"), CHECKBOX("4"), SELECT("5");

    private final String key;

    FieldHtmlTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
