/*
 * Stand-in for the TableFixHeaders library (com.inqbarna.tablefixheaders), written for this
 * project: the base class the app's table adapters extend.
 */
package com.inqbarna.tablefixheaders.adapters;

/**
 * Base of the app's table adapters; subclasses supply every TableAdapter method.
 */
public abstract class BaseTableAdapter implements TableAdapter {
}
