/*
 * Stand-in for SearchableDialog (ir.mirrajabi.searchdialog), written for this project: only the
 * interface the app's Facilities model implements.
 */
package ir.mirrajabi.searchdialog.core;

/**
 * An item that can be listed and searched by its title.
 */
public interface Searchable {

    /** The text shown and searched for this item. */
    String getTitle();
}
