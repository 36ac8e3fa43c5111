/*
 * Gson fills this by field name; changeStatus stays null when the JSON lacks it.
 */
package com.common.module.model;

/**
 * The ad server's answer for this app, read with Gson.
 */
public class AdDataResponse {
    private ChangeStatus changeStatus;

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}
