package com.common.module.model;

/**
 * The consent server's privacy policy answer, read with Gson.
 */
public class Consent {
}
