/*
 * Holds one PDF entry for the file lists: the file, whether its row is selected, and the password
 * used to open it. Being Serializable lets it travel in an Intent as a serializable extra, which
 * is how the picker hands back its "files" result.
 */
package com.sm.pdfcreation.datalayers.model;

import java.io.File;
import java.io.Serializable;

/**
 * A PDF file in a list, with its selection state and the password it was opened with.
 */
public class PdfModel implements Serializable {
    private File file;
    private boolean selected;
    /**
     * Stays null unless setPassword is called; no constructor sets it.
     */
    private String password;

    public PdfModel() {
    }

    public PdfModel(File file) {
        this.file = file;
    }

    public PdfModel(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
